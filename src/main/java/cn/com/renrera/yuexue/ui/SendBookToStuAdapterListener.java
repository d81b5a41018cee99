/*
 * Relays check events from the tree adapter to the send-book fragment: a checked node goes to
 * addNodeAndShow, and an unchecked node goes to removeSelectedNode.
 */
package cn.com.renrera.yuexue.ui;

import cn.com.renrera.yuexue.adapter.TreeAdapter;
import cn.com.renrera.yuexue.model.TreeNode;

class SendBookToStuAdapterListener implements TreeAdapter.OnCheckListener {

    final SendBookToStuFragment fragment;

    SendBookToStuAdapterListener (SendBookToStuFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onUncheck(TreeNode node) {
        fragment.removeSelectedNode(node);
    }

    @Override
    public void onCheck(TreeNode node) {
        fragment.addNodeAndShow(node);
    }
}
