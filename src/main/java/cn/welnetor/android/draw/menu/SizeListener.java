/*
 * Maps the tapped item of the size dialog to a stroke size and reapplies the shape. For example,
 * index 2 selects label "5", so size becomes 5.
 */
package cn.welnetor.android.draw.menu;

import android.content.DialogInterface;

class SizeListener implements DialogInterface.OnClickListener {
    final PaintMenu menu;

    SizeListener(PaintMenu menu) {
        this.menu = menu;
    }

    /** 设置画笔大小 */
    public void onClick(DialogInterface dialog, int which) {
        this.menu.size = Integer.parseInt(this.menu.sizeLabels[which]);
        this.menu.applyShape(false);
    }
}
