/*
 * Uploads exam or practice answers to the API service, either as a list sent one answer per call
 * or as a single answer object, and returns the server's last reply. Callers set the answers
 * through setPraxesAndIds or setPaperAndIds before execution; runTask uses the list whenever it is
 * set and ignores paper then.
 */
package cn.com.renrera.yuexue.task;

import android.util.Log;

import cn.welnetor.android.task.BaseAsyncTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.api.ApiFactory;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PraxesAnswer;

import java.util.List;

/**
 * 保存加压练习答案
 *
 */
public class SaveExamTask extends BaseAsyncTask {

	private static final String TAG = SaveExamTask.class.getSimpleName();
	
	private String paperId;
	private String ownerId;
	private boolean isExam;
	private PraxesAnswer paper;
	/**
	 * Stays 0 unless setPaperAndIds sets it, yet it is also passed on the list path.
	 */
	private int mode;
	private List<String> ids;
	private List<PraxesAnswer> praxes;

	public SaveExamTask(String paperId, String ownerId, boolean isExam) {
		super();
		this.paperId = paperId;
		this.ownerId = ownerId;
		this.isExam = isExam;
	}
	
	@Override
	public String getTaskName() {
		return "task.save.exam";
	}
	
	public void setIds(List<String> ids){
		this.ids = ids;
	}
	
	/**
	 * Sets the question list and ids together; runTask then sends one answer a call, the ids with
	 * the first and, for a submit, hands the paper in with the last.
	 */
	public void setPraxesAndIds(List<PraxesAnswer> praxes, List<String> ids){
		this.praxes = praxes;
		this.ids = ids;
	}
	
	public void setPaperAndIds(PraxesAnswer paper, List<String> ids, int mode){
		this.ids = ids;
		this.paper = paper;
		this.mode = mode;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return runTask((String[]) params);
	}

	protected TaskResult runTask(String... params) {
		TaskResult result = TaskResult.empty();
		try{
			List<PaperPraxes> data = null;
			if (praxes != null) {
				// With three answers and isExam true the calls get (ids, false), (null, false),
				// (null, true); an empty list makes no call and still reports success with null
				// data.
				for (int i = 0; i < praxes.size(); i++) {
					// data is overwritten on each pass, so only the reply to the final call is
					// kept.
					data = ApiFactory.getApiService().saveExamResult(paperId, ownerId,
							praxes.get(i), mode, i == 0 ? ids : null, isExam && i == praxes.size() - 1);
				}
			} else {
				data = ApiFactory.getApiService()
					.saveExamResult(paperId, ownerId, paper ,mode, ids, isExam);
			}
			result = TaskResult.success();
			result.putData("task.data", data);
			result.putData("task.exec.type", isExam ? "1" : "0");
		}catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			result = TaskResult.fromException(e);
		}
		return result;
	}

}
