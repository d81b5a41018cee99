/*
 * Handles a tap on a row of the position list: it reads that row's position id, calls the dialog
 * listener's onConfirm, and logs the dialog user's username under the dialog's tag.
 */
package cn.com.renrera.yuexue.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.com.renrera.yuexue.model.PosionInfo;

class SetPosionDilogItemClickListener implements AdapterView.OnItemClickListener {

    final SetPosionDilog dialog;

    SetPosionDilogItemClickListener (SetPosionDilog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((PosionInfo) dialog.posions.get(position)).getPosionid();
        dialog.listener.onConfirm();
        Log.d(SetPosionDilog.TAG, "+++monitorUser" + dialog.user.getUsername());
    }

}
