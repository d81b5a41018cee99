/*
 * Routes grid taps for AlbumActivity: position 0 is the camera tile and starts the camera, and any
 * other position toggles that photo's selection.
 */
package cn.com.renrera.yuexue.image;

import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
	final AlbumActivity activity;

	ImageItemClickListener(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0)
			this.activity.openCamera();
		else
			this.activity.toggleSelection(position);
	}
}
