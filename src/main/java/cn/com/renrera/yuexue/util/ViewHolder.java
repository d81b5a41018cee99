/*
 * Generic list-item holder. obtain either inflates a layout and stores the new holder in the root
 * view's tag, or returns the holder already tagged on a recycled view. findView looks each child
 * up once, then serves it from a per-id cache.
 */
package cn.com.renrera.yuexue.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 扩展 ---- 快速实现 ViewHolder 实体类
 */
public class ViewHolder {
	
	/**
	 * 存放 item-View 的所有子控件
	 */
	private final SparseArray<View> viewCache = new SparseArray<View>();
	private View rootView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		this.rootView = LayoutInflater.from(context).inflate(layoutId, parent,
				false);
		rootView.setTag(this);
	}

	public static ViewHolder obtain(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {

			return new ViewHolder(context, parent, layoutId, position);
		}
		return (ViewHolder) convertView.getTag();
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = viewCache.get(viewId);
		if (view == null) {
			view = rootView.findViewById(viewId);
			viewCache.put(viewId, view);
		}
		return (T) view;
	}
	
	public View getRootView() {
		return rootView;
	}

}
