/*
 * Forwards a click on a contact group row's action view to the owning adapter's action listener.
 * It passes the tree node that was bound when this listener was built.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;

import cn.welnetor.android.model.TreeNode;

class ItemActionClickListener implements View.OnClickListener {
	final ContactGroupAdapter owner;
	private final TreeNode item;

	ItemActionClickListener(ContactGroupAdapter owner, TreeNode item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		owner.actionListener.onGroupAction(item);
	}
}
