/*
 * Shows two image buttons from a layout and sends their clicks to helper listener classes. Each
 * helper gets this instance and can reach the divide and set-position listener fields set by the
 * host. The buttons are filled in by annotation injection, which must run before click listeners
 * are attached.
 */
package cn.com.renrera.yuexue.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.ui.BaseUi;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.GradeClass;

import java.util.ArrayList;
import java.util.List;

@Injectable
public class DivideAndsetposion extends BaseUi {
	private static final String TAG = DivideAndsetposion.class.getSimpleName();
	private ViewGroup rootView;
	private List<GradeClass> gradeClasses = new ArrayList<GradeClass>();
	public static interface DivideListener{
		void onDivide();
	}
	public static interface SetPositionListener{
		void onSetPosition();
	}
	DivideListener divideListener;
	SetPositionListener setPositionListener;

	/**
	 * These fields stay null until injectViews fills them from rootView.
	 */
	@InjectView(viewId = R.id.dividegroup)
	private ImageButton divideButton = null;

	@InjectView(viewId = R.id.setposition)
	private ImageButton setPositionButton = null;




	@Override
	public View createView(boolean refresh) {
		if (rootView == null || refresh) {
			createView();
		}
		return rootView;
	}

	@Override
	public void init() {

	}
	private void createView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.indrivegroup_view, null);
		// Injection must come first: bindClicks calls methods on the injected buttons, which are
		// null before it.
		injectViews();
		bindClicks();
		initDefaults();

	}

	private void initDefaults() {




	}

	/**
	 * Stores the listener for the divide action in divideListener.
	 */
	public void setStartListener(DivideListener listener) {
		divideListener = listener;
	}
	public void setSetPositionListener(SetPositionListener listener) {
		setPositionListener = listener;
	}

	private void bindClicks() {
		divideButton.setOnClickListener(new DivideFirstClickListener(this));
		setPositionButton.setOnClickListener(new DivideSecondClickListener(this));
	}

	private void injectViews() {
		ViewInjector.inject(this,rootView);
	}

}
