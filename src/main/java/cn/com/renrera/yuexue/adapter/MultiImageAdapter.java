/*
 * Grid adapter for FileInfo images. For each file it works out one display URL and hands it to the
 * image loader. Its fields are protected, so subclasses can use the inflater and the image list.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.welnetor.android.util.Config;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.FileInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MultiImageAdapter extends BaseAdapter {

	private static final String TAG=MultiImageAdapter.class.getSimpleName();

	protected Context context;
	protected LayoutInflater inflater;

	protected List<FileInfo> images=new ArrayList<FileInfo>();
	
	public MultiImageAdapter(Context context){
		this.context=context;
		this.inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultiImageHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.multi_images_view_item, null);
			holder=new MultiImageHolder();
			holder.icon=(ImageView) convertView.findViewById(R.id.multi_image_choice_imageview);
			convertView.setTag(holder);
		}else{
			holder=(MultiImageHolder) convertView.getTag();
		}
		
		FileInfo file=images.get(position);
		if(file!=null){
			String localPath=file.getLocal_path();
			String trainPath=file.getAccess_path();
			// If the access path is empty, the file path is used. Otherwise the URL is the
			// configured server address, a slash and the access path; for example, access path
			// "img/a.jpg" becomes Config.getIp()+"/img/a.jpg".
			String netPath=ImageUrlUtils.getDisplayUrl(StringUtils.isEmpty(trainPath)?file.getFile_path():Config.getIp()+"/"+trainPath);
			// The local path is used only when the network URL came out empty and a local path
			// exists.
			netPath=StringUtils.isEmpty(netPath)&&StringUtils.isNotEmpty(localPath)?ImageUrlUtils.getLocalUrl(localPath):netPath;
			// Whichever URL was chosen, including a local one, goes through getDisplayUrl once
			// more before loading.
			netPath=ImageUrlUtils.getDisplayUrl(netPath);
			
			ImageLoader.getInstance().displayImage(netPath, holder.icon, ImageUtils.createDefaultPictureOptions(false));
		}
		
		return convertView;
	}
	
	public void setImages(List<FileInfo> images){
		this.images.clear();
		if(images!=null){
			this.images.addAll(images);
		}
	}
	
	class MultiImageHolder{
		ImageView icon;
	}

}
