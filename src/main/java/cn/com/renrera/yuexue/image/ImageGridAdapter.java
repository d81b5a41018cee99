/*
 * Supplies the album grid's cells from its own copy of the activity's image list. The camera tile
 * is drawn from a drawable resource; photos come from their thumbnail files through Universal
 * Image Loader, with a check mark when selected. Cells are inflated once and reused through a
 * holder kept in the view's tag.
 */
package cn.com.renrera.yuexue.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.com.renrera.yuexue.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

	final String logTag = getClass().getSimpleName();
	private ArrayList<ImageInfo> items = new ArrayList();
	private Context context;

	public ImageGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0, the camera tile, gets its own view type, so recycled camera cells are never
		// handed to photo positions or the reverse.
		return position == 0 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		if (convertView == null) {
			holder = new ImageViewHolder();
			convertView = LayoutInflater
					.from(this.context)
					.inflate(R.layout.plugin_camera_select_imageview, parent, false);
			holder.imageView = ((ImageView) convertView
					.findViewById(R.id.image_view));
			holder.checkView = ((ImageView) convertView
					.findViewById(R.id.choosedbt));
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		ImageInfo imgInfo = this.items.get(position);

		if (imgInfo != null) {
			// Hidden first because a reused cell may still show the previous item's mark.
			holder.checkView.setVisibility(View.INVISIBLE);

			if (imgInfo.getStatus() > 0)
				holder.imageView.setImageResource(imgInfo.getStatus());
			else {
				holder.path = imgInfo.getThumbPath();
				// Without a stored thumbnail path, one is derived from the full image path.
				if (imgInfo.getThumbPath() == null) {
					holder.path = ImageFolderScanner
							.getThumbnailPath(imgInfo.getPath());
				}
				ImageLoader.getInstance().displayImage(
						"file://" + holder.path, holder.imageView,
						ImageUtils.createDefaultPictureOptions(false));

				if (imgInfo.isChecked()) {
					imgInfo.setChecked(true);
					holder.checkView.setVisibility(View.VISIBLE);
				} else {
					imgInfo.setChecked(false);
				}
			}
		}

		return convertView;
	}

	/**
	 * Copies the references into the adapter's own list, so later changes to the caller's list
	 * show only after another setItems; an empty input leaves the grid empty.
	 */
	public void setItems(ArrayList<ImageInfo> newItems) {
		this.items.clear();
		if (!(CollectionUtils.isEmpty(newItems)))
			this.items.addAll(newItems);
	}

	private class ImageViewHolder {
		public ImageView checkView;
		public String path;
		public ImageView imageView;

		private ImageViewHolder() {
		}
	}
}
