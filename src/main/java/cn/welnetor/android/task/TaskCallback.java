/*
 * Contract for a named receiver of a TaskResult.
 */
package cn.welnetor.android.task;

public interface TaskCallback {
	String getName();

	void handleResult(TaskResult result);
}
