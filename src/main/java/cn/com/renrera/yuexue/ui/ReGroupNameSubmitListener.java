/*
 * Handles the submit button of the group rename view. It first notifies the listener that editing
 * is complete. Then, for a group whose isSing() is false, it submits the trimmed name from the
 * edit box.
 */
package cn.com.renrera.yuexue.ui;

import android.util.Log;
import android.view.View;

/**
 * 提交群名称回调函数
 * 
 */
class ReGroupNameSubmitListener implements View.OnClickListener {

    final ReGroupName name;

    ReGroupNameSubmitListener (ReGroupName name){
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        name.listener.onComplete();
        if (!name.group.isSing()) {
            Log.d(ReGroupName.TAG, "!groupfinalName1 = " + name.groupNameEdit.getText().toString().trim() + "  ="
                + name.group.getGroup_id());
            // Whitespace-only input trims to empty and is not submitted; for example, "  " sends
            // nothing.
            if (name.groupNameEdit.getText() != null && name.groupNameEdit.getText().toString().trim().length() > 0) {
                ReGroupName.submitGroupName(name, name.group.getGroup_id(), name.groupNameEdit.getText().toString().trim());
            }

        }
    }

}
