/*
 * Holds a fixed registry of navigation tabs keyed by integer id and picks which of them to show
 * for a user role. The static block fills the map once at class load, and each role code maps to
 * an ordered array of ids. The ids are resolved against the map, and any id missing from it is
 * skipped. Role "3", an unknown role and a null role all get an empty list. Tabs 10 and 11 are
 * reached only through getTab.
 */
package cn.com.renrera.yuexue.ui.menu.tab;

import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.ui.SettingUi;
import cn.com.renrera.yuexue.ui.menu.ClassRoomListMenuUi;
import cn.com.renrera.yuexue.ui.menu.MessageGroupListMenuUi;
import cn.com.renrera.yuexue.ui.menu.StuCourseListMenuUi;
import cn.com.renrera.yuexue.ui.menu.TeachClassListMenuUi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MenuTabs {
	/**
	 * Filled only by the static block. Each key equals the id passed to its MenuTab, and
	 * setUiClass returns the tab so the call can be chained inside put.
	 */
	private static HashMap<Integer, MenuTab> menuTabs = new HashMap<Integer, MenuTab>();
	static {
		menuTabs.put(1, new MenuTab(1, "教学",
				R.drawable.icon_dynamic_normal, R.drawable.icon_dynamic_press,
				R.color.gray_63, R.color.green_87).setUiClass(TeachClassListMenuUi.class));
		menuTabs.put(2, new MenuTab(2, "学习",
				R.drawable.icon_dynamic_normal, R.drawable.icon_dynamic_press,
				R.color.gray_63, R.color.green_87).setUiClass(StuCourseListMenuUi.class));
		menuTabs.put(3, new MenuTab(3, "联络",
				R.drawable.icon_contract_normal,
				R.drawable.icon_contract_press, R.color.gray_63,
				R.color.green_87).setUiClass(MessageGroupListMenuUi.class));
		// Tab 4 is registered with a null UI class, unlike every other tab.
		menuTabs.put(4, new MenuTab(4, "社区",
				R.drawable.icon_bbs_normal, R.drawable.icon_bbs_press,
				R.color.gray_63, R.color.green_87).setUiClass(null));
		menuTabs.put(10, new MenuTab(10,
				"课堂", R.drawable.icon_monitor_normal,
				R.drawable.icon_monitor_press, R.color.gray_63,
				R.color.green_87).setUiClass(ClassRoomListMenuUi.class));
		menuTabs.put(11, new MenuTab(11, "设置",
				R.drawable.icon_setting_normal, R.drawable.icon_setting_press,
				R.color.gray_63, R.color.green_87).setUiClass(SettingUi.class));

	}
	/**
	 * The order in these arrays is the display order of the tabs. Tabs 10 and 11 are not assigned to
	 * any role and are reachable only through getTab.
	 */
	private static int[] roleTwoTabIds = new int[] {1, 3, 4};
	private static int[] roleOneTabIds = new int[] {2, 3, 4};
	/**
	 * Used for role "3", so that role gets an empty list.
	 */
	private static int[] noTabIds = new int[] {};

	@SuppressWarnings("unchecked")
	private static List<MenuTab> getTabsByIds(int[] tabIds) {
		// A new list is built on each call, so callers may change it, but the MenuTab objects in
		// it are the shared instances from the map.
		List<MenuTab> tabs = new ArrayList<>();
		for (int tabId : tabIds) {
			MenuTab tab = menuTabs.get(tabId);
			// Ids with no map entry are dropped, so the result can be shorter than the id array.
			if (tab != null) {
				tabs.add(tab);
			}
		}
		return tabs;
	}


	/**
	 * 根据用户角色返回配置的导航标签
	 */
	public static List<MenuTab> getTabsByRole(String userRole) {
		// Calling equals on the literal makes a null role fall through to the empty list instead
		// of throwing.
		if ("1".equals(userRole)) {
			return getTabsByIds(roleOneTabIds);

		} else if ("2".equals(userRole)) {
			return getTabsByIds(roleTwoTabIds);

		}else if ("3".equals(userRole)) {
			return getTabsByIds(noTabIds);

		}
		// Unknown roles get the immutable Collections.emptyList, while the role branches return a
		// mutable ArrayList.
		return Collections.<MenuTab> emptyList();
	}

	/**
	 * 通过id查找导航标签
	 */
	public static MenuTab getTab(int id) {
		// Returns null for an id that was never registered, for example getTab(5).
		return menuTabs.get(id);
	}

}
