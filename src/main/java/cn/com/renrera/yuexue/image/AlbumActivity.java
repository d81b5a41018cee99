/*
 * Lets the user pick up to five photos, or take a new one, and returns their paths as the activity
 * result. onCreate builds the views, then loadImages fills displayedImages with a camera tile at
 * index 0 and the photos, sorted by modified time, after it, and hands them to ImageGridAdapter.
 * Taps go through ImageItemClickListener to openCamera or toggleSelection, which keeps
 * selectedImages and the finish label in step. The screen moves between a photo grid, a folder
 * grid and a ViewPagerFixed preview by changing visibility and rebinding cancelButton's listener.
 * storePath and photoPath carry the camera target from openCamera to onActivityResult.
 */
package cn.com.renrera.yuexue.image;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.AlbumPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity {

	final static String TAG26 = AlbumActivity.class.getSimpleName();
	GridView imageGrid;
	RelativeLayout bottomLayout;
	private ViewPagerFixed previewPager;
	/**
	 * Scratch list used only inside loadImages to hold the sorted copy; it is emptied again before
	 * loadImages returns.
	 */
	private ArrayList<ImageInfo> loadedImages = new ArrayList();
	/**
	 * Backing list for the photo grid. After each load, index 0 holds the camera tile, so real
	 * photos sit at positions 1 and up and a grid position maps straight to this index.
	 */
	ArrayList<ImageInfo> displayedImages = new ArrayList();
	/**
	 * Photos the user has checked. toggleSelection keeps this list at no more than five, and each
	 * change is shown in the finish label as count/5.
	 */
	public ArrayList<ImageInfo> selectedImages = new ArrayList();
	ImageGridAdapter imageAdapter;
	ImageFolderScanner imageScanner;
	private String photoFileName;
	private AlbumPagerAdapter previewAdapter;
	public List<FolderInfo> folders;
	String selectedFolder;
	GridView folderGrid;
	TextView titleText;
	private ArrayList<String> previewPaths = null;
	/**
	 * Directory new photos are written to. openCamera appends the file name with no separator, so
	 * the value needs a trailing one, as FolderItemClickListener builds it.
	 */
	String storePath = null;
	Button okButton;
	Button backButton;
	Button cancelButton;
	Button previewButton;
	private String photoPath = null;
	private TextView emptyText;
	private ViewGroup progressLayout;
	private FolderAdapter folderAdapter;
	private ImageView checkMark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		this.storePath = AppUtils.getStoragePath(StorageDir.DCIM, false);
		// Restores the pending camera target, so onActivityResult can still use photoPath if the
		// activity was rebuilt while the camera app ran.
		if (savedInstanceState != null) {
			this.photoPath = savedInstanceState.getString("photoPath");
			this.photoFileName = savedInstanceState.getString("photoFileName");
		}
		// Order matters: initViews creates imageAdapter and the buttons, loadImages fills that
		// adapter, and updateButtonState then greys out finish and preview while nothing is
		// selected.
		initViews();
		loadImages();
		initListeners();
		updateButtonState();
		Log.d(TAG26, "onCreate---------------------------");
	}

	private void initViews() {
		this.backButton = ((Button) findViewById(R.id.back));
		this.cancelButton = ((Button) findViewById(R.id.cancel));
		this.cancelButton.setOnClickListener(new AlbumActivity.CancelClickListener());
		this.backButton.setOnClickListener(new AlbumActivity.BackClickListener());
		this.previewButton = ((Button) findViewById(R.id.preview));
		this.previewButton
				.setOnClickListener(new AlbumActivity.PreviewClickListener());
		this.imageGrid = ((GridView) findViewById(R.id.myGrid));
		this.imageAdapter = new ImageGridAdapter(this);
		this.imageGrid.setAdapter(this.imageAdapter);
		this.emptyText = ((TextView) findViewById(R.id.myText));
		this.imageGrid.setEmptyView(this.emptyText);
		this.okButton = ((Button) findViewById(R.id.ok_button));
		this.progressLayout = ((ViewGroup) findViewById(R.id.progressLayout));
		this.okButton.setText(context.getString(R.string.finish) + "("
				+ this.selectedImages.size() + "/5" + ")");
		this.okButton.setOnClickListener(new AlbumActivity.OkClickListener());
		this.titleText = ((TextView) findViewById(R.id.headerTitle));
		this.bottomLayout = ((RelativeLayout) findViewById(R.id.bottom_layout));
	}

	private void initListeners() {
		this.imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
	}

	/**
	 * Gathers the images of every folder, sorts them by modified time through the scratch list,
	 * and publishes them with the camera tile in front. A caller that reloads must clear both
	 * lists first, or images are added twice.
	 */
	private void loadImages() {
		this.imageScanner = new ImageFolderScanner();
		this.imageScanner.init(getApplicationContext());
		this.folders = this.imageScanner.getFolders(true);

		for (int i = 0; i < this.folders.size(); i++) {
			this.displayedImages.addAll(this.folders.get(i).images);
		}
		this.loadedImages.addAll(ImageFolderScanner
				.sortByModifiedTime(this.displayedImages));

		this.displayedImages.clear();
		this.displayedImages.addAll(this.loadedImages);
		this.loadedImages.clear();

		// The camera tile goes in front and shifts every photo by one; ImageItemClickListener
		// relies on position 0 meaning camera.
		this.displayedImages.add(0, createCameraItem());
		this.imageAdapter.setItems(this.displayedImages);
		refreshAdapter();
	}

	/**
	 * Creates the list on first use even when path is null, so after any call previewPaths is
	 * non-null; null paths are skipped rather than stored.
	 */
	private void addPreviewPath(String path) {
		if (this.previewPaths == null) {
			this.previewPaths = new ArrayList();
		}
		if (path != null) {
			this.previewPaths.add(path);
		}
	}

	/**
	 * Builds the tile that starts the camera: empty paths plus a drawable id in status.
	 * ImageGridAdapter draws that id as a resource instead of loading a thumbnail, because status
	 * is positive.
	 */
	final ImageInfo createCameraItem() {
		ImageInfo camera = new ImageInfo();
		camera.imageId = "12306";
		camera.path = "";
		camera.thumbPath = "";
		camera.status = R.drawable.icon_msg_camara_nor;
		return camera;
	}

	/**
	 * Picks a fresh file name, keeps the full target path in photoPath for onActivityResult, and
	 * starts the camera intent that ImageUtils builds for that file under request code 121.
	 */
	public void openCamera() {
		Log.d(TAG26, "mStoreImagePath" + this.storePath);
		this.photoFileName = ImageUtils.generateImageFileName();
		this.photoPath = (this.storePath + this.photoFileName);

		File path = new File(this.photoPath);
		Intent cameraIntent = ImageUtils.createCameraIntent(context, path);
		startActivityForResult(cameraIntent, 121);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so a recreated activity still knows where the camera wrote the picture; onCreate
		// reads them back.
		outState.putString("photoPath", this.photoPath);
		outState.putString("photoFileName", this.photoFileName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. Only a successful capture under openCamera's request code is
		// handled; anything else is ignored.
		if ((-1 == resultCode) && (121 == requestCode)) {
			String sdStatus = Environment.getExternalStorageState();
			// "mounted" is the value of Environment.MEDIA_MOUNTED; without mounted external
			// storage the result is dropped.
			if (!sdStatus.equals("mounted")) {
				Log.i("TestFile",
						"SD card is not avaiable/writeable right now.");
				return;
			}
			Toast.makeText(this, this.photoFileName, Toast.LENGTH_LONG).show();

			File file = new File(this.storePath);
			Log.d(TAG26, this.photoPath);
			if (!file.exists()) {
				file.mkdirs();
			}

			Log.d(TAG26, "拍照end");
			// The new picture is shown without a rescan. It is inserted unchecked at index 1,
			// right after the camera tile, with a thumbnail path derived from its file path.
			ImageInfo img = new ImageInfo();
			String thumbPath = ImageFolderScanner
					.getThumbnailPath(this.photoPath);
			img.setPath(this.photoPath);
			img.setThumbPath(thumbPath);
			img.setChecked(false);
			this.displayedImages.add(1, img);

			Log.d(TAG26, "====datasize123" + this.displayedImages.size()
					+ "---" + img.getPath());
			// The adapter keeps its own copy, so the list has to be handed over again before
			// notifying.
			this.imageAdapter.setItems(this.displayedImages);

			refreshAdapter();

			// Registers the file with the media store under its _data column, so it is listed as
			// an external image.
			ContentValues values = new ContentValues();
			values.put("_data", this.photoPath);
			getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
	}

	final void refreshAdapter() {
		this.imageAdapter.notifyDataSetChanged();
	}

	/**
	 * Flips the checked state of the tapped photo and updates selectedImages, the check mark and
	 * the label; selecting a sixth photo is undone at once.
	 */
	void toggleSelection(int position) {
		ImageInfo img1 = this.displayedImages.get(position);
		ImageInfo img = new ImageInfo();
		this.checkMark = ((ImageView) findViewById(R.id.choosedbt));

		if (img1.isChecked()) {
			img1.setChecked(false);
		} else {
			img1.setChecked(true);
		}

		if (img1.isChecked()) {
			this.selectedImages.add(this.displayedImages.get(position));
			Log.d(TAG26, "~~~~~data.get(position).imagePath"
					+ this.displayedImages.get(position).thumbPath);
			this.okButton.setText(context.getString(R.string.finish) + "("
					+ this.selectedImages.size() + "/5" + ")");
			// The cap is checked after adding. With five already chosen, a sixth tap makes the
			// size 6, so that photo is removed and unchecked, and the label goes back to 5/5
			// before returning.
			if (this.selectedImages.size() > 5) {
				this.checkMark.setVisibility(View.INVISIBLE);
				this.selectedImages.remove(this.displayedImages.get(position));
				this.okButton.setText(context.getString(R.string.finish) + "("
						+ this.selectedImages.size() + "/5" + ")");

				img1.setChecked(false);
				Toast.makeText(this, R.string.only_choose_num, 200).show();
				return;
			}
			this.checkMark.setVisibility(View.VISIBLE);
		} else {
			this.checkMark.setVisibility(View.INVISIBLE);
			this.selectedImages.remove(this.displayedImages.get(position));
			this.okButton.setText(context.getString(R.string.finish) + "("
					+ this.selectedImages.size() + "/5" + ")");
		}

		updateButtonState();

		refreshAdapter();
	}

	/**
	 * Finish and preview are clickable and white only while at least one photo is selected;
	 * otherwise both are unclickable and light grey. The label is rewritten in both branches.
	 */
	public void updateButtonState() {
		if (this.selectedImages.size() > 0) {
			this.okButton.setText(context.getString(R.string.finish) + "("
					+ this.selectedImages.size() + "/5" + ")");
			this.previewButton.setPressed(true);
			this.okButton.setPressed(true);
			this.previewButton.setClickable(true);
			this.okButton.setClickable(true);
			this.okButton.setTextColor(Color.WHITE);
			this.previewButton.setTextColor(Color.WHITE);
		} else {
			this.okButton.setText(context.getString(R.string.finish) + "("
					+ this.selectedImages.size() + "/5" + ")");
			this.previewButton.setPressed(false);
			this.previewButton.setClickable(false);
			this.okButton.setPressed(false);
			this.okButton.setClickable(false);

			this.okButton
					.setTextColor(Color.parseColor("#E1E0DE"));
			this.previewButton.setTextColor(Color
					.parseColor("#E1E0DE"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK: the screen closes and the selection is dropped, with no
		// result set. Returning false leaves the key event unconsumed.
		if (keyCode == 4) {
			finish();
			this.selectedImages.clear();
		}
		return false;
	}

	class CancelClickListener implements View.OnClickListener {
		CancelClickListener() {
		}

		@Override
		public void onClick(View v) {
			// Leaves without setting a result, and the selection is thrown away.
			selectedImages.clear();
			finish();
		}
	}

	private class OkClickListener implements View.OnClickListener {
		private OkClickListener() {
		}

		@Override
		public void onClick(View v) {
			// Does nothing while the selection is empty, which matches the button being
			// unclickable then.
			if (AlbumActivity.this.selectedImages.size() > 0)
				
				{
				// Nine slots hold at most five selected paths; the unused slots stay null in the
				// returned pathStrs extra.
				String[] pathStrs = new String[9];
				AlbumActivity.this.overridePendingTransition(
						R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				Intent selectPicturesIntent = new Intent();
				for (int i = 0; i < AlbumActivity.this.selectedImages.size(); i++) {
					pathStrs[i] = AlbumActivity.this.selectedImages.get(i).path;
				}
				AlbumActivity.this.progressLayout.setVisibility(View.GONE);
				selectPicturesIntent.putExtra("pathStrs", pathStrs);
				AlbumActivity.this.setResult(RESULT_OK,
						selectPicturesIntent);
				AlbumActivity.this.selectedImages.clear();
				AlbumActivity.this.finish();
			}
		}
	}

	private class PreviewClickListener implements View.OnClickListener {
		private PreviewClickListener() {
		}

		@Override
		public void onClick(View v) {
			int i;
			// Switches to preview mode. The pager replaces the grid, cancel is relabelled and
			// rebound to PreviewBackClickListener, and the pager is fed the selected photos'
			// paths.
			if (AlbumActivity.this.selectedImages.size() > 0) {
				AlbumActivity.this.previewPager = ((ViewPagerFixed) AlbumActivity.this
						.findViewById(R.id.gallery01));
				AlbumActivity.this.previewPager.setVisibility(View.VISIBLE);
				AlbumActivity.this.imageGrid.setVisibility(View.GONE);
				AlbumActivity.this.previewButton.setVisibility(View.GONE);
				AlbumActivity.this.backButton.setVisibility(View.GONE);
				AlbumActivity.this.cancelButton.setText(AlbumActivity.this.context
						.getString(R.string.camera_all));
				AlbumActivity.this.cancelButton
						.setOnClickListener(new AlbumActivity.PreviewBackClickListener());

				AlbumActivity.this.previewPager
						.setOnPageChangeListener(AlbumActivity.this.pageChangeListener);
				// Reset so the previous preview's paths are not carried over; addPreviewPath
				// recreates the list.
				AlbumActivity.this.previewPaths = null;

				for (i = 0; i < AlbumActivity.this.selectedImages.size(); ++i)
					try {
						Log.d(AlbumActivity.TAG26,
								"----tempSelectBitmap.get(i).getImagePath())="
										+ AlbumActivity.this.selectedImages.get(
												i).getPath());
						AlbumActivity.this
								.addPreviewPath(AlbumActivity.this.selectedImages
										.get(i).getPath());
					} catch (Exception e1) {
						// A failure for one photo is logged and toasted, and the loop goes on with
						// the rest.
						e1.printStackTrace();
						Log.d(AlbumActivity.TAG26, "decodeImage", e1);
						Toast.makeText(AlbumActivity.this.context, "浏览图片出错", Toast.LENGTH_LONG)
								.show();
					}

				AlbumActivity.this.previewAdapter = new AlbumPagerAdapter(
						AlbumActivity.this.context,
						AlbumActivity.this.progressLayout);
				AlbumActivity.this.previewAdapter
						.setImagePaths(AlbumActivity.this.previewPaths);
				AlbumActivity.this.previewPager
						.setAdapter(AlbumActivity.this.previewAdapter);
				AlbumActivity.this.previewAdapter.notifyDataSetChanged();
			}
		}
	}

	private class PreviewBackClickListener implements View.OnClickListener {
		private PreviewBackClickListener() {
		}

		@Override
		public void onClick(View v) {
			// Returns from preview to the photo grid and restores the normal cancel action; the
			// selection is kept.
			AlbumActivity.this.previewPager.setVisibility(View.GONE);
			AlbumActivity.this.imageGrid.setVisibility(View.VISIBLE);
			AlbumActivity.this.previewButton.setVisibility(View.VISIBLE);
			AlbumActivity.this.cancelButton.setText(AlbumActivity.this.context
					.getString(R.string.cancel));
			AlbumActivity.this.cancelButton
					.setOnClickListener(new AlbumActivity.CancelClickListener());
			AlbumActivity.this.backButton.setVisibility(View.VISIBLE);
			AlbumActivity.this.previewButton.setPressed(true);
			AlbumActivity.this.progressLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Created along with the activity object and attached to the pager each time preview opens.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new PreviewPageChangeListener(this);

	class BackClickListener implements View.OnClickListener {
		// outer activity, used by FolderItemClickListener
		final AlbumActivity albumActivity = AlbumActivity.this;

		private BackClickListener() {
		}

		@Override
		public void onClick(View v) {
			// Switches to the folder list. It hides the photo grid and bottom bar, drops the
			// current selection, rebinds cancel to AllPhotoClickListener and shows every folder
			// from the last scan.
			AlbumActivity.this.titleText.setText(AlbumActivity.this.context
					.getString(R.string.photo));
			AlbumActivity.this.cancelButton.setText(AlbumActivity.this.context
					.getString(R.string.camera_all));
			AlbumActivity.this.cancelButton
					.setOnClickListener(new AlbumActivity.AllPhotoClickListener());
			AlbumActivity.this.bottomLayout.setVisibility(View.GONE);
			AlbumActivity.this.backButton.setVisibility(View.GONE);
			AlbumActivity.this.imageGrid.setVisibility(View.GONE);
			AlbumActivity.this.selectedImages.clear();
			AlbumActivity.this.folderGrid = ((GridView) AlbumActivity.this
					.findViewById(R.id.fileGridView));
			AlbumActivity.this.folderGrid.setVisibility(View.VISIBLE);

			AlbumActivity.this.folderAdapter = new FolderAdapter(
					AlbumActivity.this.context);
			AlbumActivity.this.folderGrid
					.setAdapter(AlbumActivity.this.folderAdapter);
			AlbumActivity.this.folderAdapter
					.setFolders(AlbumActivity.this.folders);
			AlbumActivity.this.folderAdapter.notifyDataSetChanged();

			// A transparent selector, so tapped folder cells show no highlight.
			AlbumActivity.this.folderGrid.setSelector(new ColorDrawable(0));
			AlbumActivity.this.folderGrid
					.setOnItemClickListener(new FolderItemClickListener(this));
		}
	}

	private class AllPhotoClickListener implements View.OnClickListener {
		private AllPhotoClickListener() {
		}

		@Override
		public void onClick(View v) {
			// Goes from the folder list back to all photos. It restores the grid views and the
			// normal cancel action, reloads every image, and resets storePath, which
			// FolderItemClickListener may have pointed at a single folder.
			AlbumActivity.this.titleText.setText(AlbumActivity.this.context
					.getString(R.string.allphoto));
			AlbumActivity.this.cancelButton.setText(AlbumActivity.this.context
					.getString(R.string.cancel));
			AlbumActivity.this.cancelButton
					.setOnClickListener(new AlbumActivity.CancelClickListener());
			AlbumActivity.this.folderGrid.setVisibility(View.GONE);
			AlbumActivity.this.bottomLayout.setVisibility(View.VISIBLE);
			AlbumActivity.this.backButton.setVisibility(View.VISIBLE);
			AlbumActivity.this.imageGrid.setVisibility(View.VISIBLE);
			AlbumActivity.this.okButton.setText(AlbumActivity.this.context
					.getString(R.string.finish) + "("
					+ AlbumActivity.this.selectedImages.size() + "/5" + ")");
			// Both lists are cleared because loadImages only appends.
			AlbumActivity.this.displayedImages.clear();
			AlbumActivity.this.loadedImages.clear();
			AlbumActivity.this.loadImages();
			AlbumActivity.this.storePath = AppUtils
					.getStoragePath(StorageDir.DCIM, false);
			AlbumActivity.this.previewButton.setPressed(false);
		}
	}

}
