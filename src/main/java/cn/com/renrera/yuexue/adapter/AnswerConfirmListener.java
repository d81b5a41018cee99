/*
 * Positive-button handler for the answer dialog. It dismisses the dialog, then passes its stored
 * flag to recycleOrShowAnswer, where true sends "N" to hide the answers and false sends "Y" to
 * show them.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.DialogInterface;

class AnswerConfirmListener implements DialogInterface.OnClickListener {
    final PaperListAdapter.PaperItemClickListener owner;
    private final boolean recycle;

    AnswerConfirmListener(PaperListAdapter.PaperItemClickListener paperitemclicklistener, boolean flag) {
        owner = paperitemclicklistener;
        recycle = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.recycleOrShowAnswer(recycle);
    }
}
