/*
 * Handles a click by flipping a tree node's selected flag and reporting the new state to the
 * owning TreeAdapter's check listener.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;

import cn.com.renrera.yuexue.model.TreeNode;

class CheckClickListener implements View.OnClickListener {

    private final TreeNode node;
    final TreeAdapter owner;

    CheckClickListener(TreeAdapter owner, TreeNode node) {
        this.owner = owner;
        this.node = node;
    }

    @Override
    public void onClick(View v) {
        // Nodes at depth 0 ignore clicks, so the top level can never be selected here. For deeper
        // nodes, the owner's check listener must already be set, because it is called without a
        // null check.
        if (node.getDepth() == 0) {
            return;
        } else {
            if (node.isSelected()) {
                node.setSelected(false);
                owner.checkListener.onUncheck(node);
            } else {
                node.setSelected(true);
                owner.checkListener.onCheck(node);
            }
        }
    }
}
