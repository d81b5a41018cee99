/*
 * Screen that shows a teacher's analysis of a paper, using two fragments that the layout declares.
 * The teacher fragment is given a paper id from the "send_id" extra and started. The student-paper
 * fragment stays hidden. Listeners that receive this activity link the two fragments. Resume,
 * pause, activity results and the back key are passed on to the teacher fragment.
 */
package cn.com.renrera.yuexue.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.StudyPaper;
import cn.com.renrera.yuexue.ui.paper.LimitTrainAnalysisForTeacher;
import cn.com.renrera.yuexue.ui.paper.LimitTrainAnalysisToSeeStuPaper;

public class AnalysisForTeacherActivity extends BaseActivity {
	private static final String TAG2 = AnalysisForTeacherActivity.class
			.getSimpleName();

	/**
	 * Paper id read from the "send_id" extra; when it is null or empty the activity finishes.
	 */
	private String sendId;
	LimitTrainAnalysisForTeacher teacherFragment;
	LimitTrainAnalysisToSeeStuPaper studentPaperFragment;
	StudyPaper studyPaper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analyse);
		teacherFragment = (LimitTrainAnalysisForTeacher) getSupportFragmentManager()
				.findFragmentById(R.id.analysisforteacher);
		studentPaperFragment = (LimitTrainAnalysisToSeeStuPaper) getSupportFragmentManager()
				.findFragmentById(R.id.analysisseestupaper);
		// Both fragments must already be inflated by setContentView; otherwise the casts above or
		// this getView call fail.
		studentPaperFragment.getView().setVisibility(View.GONE);
		sendId = getIntent().getStringExtra("send_id");

		studyPaper = (StudyPaper) getIntent().getSerializableExtra("spdate");
		// With no id the activity finishes, but onCreate carries on, so the listeners below are
		// still bound.
		if (sendId != null && sendId.length() > 0) {
			teacherFragment.setPaperId(sendId);
			teacherFragment.init();
		} else {
			this.finish();
		}
		// The start listener goes on the teacher fragment and the result callback on the student
		// fragment; each is built with this activity so it can switch between the two views.
		bindFragmentListeners();
	}

	private void bindFragmentListeners() {
		teacherFragment
				.setStartListener(new AnalysisStartListener(this));
		studentPaperFragment
				.setResultCallback(new AnalysisSwitchListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// the back key is always consumed here; the fragment handles it
			if (teacherFragment != null) {
				teacherFragment.onKey(keyCode, event);
			}
		} else {
			// Keys other than back get the default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (teacherFragment != null) {
			teacherFragment.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (teacherFragment != null) {
			teacherFragment.onPause();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// super is not called, so results reach only the teacher fragment.
		if (teacherFragment != null) {
			teacherFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
