/*
 * Surface view that owns one android.hardware.Camera and passes its preview frames and autofocus
 * results to a single CaptureListener. openCameraAsync opens the camera on a background thread.
 * Back on the UI thread, the task reports onCameraReady, registers the frame callback, binds the
 * surface, starts the preview and posts MSG_CAMERA_READY a second later. Creating or resizing the
 * surface restarts the preview, and destroying it releases the camera. startPreview and
 * stopPreview check the previewing flag, so repeating either call does nothing.
 */
package cn.welnetor.android.recorder;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.welnetor.android.task.TaskResult;

import java.io.IOException;

public class CameraSurfaceView extends SurfaceView implements
		Camera.AutoFocusCallback, Camera.PreviewCallback, SurfaceHolder.Callback {
	private static final String TAG = CameraSurfaceView.class.getSimpleName();

	private Camera camera;
	private SurfaceHolder surfaceHolder;
	private CaptureListener captureListener;
	private boolean previewing = false;
	private Handler handler;
	/**
	 * -1 means no camera index has matched cameraFacing yet, so openCamera falls back to
	 * Camera.open() for the default camera.
	 */
	private int cameraId = -1;
	private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

	public interface CaptureListener {

		void onAutoFocusResult(boolean focusSuccess);

		void onFrame(byte[] data);

		void onCameraReady(boolean cameraReady);

		void onPreviewReady();
	}

	public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CameraSurfaceView(Context context) {
		super(context);
		init();
	}

	private void init() {
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		// CameraHandler takes the looper of the thread that constructs the view, so its messages
		// are handled on that thread.
		handler = new CameraHandler(this);
	}

	private void setupPreview() {
		if (camera != null) {
			// Frames reach onPreviewFrame only after this registration; the listener gets
			// onPreviewReady only when a camera is open.
			camera.setPreviewCallback(this);
			if (captureListener != null) {
				captureListener.onPreviewReady();
			}
		}
	}

	private void displayPreview() {
		try {
			if (camera != null) {
				// If setPreviewDisplay throws IOException, the catch below logs it, and neither
				// the preview nor the ready message is started.
				camera.setPreviewDisplay(surfaceHolder);
				startPreview();
				handler.sendMessageDelayed(
						handler.obtainMessage(CameraHandler.MSG_CAMERA_READY),
						1000);
			}
		} catch (IOException e) {
			Log.d(TAG, "displayPrev", e);
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private boolean openCamera() {
		boolean opened = false;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				int cameraCount = Camera.getNumberOfCameras();
				Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
				// There is no break, so the last matching index wins: with back cameras at indices
				// 0 and 2 and facing back, cameraId ends as 2. With no match, cameraId keeps its
				// previous value.
				for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
					Camera.getCameraInfo(camIdx, cameraInfo);
					if (cameraInfo.facing == cameraFacing) {
						cameraId = camIdx;
					}
				}
			}
			if (camera != null) {
				releaseCamera();
			}
			if (cameraId >= 0) {
				camera = Camera.open(cameraId);
			} else {
				camera = Camera.open();
			}
			// Reached only when open returned without throwing; any exception is logged below and
			// leaves opened false.
			opened = true;
		} catch (Exception e) {
			Log.d(TAG, "createCamera Error", e);
		}
		return opened;
	}

	public void openCameraAsync() {
		// Runs openCamera on an AsyncTask worker; the preview is set up later in
		// OpenCameraTask.onPostExecute on the UI thread.
		new OpenCameraTask().execute(new Integer[0]);
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void focusOnTouch(MotionEvent event) {
		if (isPreviewing()) {
			camera.autoFocus(CameraSurfaceView.this);
		}
	}

	public void releaseCamera() {
		if (camera != null) {
			// Stops the preview and unregisters the frame callback before release so no frame
			// arrives for a released camera, then nulls the field and clears previewing.
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public boolean isPreviewing() {
		return previewing;
	}

	public void startPreview() {
		if (!previewing && camera != null) {
			previewing = true;
			camera.startPreview();
		}
	}

	public void stopPreview() {
		if (previewing && camera != null) {
			previewing = false;
			camera.stopPreview();
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public boolean hasFrontCamera() {
		boolean hasFrontCam = false;
		// Always false below API 9, where cameras cannot be counted; the loop stops at the first
		// front camera.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			int cameraCount = Camera.getNumberOfCameras();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
				Camera.getCameraInfo(camIdx, cameraInfo);
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					hasFrontCam = true;
					break;
				}
			}
		}
		return hasFrontCam;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void switchCamera() {
		// Picks the opposite facing; if no camera has it, nothing changes and the current camera
		// keeps running.
		int facing = (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) ? Camera.CameraInfo.CAMERA_FACING_FRONT
				: Camera.CameraInfo.CAMERA_FACING_BACK;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			int cameraCount = Camera.getNumberOfCameras();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			int camId = -1;
			for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
				Camera.getCameraInfo(camIdx, cameraInfo);
				if (cameraInfo.facing == facing) {
					camId = camIdx;
				}
			}

			if (-1 < camId) {
				if (camera != null) {
					releaseCamera();
				}
				cameraId = camId;
				// Unlike openCameraAsync, this opens the camera on the calling thread; an
				// exception from Camera.open reaches the caller after the old camera was released.
				camera = Camera.open(cameraId);
				cameraFacing = facing;
				setupPreview();
				displayPreview();
				// displayPreview has already started the preview, so this call repeats the start on
				// the running camera.
				if (previewing) {
					camera.startPreview();
				}
			}
		}
	}

	public Camera getCamera() {
		return camera;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (captureListener != null) {
			captureListener.onAutoFocusResult(success);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (captureListener != null) {
			captureListener.onFrame(data);
		}
	}

	public void setCameraCaptureListener(CaptureListener listener) {
		this.captureListener = listener;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The camera must stop before the surface settings change; stopPreview clears previewing,
		// so the call below starts the preview again.
		if (previewing && camera != null) {
			stopPreview();
		}
		startPreview();
		if (camera != null) {
			handler.sendMessageDelayed(
					handler.obtainMessage(CameraHandler.MSG_CAMERA_READY), 1000);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Clearing previewing first lets displayPreview start the preview again; otherwise
		// startPreview would return without doing anything.
		stopPreview();
		displayPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// A RuntimeException from the camera calls during release is logged so surface teardown
		// continues.
		try {
			if (camera != null) {
				releaseCamera();
			}
		} catch (RuntimeException e) {
			Log.d(TAG, "CameraDestoryed.", e);
		}
	}

	class OpenCameraTask extends AsyncTask {
		@Override
		protected TaskResult doInBackground(Object[] arg) {
			TaskResult result = TaskResult.empty();
			try {
				boolean opened = CameraSurfaceView.this.openCamera();
				// Success needs both a true return and a non-null camera; otherwise the result
				// stays TaskResult.empty().
				if (opened && CameraSurfaceView.this.camera != null) {
					result = TaskResult.success();
				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
				result = TaskResult.fromException(e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(Object resultObject) {
			TaskResult result = (TaskResult) resultObject;
			boolean opened = result.isSuccess();
			if (captureListener != null) {
				// The listener hears the outcome on the UI thread, before the preview is set up.
				captureListener.onCameraReady(opened);
			}
			if (opened) {
				setupPreview();
				displayPreview();
				// Reassigning the same layout params requests a new layout pass for the view.
				setLayoutParams(getLayoutParams());
			}
		}
	}
}
