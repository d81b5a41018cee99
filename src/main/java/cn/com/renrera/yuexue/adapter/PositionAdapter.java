/*
 * Shows a list of positions as centred white text rows, one per PosionInfo, using each entry's
 * name. The rows are TextViews built in code rather than inflated, and setPositionList copies the
 * caller's list into the adapter's own.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.renrera.yuexue.model.PosionInfo;
import cn.com.renrera.yuexue.util.FontLoader;

import java.util.ArrayList;
import java.util.List;

public class PositionAdapter extends BaseAdapter {

    List<PosionInfo> positionList = new ArrayList<PosionInfo>();

    private Context context;

    public PositionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.positionList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.positionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionViewHolder holder;
        // The holder's label is itself the row view. It is styled once when created (body
        // typeface, white, size 30 in scaled pixels, centred), and reused rows keep that styling,
        // so only the text is reset on each bind.
        if (convertView == null) {
            holder = new PositionViewHolder();
            holder.label = new TextView(this.context);
            holder.label.setTypeface(FontLoader.getBodyTypeface());
            holder.label.setTextColor(Color.parseColor("#FFFFFF"));
            holder.label.setTextSize(30);
            holder.label.setGravity(Gravity.CENTER);
            convertView = holder.label;
            convertView.setTag(holder);
        } else {
            holder = (PositionViewHolder) convertView.getTag();
        }
        // getView reads rows from the adapter's copy, so the list passed to setPositionList can
        // change afterwards without affecting the display.
        PosionInfo position1 = this.positionList.get(position);
        holder.label.setText(position1.getPosionname());
        return convertView;
    }

    /**
     * A null argument clears all rows. The list view is not notified here.
     */
    public void setPositionList(List<PosionInfo> positionList) {
        this.positionList.clear();
        if (positionList != null) {
            this.positionList.addAll(positionList);
        }
    }

    class PositionViewHolder {
        TextView label;
    }
}
