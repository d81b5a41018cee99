/*
 * Lets the user choose between two task help modes and pick a cover picture. Tapping either mode
 * tile rebuilds TaskHelpView in helpLayout with that mode. Tapping the cover opens
 * SelectPicActivity, and the returned file path is decoded and shown in uploadPic.
 */
package cn.com.renrera.yuexue.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.view.TaskHelpView;

public class UpDownActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout helpLayout;
	private RelativeLayout oneLayout;
	private RelativeLayout selfTaskLayout;
	private TaskHelpView selectModeHelper;
 private String photoPath=null;
 private ImageView uploadPic;
	/**
	 * Mode values passed to TaskHelpView; the one tile uses mode 1 and the self-task tile uses
	 * mode 2.
	 */
	private int oneMode = 1;
	private int selfMode = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_updown);
		initViews();
	}

	private void initViews() {
		ImageView pic = (ImageView) findViewById(R.id.slelct_cover);
		helpLayout = (LinearLayout) findViewById(R.id.help_ly);
		oneLayout = (RelativeLayout) findViewById(R.id.one);
		selfTaskLayout = (RelativeLayout) findViewById(R.id.task_selef_ly);
		selfTaskLayout.setOnClickListener(this);
		oneLayout.setOnClickListener(this);
		uploadPic=(ImageView)findViewById(R.id.upload_pic);
		pic.setOnClickListener(this);
		// helpLayout shows mode 1 content before any tile is tapped.
		selectModeHelper = new TaskHelpView(this, helpLayout, oneMode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.one:
			selectModeHelper = new TaskHelpView(this, helpLayout, oneMode);
			break;
		case R.id.slelct_cover:
			Intent intent =new Intent(this, SelectPicActivity.class);
			// onActivityResult matches request code 3 to read the picked photo.
			startActivityForResult(intent, 3);
		  break;
		case R.id.task_selef_ly:
			selectModeHelper = new TaskHelpView(this, helpLayout, selfMode);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result is read; the photo_path extra names a file that is decoded into
		// a Bitmap and set on uploadPic.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 3:
				photoPath = data.getStringExtra("photo_path");
				Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
				uploadPic.setImageBitmap(bitmap);
				break;
			default:
				break;
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
