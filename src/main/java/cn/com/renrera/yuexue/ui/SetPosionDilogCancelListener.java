/*
 * Handles the dialog's cancel button by calling the dialog listener's onConfirm.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

class SetPosionDilogCancelListener implements View.OnClickListener {

    final SetPosionDilog dialog;

    SetPosionDilogCancelListener (SetPosionDilog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onConfirm();
    }

}
