/*
 * Calls setSubjectAssistant with three string params and returns a result carrying the member, two
 * views and list position from the constructor, so the caller can update that row after the call.
 */
package cn.com.renrera.yuexue.task;

import android.view.View;
import android.widget.TextView;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.GroupMember;

public class SetKedaibiaoTask extends BaseAsyncTask {

	GroupMember member;
	View view;
	TextView textView ;
	int position ;
	
	public SetKedaibiaoTask(GroupMember member ,View view,TextView textView ,int position){
		super();
		this.member = member;	
		this.view = view;
		this.textView = textView ;
		this.position = position ;
	}
	
	@Override
	public String getTaskName() {
		return "task.set.kedaibiao";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try{
			//设置 课代表
			ApiFactory.getApiService().setSubjectAssistant(params[0], params[1],params[2]);
			result = TaskResult.success();
		}catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		// Added after the try, so these are present on both success and failure; the key names are
		// used as they stand.
		result.putData("posion", new Integer(position));
		result.putData("vi", view);
		result.putData("sendsomebodyls", textView);
		result.putData("task.data", member);
		return result;
	}

}
