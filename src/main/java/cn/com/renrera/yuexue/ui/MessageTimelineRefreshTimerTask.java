/*
 * A timer task that calls loadRemoteMessages on each tick, skipping any tick that comes while the
 * timeline's processing flag is false.
 */
package cn.com.renrera.yuexue.ui;

import java.util.TimerTask;

/**
 * 重复拉取新消息
 * 
 */
class MessageTimelineRefreshTimerTask extends TimerTask {

    final MessageTimeline timeline;

    MessageTimelineRefreshTimerTask (MessageTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public void run() {
        if (timeline.processing.get()) {
            timeline.loadRemoteMessages();
        }
    }
}
