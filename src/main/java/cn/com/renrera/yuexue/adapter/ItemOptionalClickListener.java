/*
 * Forwards a click on a contact group row to the owning adapter's group click listener, passing
 * the node bound at construction. When no listener is set, the click is ignored.
 */
package cn.com.renrera.yuexue.adapter;

import android.view.View;

import cn.welnetor.android.model.TreeNode;

class ItemOptionalClickListener implements View.OnClickListener {
	final ContactGroupAdapter owner;
	private final TreeNode item;

	ItemOptionalClickListener(ContactGroupAdapter owner, TreeNode item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (owner.groupClickListener != null)
			owner.groupClickListener.onGroupClick(item);
	}
}
