/*
 * Handles the reply to sending a book to students. On success it reads the first LoadSucessMsg
 * from the result data and, when that message has a send id, shows the send-success toast and
 * clears the fragment's selected nodes. Failures show the send-error text with the message.
 */
package cn.com.renrera.yuexue.activities;

import android.widget.Toast;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.LoadSucessMsg;
import cn.com.renrera.yuexue.ui.SendBookToStuFragment;

import java.util.List;

class VideoCustomSendCallback extends AbstractNamedTask {

	final VideoCustomShowActivity activity;
	
	VideoCustomSendCallback(final VideoCustomShowActivity outerActivity, String name) {
		super(name);
		this.activity = outerActivity;
	}
	
	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			List list = (List) result.getData("task.data");
			// The fragment travels in the result under task.extra_obj, so this callback can clear
			// the selection on the fragment that started the send.
			SendBookToStuFragment bookSendFragment = (SendBookToStuFragment) result.getData("task.extra_obj");
			LoadSucessMsg net_msg = (LoadSucessMsg)list.get(0);
			String send_ret = net_msg.getSend_id();
			// A null send id shows no toast and keeps the current selection.
			if(send_ret != null){
				Toast.makeText(activity.context, activity.context.getString(R.string.send_success),
						Toast.LENGTH_LONG).show();
				bookSendFragment.clearSelectedNodes();
			}
			
			
		} else {
			activity.showLongToast(activity.context.getString(R.string.send_error) + result.getMessage());
		}
	}
}
