/*
 * Runs a group-membership change off the UI thread through ApiFactory's service and returns the
 * outcome as a TaskResult. The exec type and drag data given to the constructor are attached to
 * the result on both success and failure. This lets the receiver tell which drag operation the
 * result belongs to.
 */
package cn.com.renrera.yuexue.task;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.extra.widget.dragdrop.core.DragData;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.MonitorUser;

/**
 * 调整分组成员
 */
public class AdjustGroupMemberTask extends BaseAsyncTask {

	private static final String	TAG	= AdjustGroupMemberTask.class.getSimpleName();

	private String				execType;

	private DragData			extraObject;

	public AdjustGroupMemberTask(String execType, DragData extraObject) {
		this.execType = execType;
		this.extraObject = extraObject;
	}

	@Override
	public String getTaskName() {
		return "task.adjust.groupmember";
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The varargs array must really be a String[] at runtime. Any other array type fails this
		// cast outside runTask's try block.
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try {
			// Needs at least three String params, passed in order to saveGroupMember. Fewer params
			// cause an index exception, which the catch below turns into a failed result.
			MonitorUser data = ApiFactory.getApiService().saveGroupMember(params[0], params[1], params[2]);
			result = TaskResult.success();
			result.putData("task.data", data);
		} catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		// These puts run after the try/catch, so the exec type and drag data reach the receiver
		// even when the call failed.
		result.putData("task.exec.type", execType);
		result.putData("task.extra_obj", extraObject);
		return result;
	}

}
