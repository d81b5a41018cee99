/*
 * Renders a two-level tree of AnalysisPaperUser nodes in a list: a node with no parent becomes a
 * group header, and every other node becomes a user row with a connector icon. getView inflates a
 * row once, injects its views into a GroupViewHolder and keeps the holder in the view tag. On each
 * call it hides all three parts, then shows only the ones that the node's level needs.
 * replaceItems swaps the backing list.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.adapter.TreeListAdapter;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.model.TreeNode;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.AnalysisPaperUser;
import cn.com.renrera.yuexue.util.FontLoader;

import java.util.List;

public class AnalysisGroupAdapter extends TreeListAdapter<AnalysisPaperUser> {

    public AnalysisGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GroupViewHolder holder = null;
        if(view==null) {
            view = inflater.inflate(R.layout.limittrain_analysis_group_item, null);
            holder = new GroupViewHolder();
            ViewInjector.inject(holder, (ViewGroup) view);
            holder.groupName.setTypeface(FontLoader.getBodyTypeface());
            holder.userName.setTypeface(FontLoader.getBodyTypeface());
            view.setTag(holder);
        }
        else {
            holder = (GroupViewHolder) view.getTag();
        }

        TreeNode<AnalysisPaperUser> node = items.get(i);
        if(node!=null) {

            // All three parts are hidden first because a recycled row may have shown the other
            // level; a null node leaves the row blank.
            holder.groupName.setVisibility(View.GONE);
            holder.iconLayout.setVisibility(View.GONE);
            holder.userName.setVisibility(View.GONE);

            if(node.getParent()==null) { // group
                // The header background reflects the expansion state, so it is rebound on every
                // call and not only at inflation.
                int resId = node.isExpanded() ? R.drawable.bg_node_expand :
                        R.drawable.bg_node_collapse;
                holder.groupName.setVisibility(View.VISIBLE);
                holder.groupName.setText(node.getDescription());
                holder.groupName.setBackgroundResource(resId);
            }
            else {
                // A child with no next sibling is the last one under its group and gets the end
                // variant of the connector; with three users in a group, only the third uses
                // bg_node_icon_end.
                int resId = node.getNextSibling()==null ? R.drawable.bg_node_icon_end :
                        R.drawable.bg_node_icon;

                holder.iconLayout.setVisibility(View.VISIBLE);
                holder.userName.setVisibility(View.VISIBLE);
                holder.userName.setText(node.getDescription());
                holder.icon.setBackgroundResource(resId);
            }
        }

        return view;
    }

    @Override
    public void replaceItems(List<TreeNode<AnalysisPaperUser>> items) {
        // A null list is ignored, so the adapter keeps showing its previous items.
        if(items!=null)
            this.items = items;
    }

    /**
     * ViewInjector fills these fields from the ids in their annotations, once per inflated row.
     */
    @Injectable
    class GroupViewHolder {
        @InjectView(viewId = R.id.group_name_tv)
        TextView groupName;

        @InjectView(viewId = R.id.node_icon_ly)
        ViewGroup iconLayout;

        @InjectView(viewId = R.id.node_icon_iv)
        ImageView icon;

        @InjectView(viewId = R.id.user_name_tv)
        TextView userName;
    }
}
