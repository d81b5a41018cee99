/*
 * Shows a tree as a flat list in which items holds only the visible nodes, in display order.
 * toggleNode expands a node by inserting its children right after it, or collapses it by removing
 * every visible descendant.
 */
package cn.welnetor.android.adapter;

import android.content.Context;

import cn.welnetor.android.model.TreeNode;
import cn.welnetor.android.util.CollectionUtils;

public abstract class TreeListAdapter<T> extends BaseListAdapter<TreeNode<T>> {
    
    public TreeListAdapter(Context context) {
        super(context);
    }
    
    /**
     * Depth first, removes each visible descendant and then the node itself, marking every one of
     * them collapsed.
     */
    private void collapseNode(TreeNode<T> node) {
        if (node != null) {
            if (!CollectionUtils.isEmpty(node.getChildren())) {
                for (TreeNode<T> childNode : node.getChildren()) {
                    if (items.contains(childNode)) {
                        collapseNode(childNode);
                    }
                }
            }
            node.setExpanded(false);
            items.remove(node);
        }
    }
    
    public void toggleNode(TreeNode<T> node) {
        if (node != null) {
            int index = items.indexOf(node);
            boolean isExpanded = node.isExpanded();
            node.setExpanded(!isExpanded);
            // The state read before the flip picks the branch; collapsing removes the descendants
            // but leaves the node itself in place.
            if (isExpanded) {
                for (TreeNode<T> childNode : node.getChildren()) {
                    if (items.contains(childNode)) {
                        collapseNode(childNode);
                    }
                }
            } else {
                if (node != null && !CollectionUtils.isEmpty(node.getChildren())) {
                    for (TreeNode<T> childNode : node.getChildren()) {
                        if (!items.contains(childNode)) {
                            childNode.setParent(node);
                            // Example: items [A, B], with A collapsed and children A1 and A2.
                            // index is 0, so A1 goes to 1 and A2 to 2, giving [A, A1, A2, B].
                            // Toggling A again removes both, leaving [A, B].
                            items.add(++index, childNode);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
}
