/*
 * Task callback that refills the student paper view with loaded revision messages and warns when
 * the picture limit is reached. It then refreshes the message list and marks the data ready, so a
 * waiting draft can load.
 */
package cn.com.renrera.yuexue.ui.paper;

import java.util.List;

import android.util.Log;
import android.widget.Toast;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

class LoadRevisionCallback implements TaskCallback {

    final WorkOderStuWritePaper stuWritePaper;

    LoadRevisionCallback(WorkOderStuWritePaper pper) {
        this.stuWritePaper = pper;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleResult(TaskResult result) {
        // Messages are cleared before the result is checked, so a failed or empty load leaves the
        // list empty rather than stale.
        stuWritePaper.messages.clear();

        if (result.isSuccess()) {
            List msgs = (List) result.getData("task.data");
            if (msgs != null && msgs.size() > 0) {
                stuWritePaper.messages.addAll(msgs);
                Log.d(WorkOderStuWritePaper.TAG, "msgs " + stuWritePaper.messages.get(0).getPaper_praxes_id());
                // The limit check runs only when at least one message was added.
                stuWritePaper.checkImageLimit();
                if (stuWritePaper.pictureLimitReached) {
                    Toast.makeText(stuWritePaper.context,
                            stuWritePaper.context.getString(R.string.limit_pic_tip),
                            Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            stuWritePaper.showLongToast(stuWritePaper.context.getString(R.string.LoadError)
                    + result.getMessage());
        }
        
        stuWritePaper.refreshMessages();
        // dataReady is set before loadDraftIfReady on both branches, including failure.
        stuWritePaper.dataReady = true;
        stuWritePaper.loadDraftIfReady();
    }

    @Override
    public String getName() {
        return "task.load.revesion";
    }

}
