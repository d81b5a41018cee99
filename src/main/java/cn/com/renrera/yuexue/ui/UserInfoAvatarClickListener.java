/*
 * Handles the choice made in the avatar source dialog. Item 0 opens an image picker and item 1
 * opens the camera, and each is started for a result with its own request code so the two replies
 * can be told apart.
 */
package cn.com.renrera.yuexue.ui;

import android.content.DialogInterface;
import android.content.Intent;

import cn.welnetor.android.util.ImageUtils;

import java.io.File;

class UserInfoAvatarClickListener implements DialogInterface.OnClickListener {

    final UserInfo userInfoUi;

    UserInfoAvatarClickListener(UserInfo userInfoUi) {
        this.userInfoUi = userInfoUi;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {

            case 0: // use picture
                Intent selectIntent = ImageUtils.createImagePickerIntent(userInfoUi.context);
                userInfoUi.startActivityForResult(selectIntent, 122);
                break;

            case 1: // use camera
                // The file path is photoDir with faceImage.jpg appended directly, so photoDir
                // needs a trailing separator for the image to land inside that directory.
                Intent cameraIntent = ImageUtils.createCameraIntent(userInfoUi.context, new File(userInfoUi.photoDir + "faceImage.jpg"));
                userInfoUi.startActivityForResult(cameraIntent, 121);
                break;

            default:
                break;
        }
    }

}
