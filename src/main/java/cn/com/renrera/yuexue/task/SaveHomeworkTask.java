/*
 * Saves a list of homework answers through the API service and returns the saved list along with
 * the position, adapter and image view given to the constructor, so the caller can update that
 * row. Exceptions are not logged, only turned into a failure result.
 */
package cn.com.renrera.yuexue.task;

import android.widget.ImageView;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.adapter.WorkTaskAdapter;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.WorkTask;

import java.util.List;

/**
 * 保存作业答案
 *
 */
public class SaveHomeworkTask extends BaseAsyncTask {

	private static final String TAG = SaveHomeworkTask.class.getSimpleName();
	
	List<WorkTask> workTasks = null;
	
	/**
	 * -1 marks no position until the constructor sets it.
	 */
	int position = -1;
	
	ImageView imageView;
	
	WorkTaskAdapter adapter;
	
	public SaveHomeworkTask(List<WorkTask> workTasks, ImageView imageView , int position,
			WorkTaskAdapter adapter){
		super();
		this.workTasks = workTasks;
		this.imageView = imageView ;
		this.position = position;
		this.adapter = adapter;
	}
	
	@Override
	public String getTaskName() {
		return "task.save.homework";
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try{
			List<WorkTask> data = ApiFactory.getApiService()
					.saveHomework(workTasks);
			result = TaskResult.success();
			result.putData("task.data", data);
		}catch (Exception e) {
			result = TaskResult.fromException(e);
		}
		// Added after the try, so these UI references are in the result on failure too; the key
		// names are used as they stand.
		result.putData("posion", new Integer(position));
		result.putData("adapter", adapter);
		result.putData("task.extra_obj", imageView);
		return result;
	}

}
