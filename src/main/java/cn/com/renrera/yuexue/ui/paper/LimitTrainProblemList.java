/*
 * Shows every question of a paper in a list, with whether each is answered, and reports the tapped
 * question to a listener. The caller sets the problems and the listener, calls createView, and
 * then calls init to fill the adapter. Taps reach the listener through ProblemItemClickListener.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.ui.BaseUi;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.ProblemListAdapter;
import cn.com.renrera.yuexue.model.ProbleIsWriteModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目列表: every question of a paper with whether it is answered; a tap picks it.
 */
@Injectable
public class LimitTrainProblemList extends BaseUi {

	public interface OnProblemSelectListener {
		void onProblemSelected(ProbleIsWriteModel problem);
	}

	@InjectView(viewId = R.id.problem_listview)
	private ListView listView = null;

	private ViewGroup rootView;
	private ProblemListAdapter adapter;
	OnProblemSelectListener listener;
	/**
	 * Holds the list the caller passed, not a copy, so changes made to it show on the next init.
	 */
	List<ProbleIsWriteModel> problems = new ArrayList<ProbleIsWriteModel>();

	public void setStartListener(OnProblemSelectListener listener) {
		this.listener = listener;
	}

	public void setProblems(List<ProbleIsWriteModel> problems) {
		this.problems = problems;
	}

	@Override
	public View createView(boolean reCreate) {
		// The layout is inflated once and reused unless reCreate is passed; the adapter and click
		// listener are rebuilt only then.
		if (rootView == null || reCreate) {
			rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.limittrain_problem_list, null);
			// Fills listView from the inflated layout, so nothing may touch listView before this
			// call.
			ViewInjector.inject(this, rootView);
			adapter = new ProblemListAdapter(context);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ProblemItemClickListener(this));
		}
		return rootView;
	}

	@Override
	public void init() {
		// Needs createView to have run first, because the adapter only exists after it.
		adapter.replaceItems(problems);
		adapter.notifyDataSetChanged();
	}
}
