/*
 * Builds a per-question time summary of a paper as a column of text lines, one per question,
 * numbered from one. Callers set the questions, the personal flag and the current index, then call
 * init, which inflates the layout if needed and rebuilds every line.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.ui.BaseUi;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.PaperPraxes;

import java.util.ArrayList;
import java.util.List;

/**
 * 用时: the time spent on each question of a paper, one line each, the current question marked;
 * personal shows the student's own time (consuming_time), otherwise the class average
 * (avg_consuming).
 */
@Injectable
public class LimitTrainUseTimeDgree extends BaseUi {

	@InjectView(viewId = R.id.usetime_title)
	private TextView titleText = null;
	@InjectView(viewId = R.id.usetime_list)
	private ViewGroup timeList = null;

	private ViewGroup rootView;
	private List<PaperPraxes> praxesList = new ArrayList<PaperPraxes>();
	private String avatarUrl;
	private String userName;
	private boolean showPersonal;
	/**
	 * Zero-based index of the question drawn in red; an index outside the list marks no line.
	 */
	private int practiceIndex;
	private int resultIndex;
	private int mode;

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setPraxes(List<PaperPraxes> praxesList) {
		this.praxesList = praxesList;
	}

	public void setPracticeIndex(int practiceIndex) {
		this.practiceIndex = practiceIndex;
	}

	public void setShowPersonal(boolean showPersonal) {
		this.showPersonal = showPersonal;
	}

	public void setResultIndex(int resultIndex) {
		this.resultIndex = resultIndex;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public View createView(boolean reCreate) {
		if (rootView == null || reCreate) {
			rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.limittrain_usetime, null);
			ViewInjector.inject(this, rootView);
		}
		return rootView;
	}

	@Override
	public void init() {
		// Ensures the injected title and list views exist even if the caller never called
		// createView.
		createView(false);
		// In personal mode the title is the user name, or the generic "mine" string when no name
		// is set; otherwise it is the class string.
		String who = showPersonal ? (userName != null ? userName : context.getString(R.string.usetime_mine))
				: context.getString(R.string.usetime_class);
		titleText.setText(who);
		// Clears the old lines, so calling init again rebuilds the list instead of appending to
		// it.
		timeList.removeAllViews();
		for (int i = 0; i < praxesList.size(); i++) {
			PaperPraxes praxes = praxesList.get(i);
			TextView line = new TextView(context);
			// The class average is rounded to the nearest whole number, so 12.5 shows as 13 and
			// 12.4 as 12.
			int seconds = showPersonal ? praxes.getConsuming_time() : Math.round(praxes.getAvg_consuming());
			// Lines are numbered from one, so the question at index 2 shows as 3.
			line.setText(context.getString(R.string.usetime_line, i + 1, seconds));
			// With practiceIndex 2, the third line is the red one.
			if (i == practiceIndex) {
				line.setTextColor(Color.RED);
			}
			timeList.addView(line);
		}
	}
}
