/*
 * Plain dialog with no content of its own, created from a context only.
 */
package cn.welnetor.extra.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog of drawing options (DrawView holds one).
 */
public class OptionDialog extends Dialog {

	public OptionDialog(Context context) {
		super(context);
	}
}
