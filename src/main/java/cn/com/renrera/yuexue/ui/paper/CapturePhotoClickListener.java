/*
 * Starts the camera for the write-paper screen with request code 121, writing to a freshly named
 * file under the paper's DCIM path, then closes the popup that offered the choice.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import cn.welnetor.android.util.ImageUtils;

import java.io.File;

class CapturePhotoClickListener implements View.OnClickListener {
    final WorkOderStuWritePaper writePaper;
    private final PopupWindow popup;

    CapturePhotoClickListener(WorkOderStuWritePaper writePaper, PopupWindow popup) {
        this.writePaper = writePaper;
        this.popup = popup;
    }
    @Override
    public void onClick(View v) {
        // The name is stored on writePaper before launch. The target file is dcimPath joined
        // directly to it, so dcimPath must end with a separator.
        writePaper.photoName = ImageUtils.generateImageFileName();
        Intent intent = ImageUtils.createCameraIntent(writePaper.context,
                new File(String.valueOf(writePaper.dcimPath) + writePaper.photoName));
        writePaper.activity.startActivityForResult(intent, 121);
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
