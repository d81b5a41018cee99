package cn.com.renrera.yuexue.ui.group;

/**
 * Implemented by hosts that show a view's status.
 */
public interface Refreshable {

	void refreshStatus(boolean status);

	boolean isRefreshable();

	void resetRefreshStatus();
	
}
