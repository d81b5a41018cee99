/*
 * On any touch of the message view, hides the face tool and more tool panels and clears their
 * shown flags.
 */
package cn.com.renrera.yuexue.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消息界面触摸事件回调函数
 * 
 */
class MessageTimelineTouchListener implements View.OnTouchListener {

    final MessageTimeline timeline;

    MessageTimelineTouchListener (MessageTimeline timeline){
        this.timeline = timeline;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        timeline.faceToolShown = false;
        timeline.faceToolLayout.setVisibility(View.GONE);
        timeline.moreToolShown = false;
        timeline.moreToolLayout.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
