/*
 * Feeds a list view with one row per FolderInfo: setFolders copies the folders in, getCount
 * reports how many there are, and getView inflates or reuses a row, fills in the name and image
 * count, and picks a cover image. The cover is loaded from its local file through the shared
 * ImageLoader instance. A fixed placeholder drawable is shown instead when the folder has no image
 * list. A context must be bound first, through the one-argument constructor or bindActivity,
 * because getView inflates its rows from it.
 */
package cn.com.renrera.yuexue.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.com.renrera.yuexue.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter{
	
	private Context context;
	private Intent intent;
	private ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
	private List<FolderInfo> folders = new ArrayList<FolderInfo>();
	private DisplayMetrics metrics;
	final String tag = getClass().getSimpleName();

	/**
	 * Reassigned on every getView call, so it only holds the current row's holder while that row
	 * is being filled.
	 */
	ViewHolder holder = null;

	public FolderAdapter(){
		
	}
	public FolderAdapter(Context context){
		this.bindActivity(context);
	}
	/**
	 * The context is cast to Activity to read its intent and display metrics, so passing any other
	 * Context type throws ClassCastException.
	 */
	public void bindActivity(Context context) {
		this.context = context;
		
		intent = ((Activity)this.context).getIntent();

		metrics = new DisplayMetrics();
		((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

	}

	/**
	 * 设置文件夹的数据
	 */
	public void setFolders(List<FolderInfo> _folders) {
		// The adapter keeps its own list and copies the elements in, so later changes to the
		// caller's list are not seen. This method does not notify the view, so callers refresh it
		// after calling.
		folders.clear();
		if(CollectionUtils.isEmpty(_folders)){
		}else{
			folders.addAll(_folders);
		}
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the FolderInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This marker stays in path when the folder has no image list, and the check below then
		// shows the placeholder drawable instead of loading a file.
		String path = "android_hybrid_camera_default";
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.plugin_camera_select_folder, null);
			// Views are looked up once per inflated row and kept in the row's tag, so recycled
			// rows skip findViewById.
			holder = new ViewHolder();
			holder.backView = (ImageView) convertView
					.findViewById(R.id.file_back);

			holder.imageView = (ImageView) convertView
					.findViewById(R.id.file_image);
			holder.chooseView = (ImageView) convertView
					.findViewById(R.id.choose_back);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView
					.findViewById(R.id.filenum);
			holder.imageView.setAdjustViewBounds((true));
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (null != folders.get(position).images) {
			Log.d(tag,"封面");
			// A positive status on the first image makes the second image the cover; for example,
			// status 1 on images[0] gives images[1].path.
			if(folders.get(position).images.get(0).status>0){
				path  = folders.get(position).images.get(1).path;
			}else{
				path = folders.get(position).images.get(0).path;
			}
			holder.nameView.setText(folders.get(position).name);
			holder.countView.setText(folders.get(position).count + "");
		} 

		if (path.contains("android_hybrid_camera_default")) {
			holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
		} else {
			ImageInfo info = folders.get(position).images.get(0);
			holder.imageView.setTag(info.path);
			ImageLoader.getInstance().displayImage(
					"file://" + path, holder.imageView,
					ImageUtils.createDefaultPictureOptions(false));
			
		}

		return convertView;
	}

	private class ViewHolder {
		public ImageView backView;
		public ImageView imageView;
		public ImageView chooseView;
		public TextView nameView;
		public TextView countView;
	}
}
