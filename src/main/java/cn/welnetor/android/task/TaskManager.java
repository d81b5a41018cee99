/*
 * Per-instance registry of AsyncTasks under caller-chosen keys, with the task's class name as the
 * default key. A key holds at most one pending or running task; isTaskRunning prunes stale entries
 * as it reads them.
 */
package cn.welnetor.android.task;

import android.os.AsyncTask;
import android.util.Log;

import cn.welnetor.android.exception.LimitException;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 异步任务队列
 *
 */
public class TaskManager {

	private final ConcurrentMap<String, AsyncTask> tasks = new ConcurrentHashMap<String, AsyncTask>();
	
	/**
	 * The condition short-circuits: a task that is already cancelled or finished is removed
	 * without a call. Any other task gets cancel(true) and is removed when that returns true, so
	 * after one pass only tasks that refused cancellation remain.
	 */
	public void removeFinishedTasks() {
		Iterator<Map.Entry<String, AsyncTask>> iterator = tasks.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			boolean b = false;
			Map.Entry<String, AsyncTask> entry = (Map.Entry<String, AsyncTask>) iterator
					.next();
			AsyncTask at = entry.getValue();
			if (at.isCancelled() || at.getStatus().equals(AsyncTask.Status.FINISHED)
					|| at.cancel(true)) {
				b = true;
			}
			if (b) {
				iterator.remove();
				Log.d("TaskManager",
						"#####################destroyed task : "
								+ at.getClass().getName());
			}
		}
	}

	public void addTask(AsyncTask task) {
		if (task != null) {
			addTask(task, task.getClass().getName());
		}

	}

	public void addTask(AsyncTask task, String key) {
		if (task != null) {
			// The check also prunes a stale entry under the key, so a finished task can be
			// replaced with no LimitException.
			boolean isExist = isTaskRunning(key);
				if (isExist) {
					throw new LimitException("The task [" + key + "] exists.");
				}
					tasks.put(key, task);
					Log.d("TaskManager",
							"############################Added Task : " + key);
					Log.d("TaskManager",
							"############################All Task : "
									+ tasks.size());
		}
	}

	public void removeTask(String key) {
		if (tasks.containsKey(key)) {
			tasks.remove(key);
		}
	}

	public boolean isTaskRunning(String key) {
		AsyncTask task = tasks.get(key);
		boolean b = task == null ? false : (task.isCancelled() || task
				.getStatus().equals(AsyncTask.Status.FINISHED));
		if (b) {
			tasks.remove(key);
		}
		return task == null ? false : !b;
	}
}
