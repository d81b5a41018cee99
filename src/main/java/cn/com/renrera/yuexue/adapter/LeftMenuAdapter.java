/*
 * Renders the left menu's tabs as rows of icon and name. The tab whose id equals selectedId gets
 * its selected icon and text color, and every other tab gets its normal ones. getItem returns null
 * for out-of-range positions, and getItemId then falls back to the position. setItems copies the
 * given tabs and leaves refreshing the list to the caller.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.ui.menu.tab.MenuTab;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuAdapter extends BaseAdapter {
	private static final String TAG = LeftMenuAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts at 0, so a tab whose own id is 0 is drawn as selected.
	 */
	private int selectedId = 0;
	private List<MenuTab> items = new ArrayList<MenuTab>();

	public LeftMenuAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// The range check returns null instead of throwing; with 3 items, positions -1 and 3 both
		// give null.
		return position < 0 || position > (items.size() - 1) ? null : items
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		MenuTab item = (MenuTab) getItem(position);
		// In range this is the tab's own id; the position is used only when getItem returned null.
		return item != null ? item.getId() : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemHolder itemHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.desk_left_menu_item, null);
			itemHolder = new MenuItemHolder();
			itemHolder.icon = (ImageView) convertView
					.findViewById(R.id.desk_left_menu_item_icon_iv);
			itemHolder.name = (TextView) convertView
					.findViewById(R.id.desk_left_menu_item_name_tv);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (MenuItemHolder) convertView.getTag();
		}

		// Unlike getItem, this access is unchecked, so getView needs a position within the list.
		MenuTab item = items.get(position);
		if (item != null) {
			itemHolder.name.setText(item.getName());
			// Selection is matched on the item's own id, not its list position, so selectedId must
			// hold a MenuTab id.
			if (item.getId() == selectedId) {
				itemHolder.icon.setImageResource(item.getSelectedIconRes());
				itemHolder.name.setTextColor(context.getResources().getColor(
						item.getSelectedTextColorRes()));
			} else {
				itemHolder.icon.setImageResource(item.getIconRes());
				itemHolder.name.setTextColor(context.getResources().getColor(
						item.getTextColorRes()));
			}
		}

		return convertView;
	}

	public void setItems(List<MenuTab> items) {
		this.items.clear();
		// A null argument leaves the menu empty.
		if (items != null) {
			this.items.addAll(items);
		}
	}

	class MenuItemHolder {
		TextView name;
		ImageView icon;
	}

}
