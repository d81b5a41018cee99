/*
 * Screen that shows the app description followed by its version name. The view is inflated once
 * and reused unless a reload is requested.
 */
package cn.com.renrera.yuexue.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.AppUtils;
import cn.com.renrera.yuexue.R;

public class About extends BaseUi {
	@SuppressWarnings("unused")
	private static final String TAG = About.class.getSimpleName();

	private ViewGroup contentView = null;
	private TextView versionView;

	@Override
	public View createView(boolean reload) {
		// The layout is inflated again only on first use or when reload is true.
		if (contentView == null || reload) {
			createView();
		}
		return contentView;
	}

	@Override
	public void init() {
		// init calls showVersion, which needs versionView, so createView must have run before
		// init.
		showVersion();
	}

	private void createView() {
		contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.about, null);
		findViews();
		initListeners();
		showVersion();
	}

	private void findViews() {
		versionView = (TextView) contentView.findViewById(R.id.version_tv);
	}

	private void initListeners() {

	}

	private void showVersion() {
		String versionName = AppUtils.getVersionName(activity);
		// The text is the app_desc string, a space, then the version name from AppUtils.
		versionView.setText(activity.getResources().getString(R.string.app_desc) + " " + versionName);
	}
}
