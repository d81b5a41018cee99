/*
 * Builds the side menu. The list entries are the tabs for the signed-in user's role, and two fixed
 * tabs are fetched by id for the monitor and settings rows. Clicks on the list and on the chat,
 * monitor and settings rows go to helper listener classes that receive this instance.
 * onMenuItemClicked forwards a tab to the MenuItemListener set by the host.
 */
package cn.com.renrera.yuexue.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.extra.widget.PullRefreshListView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.LeftMenuAdapter;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.ui.menu.tab.MenuTab;
import cn.com.renrera.yuexue.ui.menu.tab.MenuTabs;
import cn.com.renrera.yuexue.view.UserRole;

import java.util.ArrayList;
import java.util.List;

public class DeskMenuFragment extends BaseUi {

	private static final String TAG = DeskMenuFragment.class.getSimpleName();
	
	private ViewGroup rootView = null;
	private ViewGroup monitorLayout;
	private ImageView monitorIcon;
	private TextView monitorText;
	private ViewGroup settingLayout;
	private ImageView settingIcon;
	private TextView settingText;
	private PullRefreshListView menuListView;
	private ViewGroup chatLayout;
	
	/**
	 * Created together with the views; until then setMenuItems only fills menuItems.
	 */
	LeftMenuAdapter menuAdapter = null;
	private int selectedPosition = -1;
	
	List<MenuTab> menuItems = new ArrayList<MenuTab>();
	
	MenuTab primaryMenuItem;
	MenuTab secondaryMenuItem;
	
	private MenuItemListener listener = null;
	
	@Override
	public View createView(boolean refresh) {
		if (rootView == null || refresh) {
			// A refresh reloads the tabs for the current role and replaces any list set earlier
			// through setMenuItems.
			createView();
		}
		return rootView;
	}

	@Override
	public void init() {
		
	}
	
	private void createView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.desk_left_menu, null);
		findViews();
		bindListeners();
		loadMenuItems();
	}

	private void findViews() {
		monitorLayout = (ViewGroup) rootView.findViewById(R.id.main_monitor_ly);
		monitorIcon = (ImageView) rootView.findViewById(R.id.main_monitor_iv);
		monitorText = (TextView) rootView.findViewById(R.id.main_monitor_tv);
		settingLayout = (ViewGroup) rootView.findViewById(R.id.main_setting_ly);
		settingIcon = (ImageView) rootView.findViewById(R.id.main_setting_iv);
		settingText = (TextView) rootView.findViewById(R.id.main_setting_tv);
		chatLayout = (ViewGroup) rootView.findViewById(R.id.main_liaotian_ly);
		menuListView = (PullRefreshListView) rootView.findViewById(R.id.main_menu_lv);
		menuListView.setScrollingCacheEnabled(false);
		menuListView.setPullRefreshEnable(false);
		menuListView.setLoadingVisible(false);
		menuAdapter = new LeftMenuAdapter(context);
		menuListView.setAdapter(menuAdapter);
	}
	
	private void loadMenuItems() {
		// The role is read on each build, so createView(true) picks up a changed user type.
		String role = UserSession.getUserType();
		setMenuItems(MenuTabs.getTabsByRole(role));
		// the monitor entry is only offered to teachers
		if (UserRole.TEACHER.code.equals(role)) {
			// Nothing here hides the row, so for other roles it keeps the visibility set in the
			// layout.
			monitorLayout.setVisibility(View.VISIBLE);
		}
		// Fetched by fixed id on each build and kept in package-private fields.
		primaryMenuItem = MenuTabs.getTab(10);
		secondaryMenuItem = MenuTabs.getTab(11);
	}
	
	private void bindListeners() {
		menuListView.setOnItemClickListener(new DeskMenuItemClickListener(this));
		chatLayout.setOnClickListener(new DeskMenuNoOpClickListener(this));
		monitorLayout.setOnClickListener(new DeskMenuFirstTabClickListener(this));
		settingLayout.setOnClickListener(new DeskMenuSecondTabClickListener(this));
	}
	
	/**
	 * The entries are copied, so later changes to the caller's list do not reach the menu, and
	 * null gives an empty menu. The adapter receives the same menuItems list every time.
	 */
	public void setMenuItems(List<MenuTab> items) {
		menuItems.clear();
		if (items != null) {
			menuItems.addAll(items);
		}
		if (menuAdapter != null) {
			menuAdapter.setItems(menuItems);
			menuAdapter.notifyDataSetChanged();
		}
	}
	
	public void onMenuItemClicked(MenuTab item) {
		Log.d("MenuClick", item.getName());
		// The click ends here if the item is null or no listener is set.
		if (item != null && listener != null) {
			listener.onItemSelected(item);
		}
	}
	
	public void setListener(MenuItemListener listener) {
		this.listener = listener;
	}
	
	public static interface MenuItemListener {
		void onItemSelected(MenuTab item);
	}
}
