/*
 * Partial TaskCallback that returns the name given at construction from getName and leaves
 * handleResult to subclasses.
 */
package cn.welnetor.android.task;

public abstract class AbstractNamedTask implements TaskCallback {

	public AbstractNamedTask(String name) {
		this.name = name;
	}

	private String name;

	@Override
	public String getName() {
		return name;
	}
}
