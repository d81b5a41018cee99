/*
 * Takes the node at the tapped row out of fragment.selectedNodes and pushes the shorter list to
 * the selected-items adapter. It then hands the same list to the tree adapter, unchecks the node
 * there, and redraws both adapters.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.com.renrera.yuexue.model.TreeNode;

/**
 * 点击已选节点时将其移出已选列表并取消勾选
 * 
 */
class SendBookToStuItemClickListener implements AdapterView.OnItemClickListener {

    final SendBookToStuFragment fragment;

    SendBookToStuItemClickListener (SendBookToStuFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TreeNode node = (TreeNode) fragment.selectedNodes.get(position);
        fragment.selectedNodes.remove(fragment.selectedNodes.get(position));
        fragment.selectedAdapter.replaceItems(fragment.selectedNodes);
        fragment.selectedAdapter.notifyDataSetChanged();

        // The tree's checked set is replaced before uncheckNode runs, so both adapters work from
        // the same selection.
        fragment.treeAdapter.setCheckedNodes(fragment.selectedNodes);
        fragment.treeAdapter.uncheckNode(node);
        fragment.treeAdapter.notifyDataSetChanged();
    }
}
