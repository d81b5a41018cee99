/*
 * Receives the color chosen in the picker, stores it on the menu and reapplies the current shape
 * so the new color takes effect at once.
 */
package cn.welnetor.android.draw.menu;

import cn.welnetor.extra.widget.ColorPickerDialog;

class ColorListener implements ColorPickerDialog.OnColorSelectedListener {
    final PaintMenu menu;

    ColorListener(PaintMenu menu) {
        this.menu = menu;
    }

    /** 设置颜色 */
    public void onColorSelected(int color) {
        this.menu.color = color;
        this.menu.applyShape(false);
    }
}
