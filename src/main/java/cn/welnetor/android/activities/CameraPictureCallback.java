/*
 * Handles the JPEG bytes from CameraActivity.takePicture: it decodes them and stops the preview,
 * then re-encodes the bitmap as JPEG at quality 100 into the activity's capturePath. On success it
 * switches the activity to its confirm controls.
 */
package cn.welnetor.android.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;

import cn.welnetor.android.ResourceIds;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.jraf.util.StringUtils;

class CameraPictureCallback implements Camera.PictureCallback {
    
    final CameraActivity activity;
    
    CameraPictureCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Log.d(CameraActivity.TAG, "myJpegCallback:onPictureTaken...");
        Bitmap bitmapPicture = null;
        if (data != null) {
            bitmapPicture = BitmapFactory.decodeByteArray(data, 0, data.length);
            // The preview is stopped as soon as bytes arrive; cancelCapture restarts it.
            activity.preview.stopPreview();
        }
        if (bitmapPicture != null) {
            try {
                // A null or empty path gets a generated file name under the DCIM storage path,
                // stored back on the activity so confirmResult returns the same file.
                if (StringUtils.isEmpty(activity.capturePath)) {
                    activity.capturePath = AppUtils.getStoragePath(StorageDir.DCIM, false) + 
                            ImageUtils.generateImageFileName();
                }
                ImageUtils.saveBitmap(bitmapPicture, activity.capturePath, Bitmap.CompressFormat.JPEG, 100);
                activity.setTakeMode(false);
            } catch (Exception e) {
                // On failure the error is logged and shown as a toast, and the take controls stay
                // visible.
                Log.d(CameraActivity.TAG, "Save Capture Image File Error.", e);
                activity.showLongToast(ResourceIds.StringRes.picture_save_err);
            }
            //回收bitmap空间
            bitmapPicture.recycle();
        }
    }
}
