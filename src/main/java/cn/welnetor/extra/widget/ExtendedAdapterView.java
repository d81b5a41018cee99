/*
 * Base for custom adapter views whose item clicks go to a listener that receives this view type.
 */
package cn.welnetor.extra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Adapter view whose item clicks go to its own OnItemClickListener.
 */
public abstract class ExtendedAdapterView<T extends Adapter> extends AdapterView<T> {

	public interface OnItemClickListener {
		void onItemClick(ExtendedAdapterView<?> parent, View view, int position, long id);
	}

	private OnItemClickListener itemClickListener;

	public ExtendedAdapterView(Context context) {
		super(context);
	}

	public ExtendedAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (itemClickListener == null) {
			return false;
		}
		itemClickListener.onItemClick(this, view, position, id);
		return true;
	}
}
