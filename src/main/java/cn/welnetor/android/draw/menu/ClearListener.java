/*
 * Handles the positive button of the clear confirmation by closing the dialog and then wiping the
 * menu's canvas through its drawView.
 */
package cn.welnetor.android.draw.menu;

import android.content.DialogInterface;

class ClearListener implements DialogInterface.OnClickListener {
    final PaintMenu menu;

    ClearListener(PaintMenu menu) {
        this.menu = menu;
    }

    /** 清除所有留痕 */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.menu.drawView.clearCanvas();
    }
}
