/*
 * Binds each TreeNode in the inherited item list to a one-line text row that shows the node's name
 * in the body typeface, leaving row lookup and reuse to ViewHolder.obtain.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welnetor.android.adapter.BaseListAdapter;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.ViewHolder;

public class AddStudentAdapter extends BaseListAdapter<TreeNode> {

    public AddStudentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder comes from ViewHolder.obtain with the row layout and position. The typeface
        // is set again on every call, whether or not the row was reused.
        ViewHolder viewHolder = ViewHolder.obtain(context,
                convertView, parent, R.layout.shop_add_stu_item, position);
        TextView textView = (TextView) viewHolder.findView(R.id.tv);
        textView.setTypeface(FontLoader.getBodyTypeface());
        textView.setText(items.get(position).getName());
        TreeNode node = items.get(position);
        return viewHolder.getRootView();
    }
}
