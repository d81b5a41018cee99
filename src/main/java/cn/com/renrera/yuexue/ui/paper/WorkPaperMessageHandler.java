/*
 * Overrides dispatchMessage rather than handleMessage, so posted Runnables and handleMessage are
 * bypassed. Each message's what value is checked against four constants, to re-enable the prev or
 * next button or to call the stop or start hook.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.os.Handler;
import android.os.Message;

class WorkPaperMessageHandler extends Handler {
    final WorkOderStuWritePaper writePaper;

    WorkPaperMessageHandler(WorkOderStuWritePaper writePaper) {
        this.writePaper = writePaper;
    }
    @Override
    public void dispatchMessage(Message msg) {
        if(msg.what== WorkOderStuWritePaper.MSG_PREV){
            writePaper.prevButton.setClickable(true);
        }
        if(msg.what== WorkOderStuWritePaper.MSG_NEXT){
            writePaper.nextButton.setClickable(true);
        }
        if (msg.what == WorkOderStuWritePaper.MSG_THIRD) {
            writePaper.onStopHook();
        }
        if (msg.what == WorkOderStuWritePaper.MSG_FOURTH) {
            writePaper.onStartHook();
        }
    }
}
