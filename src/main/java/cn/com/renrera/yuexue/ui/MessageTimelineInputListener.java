/*
 * Passes media chosen in the picker to the timeline: a single path is sent with sendImageFile, and
 * several paths are sent together with sendImages.
 */
package cn.com.renrera.yuexue.ui;

import cn.com.renrera.yuexue.ui.group.SelectionCallback;

/**
 * 图片选择回调函数
 * 
 */
class MessageTimelineInputListener implements SelectionCallback {

    final MessageTimeline timeline;

    MessageTimelineInputListener (MessageTimeline timeline){
        this.timeline = timeline;
    }

    @Override
    public void onSelected(String mediaPath) {
        timeline.sendImageFile(mediaPath);
    }

    @Override
    public void onSelectedMany(String[] mediaFiles) {
        timeline.sendImages(mediaFiles);
    }

}
