/*
 * Main screen with three containers: one for the menu fragment, one for the body fragment, and one
 * where tab pages are swapped in. Selecting a tab looks up or creates its BaseMenuUi, pauses the
 * previous page and puts the new page's view into tabLayout. From then on, the current page
 * (menuUi) receives the activity's pause, resume, activity-result and key events. The avatar
 * listener is run once at start and again whenever a task.userinfo result arrives.
 */
package cn.com.renrera.yuexue.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.ui.DeskBodyFragment;
import cn.com.renrera.yuexue.ui.DeskMenuFragment;
import cn.com.renrera.yuexue.ui.menu.BaseMenuUi;
import cn.com.renrera.yuexue.ui.menu.tab.MenuTab;
import cn.com.renrera.yuexue.ui.menu.tab.MenuTabs;
import cn.com.renrera.yuexue.util.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面：左侧导航标签（DeskMenuFragment），标签页面，右侧标题栏与内容（DeskBodyFragment）。
 */
public class MainActivity extends BaseActivity implements DeskMenuFragment.MenuItemListener {

	private static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Package-private so the avatar callback built with this activity can reach it.
	 */
	ImageView avatarView;
	private ViewGroup tabLayout;

	private DeskMenuFragment menuFragment;
	private DeskBodyFragment bodyFragment;
	/** 已创建的标签页面，按标签 id 保存，再次选中时沿用 */
	private Map<Integer, BaseMenuUi> menuUis = new HashMap<Integer, BaseMenuUi>();
	/**
	 * The page currently shown. It stays null until a tab that has a page is selected, which is
	 * why every hook below checks it first.
	 */
	private BaseMenuUi menuUi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		avatarView = (ImageView) findViewById(R.id.main_avatar_iv);
		tabLayout = (ViewGroup) findViewById(R.id.main_tab_ly);

		menuFragment = new DeskMenuFragment();
		menuFragment.attachContext(this, this);
		menuFragment.setListener(this);
		bodyFragment = new DeskBodyFragment();
		bodyFragment.attachContext(this, this);
		((ViewGroup) findViewById(R.id.main_menu_ly)).addView(menuFragment.createView(false));
		((ViewGroup) findViewById(R.id.main_body_ly)).addView(bodyFragment.createView(false));

		// 头像：现在显示一次，资料修改（task.userinfo）后再显示
		MainImageCallback imageCallback = new MainImageCallback(this, "task.userinfo");
		addListener(imageCallback);
		// Calling handleResult directly with a success result reuses the listener's drawing code
		// without running any task.
		imageCallback.handleResult(TaskResult.success());

		// The first tab for the user's role is opened at start. If that tab has no page class, the
		// tab area stays empty until another tab is picked.
		List<MenuTab> tabs = MenuTabs.getTabsByRole(UserSession.getUserType());
		if (!tabs.isEmpty()) {
			onItemSelected(tabs.get(0));
		}
	}

	@Override
	public void onItemSelected(MenuTab item) {
		// 没有页面的标签（社区）不切换
		if (item.getUiClass() == null) {
			return;
		}
		// Pages are created once per tab id through the class's no-argument constructor. If
		// creation fails, it is logged and the selection is dropped, leaving the previous page on
		// screen.
		BaseMenuUi ui = menuUis.get(item.getId());
		if (ui == null) {
			try {
				ui = (BaseMenuUi) item.getUiClass().newInstance();
			} catch (Exception e) {
				Log.e(TAG, "create " + item.getUiClass(), e);
				return;
			}
			ui.attachContext(this, this);
			// Each page gets the body fragment as its pathMenu.
			ui.pathMenu = bodyFragment;
			menuUis.put(item.getId(), ui);
		}
		// The outgoing page is paused only when it differs from the new one. reset() runs on every
		// selection, including reselecting the current tab.
		if (menuUi != null && menuUi != ui) {
			menuUi.onPause();
		}
		menuUi = ui;
		showMenuUi(ui.getView(false));
		ui.reset();
	}

	private void showMenuUi(android.view.View view) {
		// Only one page view is ever shown in tabLayout.
		tabLayout.removeAllViews();
		// 页面视图可能还挂在旧的父视图上
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		tabLayout.addView(view);
	}

	/**
	 * 重新创建当前标签页面，页面随之重新加载数据（MainActivityReloadHandler 的 999）。
	 */
	void reloadData() {
		if (menuUi != null) {
			// Passing true asks the page for a freshly created view in place of the one it holds.
			showMenuUi(menuUi.getView(true));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (menuUi != null) {
			menuUi.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (menuUi != null) {
			menuUi.onResume();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10：从书城返回；设置页面的头像选取、拍照与剪裁（121、122、102）。个人资料页（UserInfo）自己的请求由 super 交回该页
		if (menuUi != null) {
			menuUi.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The current page gets the first chance at every key. Returning true consumes the key;
		// otherwise the activity's default handling, such as Back, runs.
		if (menuUi != null && menuUi.onKeyEvent(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
