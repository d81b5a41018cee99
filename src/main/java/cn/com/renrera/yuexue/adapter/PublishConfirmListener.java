/*
 * Positive-button handler for the publish-or-resend dialog. It dismisses the dialog, then calls
 * publishOrResend with its stored flag, where true resends with task argument "2" and false
 * publishes with "1".
 */
package cn.com.renrera.yuexue.adapter;

import android.content.DialogInterface;

class PublishConfirmListener implements DialogInterface.OnClickListener {
    final PaperListAdapter.PaperItemClickListener owner;
    private final boolean resend;

    PublishConfirmListener(PaperListAdapter.PaperItemClickListener paperitemclicklistener, boolean flag) {
        owner = paperitemclicklistener;
        resend = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.publishOrResend(resend);
    }
}
