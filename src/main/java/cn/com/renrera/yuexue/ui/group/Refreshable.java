package cn.com.renrera.yuexue.ui.group;

/**
 * Implemented by views that can reload their content on demand.
 */
public interface Refreshable {

	void refresh();
	
}
