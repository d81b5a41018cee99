/*
 * Handles a tap in the folder grid. It shows the folder's name as the title, restores the
 * photo-grid layout and the normal cancel action, and refills the activity's displayedImages with
 * the camera tile followed by that folder's images. It reaches the activity through the
 * BackClickListener that created it. Afterwards it points storePath at the folder of the first
 * real photo, so pictures taken next are saved beside it.
 */
package cn.com.renrera.yuexue.image;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.com.renrera.yuexue.R;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumActivity.BackClickListener backClickListener;

	FolderItemClickListener(AlbumActivity.BackClickListener backClickListener) {
		this.backClickListener = backClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.backClickListener.albumActivity.selectedFolder = this.backClickListener.albumActivity.folders
				.get(position).name;
		this.backClickListener.albumActivity.titleText
				.setText(this.backClickListener.albumActivity.selectedFolder);
		this.backClickListener.albumActivity.cancelButton
				.setText(this.backClickListener.albumActivity.context
						.getString(R.string.cancel));
		this.backClickListener.albumActivity.cancelButton
				.setOnClickListener(this.backClickListener.albumActivity.new CancelClickListener());

		this.backClickListener.albumActivity.folderGrid.setVisibility(View.GONE);
		this.backClickListener.albumActivity.bottomLayout.setVisibility(View.VISIBLE);
		this.backClickListener.albumActivity.backButton.setVisibility(View.VISIBLE);
		this.backClickListener.albumActivity.imageGrid.setVisibility(View.VISIBLE);

		this.backClickListener.albumActivity.okButton
				.setText(this.backClickListener.albumActivity.context
						.getString(R.string.finish)
						+ "("
						+ this.backClickListener.albumActivity.selectedImages
								.size() + "/5" + ")");

		this.backClickListener.albumActivity.displayedImages.clear();
		this.backClickListener.albumActivity.displayedImages
				.add(this.backClickListener.albumActivity.createCameraItem());

		// The folders are scanned again and the activity's list is replaced before position picks
		// the images.
		this.backClickListener.albumActivity.imageScanner = new ImageFolderScanner();
		this.backClickListener.albumActivity.imageScanner
				.init(this.backClickListener.albumActivity
						.getApplicationContext());
		this.backClickListener.albumActivity.folders = this.backClickListener.albumActivity.imageScanner
				.getFolders(true);

		Log.d(AlbumActivity.TAG26, "====datasize"
				+ this.backClickListener.albumActivity.displayedImages.size());
		this.backClickListener.albumActivity.displayedImages
				.addAll(this.backClickListener.albumActivity.folders
						.get(position).images);
		this.backClickListener.albumActivity.imageAdapter
				.setItems(this.backClickListener.albumActivity.displayedImages);

		this.backClickListener.albumActivity.refreshAdapter();
		this.backClickListener.albumActivity.previewButton.setPressed(false);
		// Index 1 is the first photo after the camera tile, so the folder must hold at least one
		// image. Every path component but the last is rejoined with '/':
		// "/sdcard/DCIM/Camera/a.jpg" splits into "", "sdcard", "DCIM", "Camera", "a.jpg" and
		// yields "/sdcard/DCIM/Camera/", the trailing separator openCamera relies on.
		String[] secondPhoto = this.backClickListener.albumActivity.displayedImages
				.get(1).path.split("/");
		this.backClickListener.albumActivity.storePath = "";
		for (int i = 0; i < secondPhoto.length - 1; ++i) {
			this.backClickListener.albumActivity.storePath = (this.backClickListener.albumActivity.storePath
					+ secondPhoto[i] + "/");
		}
	}
}
