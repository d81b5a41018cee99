/*
 * Presents a tree of TreeNode objects as a flat list. The constructor walks the tree depth-first
 * from the root and puts every node into allNodes and visibleNodes in pre-order, so list order
 * matches the tree's reading order. expandToLevel and toggleExpand rebuild visibleNodes from
 * allNodes and use each node's flagged state as its expanded state. getView binds one visible node
 * per row, indented by depth, with a radio-style icon wired through CheckClickListener to the
 * check listener and a second view wired through ExpandClickListener to the expand listener, both
 * of which read the package-level listener fields.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.util.FontLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree Adapter for ListView
 */
public class TreeAdapter extends BaseAdapter {
    /**
     * All Tree Nodes
     */
    private List<TreeNode> allNodes = new ArrayList<TreeNode>();

    /**
     * User Selected Checked Nodes
     */
    private List<TreeNode> checkedNodes = new ArrayList<TreeNode>();
    /**
     * Node whose selection is cleared when it is shown
     */
    private TreeNode selectedNode;

    /**
     * Visible TreeNodes
     */
    private List<TreeNode> visibleNodes = new ArrayList<TreeNode>();

    private Context context;
    private TreeAdapter self = this;
    private boolean checkable = true;
    /**
     * A value of -1 means no icon was supplied, and getView then leaves the expand icon's current
     * image as it is.
     */
    private int expandedIconRes = -1;
    private int collapsedIconRes = -1;

    private boolean expandedAll = false;

    private LayoutInflater inflater;
    OnExpandClickListener expandListener;
    OnCheckListener checkListener;

    public TreeAdapter(Context context, TreeNode root) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        addNode(root);
    }

    /**
     * Recursive pre-order walk: a root with children A (which has child A1) and B gives root, A,
     * A1, B. Recursion depth equals tree depth.
     */
    private void addNode(TreeNode node) {
        visibleNodes.add(node);
        allNodes.add(node);

        if (!node.isLeaf()) {
            for (int i = 0; i < node.getChildren().size(); i++) {
                addNode((TreeNode) node.getChildren().get(i));
            }
        }
    }

    /**
     * Walks allNodes in order and adds a node when it is the root or when isVisible returns false;
     * every other node is left out of the visible list.
     */
    private void rebuildVisibleNodes() {
        visibleNodes.clear();

        for (int i = 0; i < allNodes.size(); i++) {
            TreeNode child = allNodes.get(i);
            if (child.isVisible() && !child.isRoot()) {
                continue;
            }
            visibleNodes.add(child);
        }
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setExpandIcons(int expandedIcon, int collapsedIcon) {
        this.expandedIconRes = expandedIcon;
        this.collapsedIconRes = collapsedIcon;
    }

    /**
     * Nodes deeper than level are hidden, shallower ones are flagged as expanded, and nodes
     * exactly at level are shown unflagged. For level 1 the root is shown flagged, depth-1 nodes
     * are shown collapsed, and depth-2 nodes are hidden.
     */
    public void expandToLevel(int level) {
        visibleNodes.clear();

        TreeNode node;

        for (int i = 0; i < allNodes.size(); i++) {
            node = allNodes.get(i);

            if (node.getDepth() > level) {
                continue;
            }

            if (node.getDepth() < level) {
                node.setFlagged(true);
            } else {
                node.setFlagged(false);
            }

            visibleNodes.add(node);
        }
        notifyDataSetChanged();
    }

    /**
     * position indexes visibleNodes, so it must be below getCount. Leaves are ignored, and any
     * other node flips its flag before the visible list is rebuilt and the view refreshed.
     */
    public void toggleExpand(int position) {
        TreeNode node = visibleNodes.get(position);

        if (node != null && !node.isLeaf()) {
            node.setFlagged(!node.isFlagged());
            rebuildVisibleNodes();
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return visibleNodes.size();
    }

    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        TreeViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sys_tree_listview_item_tree, null);

            holder = new TreeViewHolder();
            holder.line = (RelativeLayout) convertView.findViewById(R.id.line);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.search_stu);
            holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
            holder.title = (TextView) convertView.findViewById(R.id.tvText);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.ivExEc);
            holder.iconShow = (ImageView) convertView.findViewById(R.id.ivIcon_show);
            holder.title.setTypeface(FontLoader.getBodyTypeface());

            convertView.setTag(holder);
        } else {
            holder = (TreeViewHolder) convertView.getTag();
        }

        TreeNode node = visibleNodes.get(position);

        if (node != null) {
            // A new listener is attached on every bind, so a recycled row reports the node it
            // currently shows.
            holder.icon.setOnClickListener(new CheckClickListener(this, node));
            // The node set through setSelectedNode has its selected flag cleared each time its row
            // is bound.
            if (null != selectedNode && node.equals(selectedNode)) {
                node.setSelected(false);
            }

            // A sequence of -1 hides the radio icon, so such a node cannot be toggled by clicking.
            if (node.getSequence() == -1) {

                holder.icon.setVisibility(View.GONE);
            } else {

                holder.icon.setVisibility(View.VISIBLE);
                // While checkedNodes is empty, every bound node is drawn unselected and its
                // selected flag is reset. Clicked selections therefore clear on the next bind
                // until a non-empty list is given through setCheckedNodes.
                if (checkedNodes.size() <= 0) {
                    holder.icon.setBackgroundResource(R.drawable.radio);
                    node.setSelected(false);
                } else {
                    if (node.isSelected()) {
                        holder.icon.setBackgroundResource(R.drawable.radio_down);
                    } else {
                        holder.icon.setBackgroundResource(R.drawable.radio);
                    }
                }
            }

            // The listener captures the position of this bind, so it reports the row's current
            // position, not a node.
            holder.checkBox.setOnClickListener(new ExpandClickListener(this, position));

            holder.line.setVisibility(View.VISIBLE);

            // The second view is shown only for a locked node whose index is 1.
            if (node.isLocked() && node.getIndex() == 1) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            holder.title.setText(node.getName());

            if (node.isLeaf()) {
                holder.expandIcon.setVisibility(View.GONE);
            } else {
                holder.expandIcon.setVisibility(View.VISIBLE);

                // A flagged node counts as expanded and gets the expanded icon, when one was
                // supplied.
                if (node.isFlagged()) {
                    if (expandedIconRes != -1) {
                        holder.expandIcon.setImageResource(expandedIconRes);
                    }
                } else {
                    if (collapsedIconRes != -1) {
                        holder.expandIcon.setImageResource(collapsedIconRes);
                    }
                }
            }

            // Indents 35 pixels per depth level, so a depth-2 node gets 70 pixels of left padding.
            convertView.setPadding(node.getDepth() * 35, 3, 3, 3);
        }

        return convertView;
    }

    public void setOnExpandClickListener(OnExpandClickListener listener) {
        this.expandListener = listener;
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.checkListener = listener;
    }

    public static interface OnExpandClickListener {
        void onExpandClick(int position);
    }

    public static interface OnCheckListener {
        void onCheck(TreeNode node);

        void onUncheck(TreeNode node);
    }

    public class TreeViewHolder {
        RelativeLayout line;

        ImageView icon;
        ImageView expandIcon;
        ImageView checkBox;
        ImageView iconShow;

        TextView title;
    }

    /**
     * Keeps the caller's list; this adapter reads only its size.
     */
    public void setCheckedNodes(List<TreeNode> checkedNodes) {
        this.checkedNodes = checkedNodes;
    }

    public void setSelectedNode(TreeNode selectedNode) {
        this.selectedNode = selectedNode;
    }

    /**
     * Clears only the flag and does not notify the list, so the row changes on its next bind.
     */
    public void uncheckNode(TreeNode node) {
        node.setSelected(false);
    }
}
