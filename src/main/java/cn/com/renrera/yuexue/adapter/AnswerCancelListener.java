/*
 * Negative-button handler for the show-or-recycle-answer confirmation dialog. It only dismisses
 * the dialog, so the paper's answer visibility stays unchanged.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.DialogInterface;

class AnswerCancelListener implements DialogInterface.OnClickListener {
    final PaperListAdapter.PaperItemClickListener owner;

    AnswerCancelListener(PaperListAdapter.PaperItemClickListener paperitemclicklistener) {
        owner = paperitemclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
