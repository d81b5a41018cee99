/*
 * Opens the image picker for the write-paper screen with request code 122, then closes the popup
 * that offered the choice.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import cn.welnetor.android.util.ImageUtils;

class TakePhotoClickListener implements View.OnClickListener {
    final WorkOderStuWritePaper writePaper;
    private final PopupWindow popup;

    TakePhotoClickListener(WorkOderStuWritePaper writePaper, PopupWindow popup) {
        this.writePaper = writePaper;
        this.popup = popup;
    }
    @Override
    public void onClick(View v) {
        // A new photo name is generated here too, although the picker intent takes no file, so
        // photoName changes on every pick.
        writePaper.photoName = ImageUtils.generateImageFileName();
        Intent i = ImageUtils.createImagePickerIntent(writePaper.context);
        writePaper.activity.startActivityForResult(i, 122);
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
