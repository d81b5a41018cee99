/*
 * Fills each row from a PopMenuItem through a cached ViewHolder. The title gets the item's name,
 * while the icon and description views are shown and filled only when showIcon or showDesc is set,
 * and are hidden otherwise. An optional typeface from setTypeface is applied to the title and
 * description text.
 */
package cn.welnetor.android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.ResourceIds;
import cn.welnetor.android.model.PopMenuItem;

public class MenuListAdapter extends BaseListAdapter<PopMenuItem> implements TypefaceAware {
    
    /**
     * getView looks up menu_item_iv, menu_item_tv and menu_desc_tv in this layout and casts them
     * to ImageView and TextView.
     */
    protected int itemLayoutRes = ResourceIds.LayoutRes.menu_list_item;
    protected boolean showIcon = false;
    protected boolean showDesc = false;
    protected Typeface typeface;

    public MenuListAdapter(Context context) {
        super(context);
    }
    
    @Override
    public void setTypeface(Typeface face) {
        this.typeface = face;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutRes, null);            
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(ResourceIds.IdRes.menu_item_iv);
            holder.title = (TextView) convertView.findViewById(ResourceIds.IdRes.menu_item_tv);
            holder.desc = (TextView) convertView.findViewById(ResourceIds.IdRes.menu_desc_tv);
            // The typeface is applied only when a row is first inflated, so a face set later
            // reaches only rows created after that; recycled rows keep the face they had.
            if (typeface != null) {
                holder.title.setTypeface(typeface);
                holder.desc.setTypeface(typeface);
            }
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored in their tag, which skips the findViewById
            // lookups.
            holder =  (ViewHolder) convertView.getTag();
        }
        PopMenuItem item = items.get(position);
        if (item != null) {
            holder.title.setText(item.getName());
            if (showIcon) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(item.getIcon());
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            if (showDesc) {
                holder.desc.setVisibility(View.VISIBLE);
                holder.desc.setText(item.getDesc());
            } else {
                holder.desc.setVisibility(View.GONE);
            }
        }        
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
    }
}
