/*
 * A single hook for handing a PathMenuController to the object that attaches it.
 */
package cn.com.renrera.yuexue.ui.group;

public interface PathMenuBinder {

	void attach(PathMenuController pathMenuController);
	
}
