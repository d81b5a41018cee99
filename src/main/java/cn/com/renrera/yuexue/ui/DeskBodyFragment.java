/*
 * Hosts a title bar, a paging body and a path-style menu, and lets one page controller at a time
 * take them over through attach. The controller gets BodyViewController as its delegate, which
 * lets it set the bar's buttons, title and search text, the current page and the menu's
 * visibility. Bar clicks, search icons and page swipes go to helper listener classes that receive
 * this instance, and menu item clicks reach the controller through onMenuItemClick. attach must
 * come after createView, since it uses the adapter, menu, view controller and spacer views built
 * there.
 */
package cn.com.renrera.yuexue.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.extra.widget.CustomViewPager;
import cn.welnetor.extra.widget.pathmenu.MenuItem;
import cn.welnetor.extra.widget.pathmenu.OnItemClickListener;
import cn.welnetor.extra.widget.pathmenu.PathMenuView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.ViewPagerAdapter;
import cn.com.renrera.yuexue.ui.group.MenuActionListener;
import cn.com.renrera.yuexue.ui.group.PathMenuBinder;
import cn.com.renrera.yuexue.ui.group.PathMenuController;

import java.util.ArrayList;
import java.util.List;

public class DeskBodyFragment extends BaseUi implements OnItemClickListener, PathMenuBinder {

	private static final String TAG = DeskBodyFragment.class.getSimpleName();
	
	private ViewGroup rootView = null;
	ViewGroup titleLayout;
	private Button leftButton;
	private TextView titleText;
	private ViewGroup searchLayout;
	EditText searchEdit;
	private ImageView searchIcon;
	private ImageView searchResetIcon;
	private PathMenuView pathMenu;
	private Button rightButton;
	
	CustomViewPager bodyPager;
	private ViewPagerAdapter pagerAdapter;
	
	private View leftSpacer;
	private View rightSpacer;
	
	private TaskCallback receiver;
	
	/**
	 * The controller from the last attach. It is null until then, and while it is null menu clicks
	 * are ignored.
	 */
	PathMenuController pathMenuHandler;
	private MenuActionListener viewController;
	
	@Override
	public View createView(boolean refresh) {
		if (rootView == null || refresh) {
			// A rebuild creates new views, a new adapter, new spacers and a new view controller,
			// so a controller attached earlier must be attached again to drive them.
			inflateLayout();
		}
		return rootView;
	}

	@Override
	public void init() {
		
	}
	
	private void inflateLayout() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.desk_main_body, null);
		findViews();
		bindListeners();
		createSpacers();
	}

	private void findViews() {
		bodyPager = (CustomViewPager) rootView.findViewById(R.id.body_viewpager);
		
		titleLayout = (ViewGroup) rootView.findViewById(R.id.title_ly);
		leftButton = (Button) rootView.findViewById(R.id.left_btn);
		titleText = (TextView) rootView.findViewById(R.id.title_tv);
		searchLayout = (ViewGroup) rootView.findViewById(R.id.search_ly);
		searchEdit = (EditText) rootView.findViewById(R.id.search_et);
		searchResetIcon = (ImageView) rootView.findViewById(R.id.searchReset_iv);
		searchIcon = (ImageView) rootView.findViewById(R.id.search_iv);
		rightButton = (Button) rootView.findViewById(R.id.right_btn);
		
		pathMenu = (PathMenuView) rootView.findViewById(R.id.body_path_menu);
		pathMenu.setShowNames(true);
		pathMenu.setAutoCollapse(true);
		pathMenu.setMinItemSize(5);
		
		pagerAdapter = new ViewPagerAdapter();
		bodyPager.setAdapter(pagerAdapter);
	}
	
	private void bindListeners() {
		pathMenu.setClickListener(this);
		leftButton.setOnClickListener(new DeskBodyPrimaryClickListener(this));
		rightButton.setOnClickListener(new DeskBodySecondaryClickListener(this));
		searchResetIcon.setOnClickListener(new DeskBodyClearInputListener(this));
		searchIcon.setOnClickListener(new DeskBodySendClickListener(this));
		bodyPager.setOnPageChangeListener(new DeskBodyPageChangeListener(this));
		viewController = new BodyViewController();
		// Guards against registering a second callback on the activity when a refresh rebuilds the
		// layout.
		if (receiver == null) {
			receiver = new DeskBodyScrollEnableTaskCallback(this);
			activity.addListener(receiver);
		}
	}
	
	/**
	 * Handed to page controllers so they can change this fragment's widgets without holding
	 * references to them.
	 */
	public class BodyViewController implements MenuActionListener {

		@Override
		public void showProgress(String label, int bgRes, int visible) {
			leftButton.setText(label);
			leftButton.setVisibility(visible);
			// A negative bgRes keeps the current background, so callers pass -1 to change only the
			// text and visibility. visible goes straight to setVisibility, so for example
			// View.GONE hides the button.
			if (-1 < bgRes) {
				leftButton.setBackgroundResource(bgRes);
			}
		}

		@Override
		public void setRightButton(String text, int bgRes, int visible) {
			rightButton.setText(text);
			rightButton.setVisibility(visible);
			if (-1 < bgRes) {
				rightButton.setBackgroundResource(bgRes);
			}
		}

		@Override
		public void showTitle(String title) {
			titleText.setText(title);
		}

		@Override
		public void setPage(int index, boolean force) {
			// index counts the left spacer, so the controller's first view is at index 1.
			bodyPager.setCurrentItem(index, force);
		}

		@Override
		public void showMessage(String message) {
			searchEdit.setText(message);
		}

		@Override
		public void setEnabled(boolean enable) {
			// Disabling removes the menu from the layout with GONE instead of leaving it visible
			// but inactive.
			pathMenu.setVisibility(enable ? View.VISIBLE : View.GONE);
		}
		
	}
	
	/**
	 * These two empty full-size layouts pad the pager at both ends, so the page views sit between
	 * them.
	 */
	private void createSpacers() {
		leftSpacer = new LinearLayout(context);
		leftSpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		rightSpacer = new LinearLayout(context);
		rightSpacer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * Hands the title bar to the page: the bar's clicks, search and page changes go to it, and it
	 * drives the bar through its delegate. The pager shows the page's views between the spacers,
	 * from its first view, and the path menu shows the page's items.
	 */
	@Override
	public void attach(PathMenuController controller) {
		pathMenuHandler = controller;
		// A null controller only clears pathMenuHandler; the pager and menu keep the previous
		// page's views and items.
		if (controller != null) {
			controller.setDelegate(viewController);
			List<View> views = new ArrayList<View>();
			// Example: a controller with three views gives the pager five items (spacer, three
			// views, spacer), and item 1 is its first view.
			views.add(leftSpacer);
			views.addAll(controller.getViews());
			views.add(rightSpacer);
			pagerAdapter.setViews(views);
			pagerAdapter.notifyDataSetChanged();
			// layoutItems runs after setMenuItems so that the new items get placed.
			pathMenu.setMenuItems(controller.getMenuItems());
			pathMenu.layoutItems();
			bodyPager.setCurrentItem(1, false);
		}
	}
	
	@Override
	public void onMenuItemClick(MenuItem item) {
		// Clicks that arrive before any attach, or after a null attach, are dropped.
		if (pathMenuHandler != null) {
			pathMenuHandler.setItemMenu(item);
		}
	}
	
}
