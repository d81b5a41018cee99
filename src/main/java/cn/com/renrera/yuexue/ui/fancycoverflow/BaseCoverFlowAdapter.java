/*
 * Base adapter for FancyCoverFlow in which subclasses build each cover in getCoverView. getView
 * forwards every call to it unchanged, so reusing convertView is left entirely to the subclass.
 */
package cn.com.renrera.yuexue.ui.fancycoverflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.welnetor.android.adapter.BaseListAdapter;

/**
 * Adapter of a FancyCoverFlow: each item is one cover, made by getCoverView.
 */
public abstract class BaseCoverFlowAdapter<T> extends BaseListAdapter<T> {

	public BaseCoverFlowAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCoverView(position, convertView, parent);
	}

	public abstract View getCoverView(int position, View convertView, ViewGroup parent);
}
