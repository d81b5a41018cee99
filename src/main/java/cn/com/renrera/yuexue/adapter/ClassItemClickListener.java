/*
 * Click handler bound to one class node of a ContactGroupAdapter. Each click forwards that node to
 * the adapter's expandListener to toggle the group, and does nothing while no listener is set.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;

import cn.welnetor.android.model.TreeNode;

class ClassItemClickListener implements View.OnClickListener {
    final ContactGroupAdapter owner;
    private final TreeNode clickedClass;

    ClassItemClickListener(ContactGroupAdapter contactgroupadapter, TreeNode treenode) {
        owner = contactgroupadapter;
        clickedClass = treenode;
    }

    @Override
    public void onClick(View view) {
        if (owner.expandListener != null) {
            owner.expandListener.onGroupToggle(clickedClass);
        }
    }
}
