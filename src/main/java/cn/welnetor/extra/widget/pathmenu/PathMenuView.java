/*
 * A RelativeLayout that shows a center button and spreads a list of items around it, either on an
 * arc or in a straight line. The XML constructors read attributes and then build the center button
 * and an item container. Call setMenuItems and then layoutItems before expand or collapse:
 * layoutItems works out each item's offset, inflates its view and gives it an animator. Center
 * taps switch between expand and collapse, item taps go through onItemSelected, and a long hold
 * flips autoCollapse through the shared handler.
 */
package cn.welnetor.extra.widget.pathmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnetor.android.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class PathMenuView extends RelativeLayout {

	private static final String TAG = PathMenuView.class.getSimpleName();

	private int itemOffset; // 直线布局时子项的起始偏移像素
	private int itemSize; // 子项的像素大小
	private int itemRadius; // 半径的像素长度
	private int animDuration = 300; // 动画过程需要的毫秒
	/**
	 * Position value from attributes; the default 3 is LEFTBOTTOM.
	 */
	private int position;
	private int backgroundResId;
	private int centerIconResId;
	private int itemLayoutResId;
	/**
	 * Default alignment rules; setupMenu replaces both for any recognised position.
	 */
	private int horizontalRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
	private int verticalRule = RelativeLayout.CENTER_HORIZONTAL;
	private double angle = 180.0; // 子项分布的角度范围

	private ImageView centerIcon; // 中心图标
	private RelativeLayout centerButton; // 中心图标组件
	private Context context;
	private ViewGroup itemContainer; // 存放子项的容器组件
	private OnItemClickListener clickListener;
	/**
	 * Shared with CenterTouchListener, which posts message 3 here; an AutoCollapseHandler handles
	 * that message.
	 */
	Handler handler;

	/**
	 * Read by CenterClickListener to choose between collapse and expand.
	 */
	boolean expanded = false;
	private boolean showNames = false;
	/**
	 * Flipped by a long hold on the center button; when set, tapping an item collapses the menu.
	 */
	boolean autoCollapse = true;
	/**
	 * With fewer items than this, arc slots are inset so no item sits on an end of the arc; never
	 * below 3.
	 */
	private int minItemCount = 3;
	private byte dirX = 1; // 子项坐标转换X方向的符号
	private byte dirY = 1; // 子项坐标转换Y方向的符号
	private int direction; // 子项扩展方向
	/**
	 * 1 puts items on an arc. Any other value puts them in a line, but only 2 resets dirX and dirY
	 * from direction.
	 */
	private int layoutMode;

	/**
	 * 放射的菜单子项
	 */
	private List<MenuItem> menuItems = new ArrayList<MenuItem>();

	public PathMenuView(Context context) {
		super(context);
		this.context = context;
	}

	public PathMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public PathMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
	}

	/**
	 * Reads styleable indices 0 to 9 by position. Unset resources fall back to -1 and dimensions
	 * fall back to raw pixel defaults.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceIds.StyleableRes.PathMenu);
		backgroundResId = a.getResourceId(1, -1);
		centerIconResId = a.getResourceId(2, -1);
		itemLayoutResId = a.getResourceId(3,ResourceIds.LayoutRes.path_menu_item_view);
		itemRadius = (int) a.getDimension(0, 100);
		animDuration = a.getInt(5, 300);
		position = a.getInt(4, 3);
		layoutMode = a.getInt(6, 1);
		direction = a.getInt(7, 1);
		itemSize = (int) a.getDimension(8, 80);
		itemOffset = (int) a.getDimension(9, 40);
		a.recycle();
		// setupMenu depends on position, layoutMode and direction read above, so it must run last.
		setupMenu();
	}

	/**
	 * Pins a child to the menu's own corner or edge using the rules setupMenu chose, so collapsed
	 * items stack under the center button.
	 */
	private LayoutParams createLayoutParams(boolean matchParent) {
		LayoutParams params = new LayoutParams(matchParent ? LayoutParams.MATCH_PARENT
				: LayoutParams.WRAP_CONTENT, matchParent ? LayoutParams.MATCH_PARENT
				: LayoutParams.WRAP_CONTENT);
		params.alignWithParent = true; // 让子view与背景view的padding一致。
		params.addRule(horizontalRule, RelativeLayout.TRUE);
		params.addRule(verticalRule, RelativeLayout.TRUE);
		return params;
	}

	/**
	 * Maps position to alignment rules, an arc span and the signs that point offsets into the
	 * screen. For example, RIGHTBOTTOM sets dirX and dirY to -1, which sends items left and up
	 * over a 90 degree arc. It then builds the center button and item container.
	 */
	private void setupMenu() {
		if(position == Position.RIGHTBOTTOM.value){
			horizontalRule = RelativeLayout.ALIGN_PARENT_RIGHT;
			verticalRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
			angle = 90.0;
			dirX = -1;
			dirY = -1;
		}else if(position == Position.CENTERBOTTOM.value){
			horizontalRule = RelativeLayout.CENTER_HORIZONTAL;
			verticalRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
			angle = 180.0;
			dirX = -1;
			dirY = -1;
		}else if(position == Position.LEFTBOTTOM.value){
			horizontalRule = RelativeLayout.ALIGN_PARENT_LEFT;
			verticalRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
			angle = 90.0;
			dirX = 1;
			dirY = -1;
		}else if(position == Position.LEFTCENTER.value){
			horizontalRule = RelativeLayout.ALIGN_PARENT_LEFT;
			verticalRule = RelativeLayout.CENTER_VERTICAL;
			angle = 180.0;
			dirX = 1;
			dirY = -1;
		}else if(position == Position.LEFTTOP.value){
			horizontalRule = RelativeLayout.ALIGN_PARENT_LEFT;
			verticalRule = RelativeLayout.ALIGN_PARENT_TOP;
			angle = 90.0;
			dirX = 1;
			dirY = 1;
		}else if(position == Position.CENTERTOP.value){
			horizontalRule = RelativeLayout.CENTER_HORIZONTAL;
			verticalRule = RelativeLayout.ALIGN_PARENT_TOP;
			angle = 180.0;
			dirX = -1;
			dirY = 1;
		}else if(position == Position.RIGHTTOP.value){
			horizontalRule = RelativeLayout.ALIGN_PARENT_RIGHT;
			verticalRule = RelativeLayout.ALIGN_PARENT_TOP;
			angle = 90.0;
			dirX = -1;
			dirY = 1;
		}else if(position == Position.RIGHTCENTER.value){
			horizontalRule = RelativeLayout.ALIGN_PARENT_RIGHT;
			verticalRule = RelativeLayout.CENTER_VERTICAL;
			angle = 180.0;
			dirX = -1;
			dirY = -1;
		}
		// A line layout overrides the arc signs: one axis gets 0, so items move only along
		// direction.
		if(layoutMode == 2){
			if(direction == Direction.UP.value){
				dirX = 0;
				dirY = -1;
			}else if(direction == Direction.DOWN.value){
				dirX = 0;
				dirY = 1;
			}else if(direction == Direction.LEFT.value){
				dirX = -1;
				dirY = 0;
			}else if(direction == Direction.RIGHT.value){
				dirX = 1;
				dirY = 0;
			}
		}
		// 长按中心按钮时切换自动折叠
		handler = new AutoCollapseHandler(this);

		centerButton = new RelativeLayout(context);
		centerButton.setLayoutParams(createLayoutParams(false));
	    centerButton.setBackgroundResource(backgroundResId);
		centerIcon = new ImageView(context);
		// 设置图标资源
		centerIcon.setImageResource(centerIconResId);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.alignWithParent = true; // 让子view与背景view的padding一致。
		params.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
		centerIcon.setLayoutParams(params);
		centerButton.addView(centerIcon);
		// 中心按钮的文字，盖在图标上
		TextView centerText = new TextView(context);
		centerText.setText("菜单");
		centerText.setTextColor(0xFF000000);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
		centerButton.addView(centerText, textParams);
		centerButton.setOnClickListener(new CenterClickListener(this));
		centerButton.setOnTouchListener(new CenterTouchListener(this));

		// 存放子项的容器，填满整个组件
		itemContainer = new RelativeLayout(context);
		itemContainer.setLayoutParams(createLayoutParams(true));
		// The container is added first so the center button draws above the collapsed items.
		addView(itemContainer);
		addView(centerButton);
		centerIcon.startAnimation(MenuItemAnimator.createRotateAnimation(0, 360, 200));
	}

	/**
	 * Rebuilds every item view from menuItems. It grows this view's layout params so the expanded
	 * items fit, works out each item's offset, inflates its layout and attaches click handling and
	 * an animator. This view must already have RelativeLayout params, because getLayoutParams is
	 * cast directly.
	 */
	public void layoutItems() {
		expanded = false; // 子项重载后置为折叠状态
		itemContainer.removeAllViews();
		if (menuItems.size() != 0) {
			MenuItem menuItem = menuItems.get(0);
			final int w = itemSize;
			final int h = itemSize;
			LayoutParams layoutParams = (LayoutParams) getLayoutParams();
			if (1 == layoutMode) {
				if (position == Position.CENTERBOTTOM.value
						|| position == Position.CENTERTOP.value) {
					// Centered positions spread both ways, so the width needs two radii plus
					// items. With itemRadius 100 and itemSize 80, the width becomes
					// 2*(110+80)=380, unless it is already that wide or MATCH_PARENT.
					if (layoutParams.width != LayoutParams.MATCH_PARENT
							&& layoutParams.width < 2 * (w + itemRadius + itemRadius * 0.1))
						layoutParams.width = (int) (2 * (itemRadius * 1.1 + w));
				} else if (layoutParams.width != LayoutParams.MATCH_PARENT
						&& layoutParams.width < w + itemRadius + itemRadius * 0.1)
					layoutParams.width = (int) (itemRadius * 1.1 + w);
				// Side-center positions spread up and down, so they get the doubled height; other
				// positions need one radius plus one item.
				if (position == Position.LEFTCENTER.value
						|| position == Position.RIGHTCENTER.value) {
					if (layoutParams.height != LayoutParams.MATCH_PARENT
							&& layoutParams.height < 2 * (h + itemRadius + itemRadius * 0.1))
						layoutParams.height = (int) (2 * (h + itemRadius * 1.1));
				} else {
					if (layoutParams.height != LayoutParams.MATCH_PARENT
							&& layoutParams.height < h + itemRadius + itemRadius * 0.1)
						layoutParams.height = (int) (h + itemRadius * 1.1);
				}
			} else {
				// Only the axis of travel is sized: the offset plus one slot per item, plus one
				// for the farthest item's own size. For example, 3 items of 80 with offset 40 give
				// 40+80*4=360.
				if (direction == Direction.UP.value
						|| direction == Direction.DOWN.value) {
					layoutParams.height = itemOffset + itemSize * (menuItems.size() + 1);
				} else {
					layoutParams.width = itemOffset + itemSize * (menuItems.size() + 1);
				}
			}
			Log.d(TAG, "computeSize=" + layoutParams.width + "," + layoutParams.height);
			setLayoutParams(layoutParams); // 根据子项数目动态调整布局参数
		}
		// compute location and translate items
		final int count = menuItems.size();
		int index = 0;
		for (MenuItem item : menuItems) {
			int[] t = new int[2];
			if (1 == layoutMode) {
				int pos, dep;
				// With fewer items than minItemCount, slots shift by one and two extra are
				// counted, so the arc ends stay empty. For example, 2 items on 180 degrees give
				// dep 4, a step of 60, and angles 60 and 120. Since minItemCount is at least 3,
				// the else branch always has dep of 3 or more, so dep - 1 is never zero.
				if (minItemCount > count) {
					pos = index + 1;
					dep = count + 2;
				} else {
					pos = index;
					dep = count;
				}
				// 按角度均分子项的位置，方向由方向参数设置
				final double rad = pos * (angle / (dep - 1)) * Math.PI / 180.0;
				// Side-center positions swap sin and cos, so the arc runs from top to bottom
				// rather than across.
				if (position == Position.LEFTCENTER.value
						|| position == Position.RIGHTCENTER.value) {
					t[0] = (int) (dirX * Math.sin(rad) * itemRadius);
					t[1] = (int) (dirY * Math.cos(rad) * itemRadius);
				} else {
					t[0] = (int) (dirX * Math.cos(rad) * itemRadius);
					t[1] = (int) (dirY * Math.sin(rad) * itemRadius);
				}
			} else {
				// Both axes use the same distance, and a 0 sign zeroes the cross axis. For
				// example, index 0 with size 80 and offset 40 moves 120 px.
				t[0] = dirX * (itemSize * (index+1) + itemOffset);
				t[1] = dirY * (itemSize * (index+1) + itemOffset);
			}
			Log.d(TAG, "getTranslateXY=" + t[0] + "," + t[1]);
			item.setTranslationX(t[0]);
			item.setTranslationY(t[1]);

			// 呈现子项
			ViewGroup itemContent = (ViewGroup) LayoutInflater.from(context).inflate(itemLayoutResId, null);
			ImageView itemImage = (ImageView) itemContent.findViewById(ResourceIds.IdRes.path_menu_item_img);
			// A resource id goes to the background; with id 0 the Drawable from getIcon goes to
			// the image instead.
			if (item.getIconResId() != 0) {
				itemImage.setBackgroundResource(item.getIconResId());
			} else {
				itemImage.setImageDrawable(item.getIcon());
			}
			// Only views built after setShowNames(true) show a title.
			if (showNames) {
				TextView itemText = (TextView) itemContent.findViewById(ResourceIds.IdRes.path_menu_item_name_tv);
				itemText.setVisibility(View.VISIBLE);
				itemText.setText(item.getTitle());
			}

			// handle item click event
			itemContent.setTag(item.getId());
			// Each item starts hidden at the menu's anchor, under the center button, until
			// animateOpen shows it and moves it.
			itemContent.setLayoutParams(createLayoutParams(false));
			itemContent.setVisibility(View.INVISIBLE);
			itemContent.setOnClickListener(new ItemClickListener(this, item));
			item.setView(itemContent);
			// setView must come first, because the animator binds to getView() in its constructor.
			item.setAnimator(new MenuItemAnimator(item));
			itemContainer.addView(itemContent);
			index++;
		}
	}

	public void onItemSelected(final MenuItem item) {
		if (autoCollapse) {
			collapse();
		}
		if (clickListener != null) {
			clickListener.onMenuItemClick(item);
		}
	}

	/**
	 * 设置是否显示Item名称，默认不显示
	 *
	 * @param showNames true-显示 false-不显示
	 */
	public void setShowNames(boolean showNames) {
		// Takes effect only for views built by a later layoutItems call.
		this.showNames = showNames;
	}

	/**
	 * Runs each item's close animation and reverses the icon spin. Every item needs an animator,
	 * so layoutItems must have run after the last setMenuItems.
	 */
	public void collapse() {
		for (MenuItem item : menuItems) {
			item.getAnimator().animateClose(animDuration);
		}
		centerIcon.startAnimation(MenuItemAnimator.createRotateAnimation(-360, 0,
				animDuration));
		expanded = false;
	}

	public void expand() {
		bringToFront(); // 图层放置最前
		for (MenuItem item : menuItems) {
			item.getAnimator().animateOpen(animDuration);
		}
		centerIcon.startAnimation(MenuItemAnimator.createRotateAnimation(0,
				-360, animDuration));
		expanded = true;
	}

	public void setAutoCollapse(boolean autoCollapse) {
		this.autoCollapse = autoCollapse;
	}

	public void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Copies the entries into the menu's own list, so later changes to the caller's list have no
	 * effect; null clears it. Views change only when layoutItems runs.
	 */
	public void setMenuItems(List<MenuItem> menuItems) {
		this.menuItems.clear();
		if (null != menuItems) {
			this.menuItems.addAll(menuItems);
		}
	}

	public void setMinItemSize(int minItemSize) {
		// Values of 3 or less are ignored, which keeps minItemCount at least 3 as the arc math
		// requires.
		if (minItemSize > 3) {
			this.minItemCount = minItemSize;
		}
	}

}
