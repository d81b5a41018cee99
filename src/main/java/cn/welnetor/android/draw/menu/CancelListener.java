/*
 * Handles the negative button of the clear-confirmation dialog; it only dismisses the dialog and
 * leaves the drawing untouched.
 */
package cn.welnetor.android.draw.menu;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final PaintMenu menu;

    CancelListener(PaintMenu menu) {
        this.menu = menu;
    }

    /** 取消 */
    public void onClick(DialogInterface dialog, int which) {
        // cancel dialog
        dialog.dismiss();
    }
}
