/*
 * Keeps at most one live AsyncTask per task class for the whole process, keyed by the class's
 * fully qualified name in a static concurrent map. Entries whose task is cancelled or finished are
 * pruned whenever addTask or isTaskRunning looks them up.
 */
package cn.welnetor.android.task;

import android.os.AsyncTask;
import android.util.Log;

import cn.welnetor.android.exception.LimitException;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 此Task惟一的 没有任务队列的 如果任务存活跳出异常
 */
public class GlobalTaskManager {
	private static final ConcurrentMap<String, AsyncTask> tasks = new ConcurrentHashMap<String, AsyncTask>();

	/**
	 * Registering does not start the task. A cancelled or finished predecessor of the same class
	 * is replaced without error.
	 */
	public static void addTask(AsyncTask task) {
		if (task != null) {
			String className = task.getClass().getName();
			AsyncTask at = tasks.get(className);
			boolean stale = at == null ? false : (at.isCancelled() || at
					.getStatus().equals(AsyncTask.Status.FINISHED));
			if (stale) {
				tasks.remove(className);
			}
			boolean isExist = at == null ? false : !stale;
			if (isExist) {
				throw new LimitException("The task [" + className
						+ "] exists.");
			}
			tasks.put(className, task);
			Log.d("GlobalTaskManager",
					"############################Added Global Task : "
							+ className);
			Log.d("GlobalTaskManager",
					"############################All Global Task : "
							+ tasks.size());
		}
	}

	/**
	 * taskName must be the fully qualified class name, because that is the only key addTask stores
	 * under.
	 */
	public static boolean isTaskRunning(String taskName) {
		AsyncTask taskAysnc = tasks.get(taskName);
		boolean b = taskAysnc == null ? false : (taskAysnc.isCancelled() || taskAysnc
				.getStatus().equals(AsyncTask.Status.FINISHED));
		if (b) {
			tasks.remove(taskName);
		}
		return taskAysnc == null ? false : !b;
	}
}
