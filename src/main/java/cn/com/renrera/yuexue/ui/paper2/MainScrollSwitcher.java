package cn.com.renrera.yuexue.ui.paper2;

import cn.welnetor.android.BCApplication;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.widget.BaseActivity;

/**
 * 主界面滚动状态切换
 * 
 */
public class MainScrollSwitcher {
	/**
	 * 切换主界面中Slide的左右滑动
	 */
	public static void setScrollEnabled(boolean enable) {
		// There must be a current activity, otherwise fireEvent throws.
		BaseActivity currentActivity = BCApplication.getInstance().getCurrentActivity();

		TaskResult tResult = TaskResult.success();
		// The flag is sent as the string "1" or "0"; the body's pager takes only a successful result.
		tResult.putData("enable", enable ? "1" : "0");

		// 向切换屏幕发出消息
		currentActivity.fireEvent("enable.main.view.scroll", tResult);
	}
}
