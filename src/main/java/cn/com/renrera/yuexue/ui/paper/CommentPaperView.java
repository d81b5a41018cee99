/*
 * Shows the message timeline for a paper by wrapping a MessageTimeline. createView builds the
 * timeline lazily. showPaper, on its first call only, builds a MessageListQuery from the paper's
 * ids and the "classid" argument. toggleMode flips showAll, swaps the host's right icon and
 * resubmits the same query. createView must run before showPaper or toggleMode, because both use
 * the timeline without a null check. Lifecycle and activity results are forwarded only once the
 * timeline exists.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.content.Intent;
import android.view.View;

import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.api.param.MessageListQuery;
import cn.com.renrera.yuexue.model.AbstractPaper;
import cn.com.renrera.yuexue.model.ExamPaper;
import cn.com.renrera.yuexue.model.StudyPaper;
import cn.com.renrera.yuexue.ui.MessageTimeline;

public class CommentPaperView extends AbstractStudyPaperView {
	private static final String TAG = CommentPaperView.class.getSimpleName();
	
	private MessageTimeline timeline;
	private AbstractPaper paper;
	private MessageListQuery statisticsRequest;
	
	private boolean showAll = false;
	
	
	@Override
	public View createView(boolean reload) {
		// The timeline is created once and reused; later calls only pass reload through.
		if (timeline == null) {
			timeline = new MessageTimeline();
			timeline.attachContext(context, activity);
		}
		return timeline.createView(reload);
	}

	@Override
	public void init() {

	}

	@Override
	public void showPaper(AbstractPaper paper) {
		if (callback != null) {
			callback.notifyRightButton(true);
			updateToggleIcon();
		}
		
		// Only the first paper is used. Later calls just show the host's right button and refresh
		// its icon, and arguments must be merged before this first call because "classid" is read
		// here.
		if (this.paper == null) {
			this.paper = paper;
			String resourceId = null;
			String sendId = null;
			// A paper of any other type leaves both ids null in the query.
			if (paper instanceof StudyPaper) {
				resourceId = ((StudyPaper) paper).getPaperId();
				sendId = ((StudyPaper) paper).getSendId();
			} else if (paper instanceof ExamPaper) {
				resourceId = ((ExamPaper) paper).getPaper_id();
				sendId = ((ExamPaper) paper).getSend_id();
			}
			
			statisticsRequest = new MessageListQuery();
			statisticsRequest.setPaperId(resourceId);
			statisticsRequest.setSendId(sendId);
			statisticsRequest.setClassId(arguments.getString("classid"));
			statisticsRequest.setShowTop(showAll);
			timeline.setChatParams(statisticsRequest);

		}
	}
	
	/**
	 * Needs a callback, which showPaper checks for but toggleMode does not.
	 */
	private void updateToggleIcon() {
		callback.setRightIcon(showAll ? R.drawable.icon_msg_exhibition_all : R.drawable.icon_msg_exhibition);
	}

	@Override
	public void toggleMode() {
		// Needs showPaper to have built statisticsRequest first. The timeline is reinitialised and
		// then handed the same query object with showTop flipped.
		showAll = !showAll;
		updateToggleIcon();
		timeline.init();
		statisticsRequest.setShowTop(showAll);
		
		timeline.setChatParams(statisticsRequest);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (timeline != null) {
			timeline.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPause() {
		if (timeline != null) {
			timeline.onPause();
		}
		
	}

	@Override
	public void onResume() {
		if (timeline != null) {
			timeline.onResume();
		}
	}

}
