/*
 * Runs a full-screen photo capture screen on top of a CameraSurfaceView. onCreate reads target
 * heights and an optional output path from the launching intent, binds the views, routes clicks
 * and touches to this class, and opens the camera asynchronously. Once the preview reports ready,
 * picture and preview sizes are chosen for the screen ratio. The capture button hands the JPEG to
 * CameraPictureCallback, which saves it and swaps the take controls for the confirm controls.
 * Cancel restarts the preview, while confirm releases the camera and returns the saved file's URI
 * with RESULT_OK.
 */
package cn.welnetor.android.activities;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import cn.welnetor.android.ResourceIds;
import cn.welnetor.android.recorder.CameraSurfaceView;
import cn.welnetor.android.recorder.sizes.PreviewSizeChooser;
import cn.welnetor.android.recorder.sizes.SizeComparator;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.widget.BaseActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class CameraActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        CameraSurfaceView.CaptureListener {
    
    /**
     * Package-visible so CameraPictureCallback logs under the same tag.
     */
    static final String TAG = CameraActivity.class.getSimpleName();
    protected CameraSurfaceView preview;
    
    protected ViewGroup takeLayout;
    protected ImageButton backButton;
    protected ImageButton captureButton;
    protected ImageButton switchCameraButton;
    
    protected ViewGroup confirmLayout;
    protected ImageButton cancelButton;
    protected ImageButton confirmButton;
    
    /**
     * Target heights passed to PreviewSizeChooser; onCreate replaces them with the intent extras,
     * falling back to 700 when an extra is absent.
     */
    protected int pictureHeight = 700;
    protected int previewHeight = 700;
    /**
     * May stay null after onCreate; CameraPictureCallback then fills in a generated DCIM path
     * before saving, and confirmResult reads whatever path was saved to.
     */
    protected String capturePath = null;
    
    protected SizeComparator sizeComparator = new SizeComparator();
    
    /**
     * Shared JPEG callback that writes back into capturePath, preview and the control layouts of
     * this activity.
     */
    Camera.PictureCallback pictureCallback = new CameraPictureCallback(this);
    
    @Override
    public void onCameraReady(boolean result) {
        // Only a failed open is reported to the user; success needs no action here.
        if (!result) {
            showLongToast(ResourceIds.StringRes.camera_init_err);
        }
    }

    @Override
    public void onFrame(byte[] databytes) {
    }

    @Override
    public void onAutoFocusResult(boolean result) {
    }

    protected void bindViews() {
        preview = (CameraSurfaceView) findViewById(ResourceIds.IdRes.camera_sv);
        
        takeLayout = (ViewGroup) findViewById(ResourceIds.IdRes.camera_take_ly);
        backButton = (ImageButton) findViewById(ResourceIds.IdRes.camera_back_btn);
        captureButton = (ImageButton) findViewById(ResourceIds.IdRes.camera_capture_btn);
        switchCameraButton = (ImageButton) findViewById(ResourceIds.IdRes.camera_front_btn);
        
        confirmLayout = (ViewGroup) findViewById(ResourceIds.IdRes.camera_confirm_ly);
        cancelButton = (ImageButton) findViewById(ResourceIds.IdRes.camera_cancel_btn);
        confirmButton = (ImageButton) findViewById(ResourceIds.IdRes.camera_confirm_btn);
    }
    
    protected void setListeners() {
        preview.setCameraCaptureListener(this);
        preview.setOnTouchListener(this);
        backButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        switchCameraButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
    
    /**
     * Shows exactly one of the two control rows: true for the capture controls, false for cancel
     * and confirm after a shot.
     */
    protected void setTakeMode(boolean visible) {
        takeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        confirmLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
    
    protected void startPreview() {
        preview.openCameraAsync();
    }

    @Override
    public void onPreviewReady() {
        // Assumes the camera is open. getParameters returns a copy, so nothing takes effect until
        // setParameters at the end.
        Camera camera = preview.getCamera();
        Camera.Parameters params = camera.getParameters();
        params.setPictureFormat(PixelFormat.JPEG);
        
        double screenRatio = AppUtils.getScreenRatio(context);
        List<Camera.Size> sizes = params.getSupportedPictureSizes();
        // Sorted in place with sizeComparator before choosing; the picture size is matched to the
        // screen ratio and pictureHeight, for example 700 when the intent set no Picture.height.
        Collections.sort(sizes, sizeComparator);
        Camera.Size prevSize = PreviewSizeChooser.chooseSize(sizes, (float) screenRatio, pictureHeight);
        params.setPictureSize(prevSize.width, prevSize.height);
        
        // The same steps for the preview stream, this time matched against previewHeight.
        sizes = params.getSupportedPreviewSizes();
        Collections.sort(sizes, sizeComparator);
        prevSize = PreviewSizeChooser.chooseSize(sizes, (float) screenRatio, previewHeight);
        params.setPreviewSize(prevSize.width, prevSize.height);
        camera.setParameters(params);
    }
    
    protected void switchCamera() {
        Camera camera = preview.getCamera();
        // Does nothing when the camera is not open or no front camera is reported.
        if (camera != null) {
            if (preview.hasFrontCamera()) {
                preview.switchCamera();
            }
        }
    }
    
    protected void confirmResult() {
        // The camera is released before finishing; calling super.overrideTransition directly
        // avoids the second finish that this class's override would add.
        preview.releaseCamera();
        Intent intent = new Intent();
        // Relies on capturePath being non-null, which holds once CameraPictureCallback has saved a
        // shot; new File(null) would throw.
        intent.setData(Uri.fromFile(new File(capturePath)));
        setResult(RESULT_OK, intent);
        this.finish();
        super.overrideTransition();
    }
    
    protected void takePicture() {
        Camera camera = preview.getCamera();
        if (camera != null) {
            // No shutter or raw callbacks are passed; only the JPEG data reaches pictureCallback.
            camera.takePicture(null, null, pictureCallback);
        }
    }
    
    protected void cancelCapture() {
        // The preview was stopped when the shot arrived, so it is restarted before the capture
        // controls come back.
        preview.startPreview();
        setTakeMode(true);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id; back finishes through overrideTransition without calling
        // setResult, so the caller gets no data.
        if (v.getId() == backButton.getId()) {
            overrideTransition();
        } else if (v.getId() == captureButton.getId()) {
            takePicture();
        } else if (v.getId() == switchCameraButton.getId()) {
            switchCamera();
        } else if (v.getId() == cancelButton.getId()) {
            cancelCapture();
        } else if (v.getId() == confirmButton.getId()) {
            confirmResult();
        }
    }
    
    @Override
    public void overrideTransition() {
        finish();
        super.overrideTransition();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView and throws otherwise.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        pictureHeight = getIntent().getIntExtra("Picture.height", 700);
        previewHeight = getIntent().getIntExtra("Preview.height", 700);
        capturePath = getIntent().getStringExtra("Capture.file.path");
        
        setContentView(ResourceIds.LayoutRes.activity_camera);
        
        bindViews();
        setListeners();
        
        // Opening is asynchronous; results come back through the CaptureListener callbacks
        // registered in setListeners.
        startPreview();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each event is forwarded for tap-to-focus, and returning true consumes it so the preview
        // keeps receiving the rest of the gesture.
        preview.focusOnTouch(event);
        return true;
    }
}
