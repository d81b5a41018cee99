/*
 * Popup menu that shows PopMenuItem rows in a ListView and sizes itself to fit its content. Items
 * go into a lazily created adapter through setItems. The first call to setupContent inflates the
 * layout, measures every row, caps the size at half the screen width and three quarters of its
 * height, adds the background padding and then binds the list. Clicks are reported to an
 * ItemClickListener as position, id and name.
 */
package cn.welnetor.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.welnetor.android.ResourceIds;
import cn.welnetor.android.adapter.BaseListAdapter;
import cn.welnetor.android.adapter.MenuListAdapter;
import cn.welnetor.android.adapter.TypefaceAware;
import cn.welnetor.android.model.PopMenuItem;

import java.util.List;

public class MenuPopupWindow<T extends BaseListAdapter<PopMenuItem> & TypefaceAware> extends PopupWindow implements AdapterView.OnItemClickListener {
	private static final String TAG = MenuPopupWindow.class.getSimpleName();
	private ViewGroup menuView;
	private Context context;
	private ItemClickListener itemClickListener;
	private int layoutResId = ResourceIds.LayoutRes.menu_list;
	private int backgroundResId = -1;
	private T adapter = null;
	/**
	 * Both bounds are computed once in the constructor. On a 1080x1920 display they are 540 and
	 * 1440 pixels.
	 */
	private int popupWidth ;
	private int maxHeight;
	public MenuPopupWindow(Context context) {
		super(context);
		this.context = context;
		this.initSize();
	}
	private void initSize(){
		final Resources res = context.getResources();
		popupWidth = res.getDisplayMetrics().widthPixels /2;
		maxHeight = res.getDisplayMetrics().heightPixels * 3 / 4;
	}
	/**
	 * Creates a MenuListAdapter on first use and casts it to T without a check. The same instance
	 * is later bound to the list and read in onItemClick.
	 */
	public T getAdapter() {
		if (adapter == null) {
			adapter = (T)new MenuListAdapter(context);		
		}
		return adapter;
	}
	
	/**
	 * Stored only. It takes effect on the next setupContent that inflates the view, and -1 means
	 * no background is set.
	 */
	public void setBackgroundResource(int resid){
		backgroundResId = resid;
	}

	public void setTypeface(Typeface typeface) {
		((TypefaceAware)getAdapter()).setTypeface(typeface);
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setItems(List<PopMenuItem> items) {
		getAdapter().replaceItems(items);
	}

	/**
	 * Measures every item of the given list adapter and returns
	 * the largest item width and the summed item height.
	 */
	public int[] measureContent(ListAdapter adapter) {
		int[] hw = new int[2];
		FrameLayout mMeasureParent = new FrameLayout(context);
		int maxWidth = 0;
		View itemView = null;
		int totalHeight = 0;
		// UNSPECIFIED specs let each row report its natural size, which is then capped by the
		// popup bounds in setupContent.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		final int count = adapter.getCount();
		for (int i = 0, type = 0; i < count; i++) {
			final int positionType = adapter.getItemViewType(i);
			// A row view is reused as convertView only while the view type stays the same, so an
			// adapter never gets a view of a different type back.
			if (positionType != type)
				itemView = null;
			type = positionType;
			itemView = adapter.getView(i, itemView, mMeasureParent);
			itemView.measure(widthMeasureSpec, heightMeasureSpec);

			maxWidth = Math.max(maxWidth, itemView.getMeasuredWidth());
			totalHeight += itemView.getMeasuredHeight();
		}

		// An empty adapter yields 0 and 0.
		hw[0] = maxWidth;
		hw[1] = totalHeight;
		return hw;

	}

	public void setupContent() {
		setFocusable(true);
		BitmapDrawable dw = new BitmapDrawable();
		setBackgroundDrawable(dw);
		this.setOutsideTouchable(true);
		this.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		// Everything below runs only while menuView is null. After the first call, or after
		// setContentView, later item changes are not measured again.
		if (menuView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			menuView = (ViewGroup) inflater.inflate(layoutResId, null);
			super.setContentView(menuView);
			if( -1 != backgroundResId ){
				menuView.setBackgroundResource(backgroundResId);
			}
			ListView listView = (ListView) menuView.findViewById(ResourceIds.IdRes.menu_list);
			T adapter = getAdapter();
			Drawable background = menuView.getBackground();
			int[] hw = measureContent(adapter);
			// For example, rows 600 pixels wide with a 540 cap give 540. With background padding
			// of 8 on the left and 8 on the right, the result is 556.
			int width = Math.min(hw[0], popupWidth);
			int height = Math.min(hw[1], maxHeight);
			if (background != null) {
				Rect rect = new Rect();
				background.getPadding(rect);
				width = width + rect.left + rect.right;
				height = height + rect.top + rect.bottom;
			}
			setWidth(width);
			setHeight(height);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			// Resetting the layout mode to 0 makes the popup use the setWidth and setHeight values
			// above instead of the MATCH_PARENT and WRAP_CONTENT modes set earlier.
			this.setWindowLayoutMode(0, 0);
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (itemClickListener != null) {
			// Reads the adapter field, which getAdapter has already filled by the time
			// setupContent binds the list.
			PopMenuItem sub = (PopMenuItem) adapter.getItem(position);
			itemClickListener.onItemClicked(position, sub.getId(), sub.getName());
		}
		
		
	}
	
	public static interface ItemClickListener {
		void onItemClicked(int position, String id, String name);
		
	}
	
	/**
	 * Recording the view as menuView makes setupContent skip inflation and sizing. The cast
	 * requires the view to be a ViewGroup.
	 */
	@Override
	public void setContentView(View contentView) {
		super.setContentView(contentView);
		menuView = (ViewGroup) contentView;
	}
}
