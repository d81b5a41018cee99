/*
 * Small chooser screen. One button opens the system gallery picker; any other click closes the
 * screen. When the picker returns RESULT_OK, the picked content URI is turned into a path and
 * returned to the caller as the result. A cancelled pick leaves this screen open.
 */
package cn.com.renrera.yuexue.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;

/**
 * 选择图片: picks a picture from the album and hands its path back as photo_path.
 */
public class SelectPicActivity extends BaseActivity implements View.OnClickListener {
	private static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_pic);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pick_photo:
			// Picks from external image storage, and the result comes back to onActivityResult
			// under PICK_PHOTO.
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, PICK_PHOTO);
			break;
		// Covers btn_cancel and any other view that uses this listener.
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled picks only reach super below, so no result is set and
		// the screen stays open.
		if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK) {
			Intent result = new Intent();
			// getPathFromUri turns the content URI the picker returned into a path string.
			result.putExtra("photo_path", ImageUrlUtils.getPathFromUri(this, data.getData()));
			setResult(Activity.RESULT_OK, result);
			finish();
		}
		// super still runs after finish(), for every request.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
