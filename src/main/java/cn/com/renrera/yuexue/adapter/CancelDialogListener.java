/*
 * Negative-button handler for the publish-or-resend confirmation dialog. It only dismisses the
 * dialog, so no send task is started.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PaperListAdapter.PaperItemClickListener owner;

    CancelDialogListener(PaperListAdapter.PaperItemClickListener paperitemclicklistener) {
        owner = paperitemclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
