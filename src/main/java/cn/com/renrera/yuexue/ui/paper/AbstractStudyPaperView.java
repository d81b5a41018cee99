/*
 * Base for views that show one AbstractPaper inside a host screen. Subclasses implement showPaper
 * and toggleMode. The host supplies extra arguments and a StudyPaperCallback, which the view uses
 * to drive the host's right button and icon and to report finish or status changes.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.os.Bundle;

import cn.welnetor.android.ui.BaseUi;
import cn.com.renrera.yuexue.model.AbstractPaper;
import cn.com.renrera.yuexue.ui.group.Refreshable;

public abstract class AbstractStudyPaperView extends BaseUi {
	protected Refreshable finishListener;
	protected StudyPaperCallback callback;
	protected Bundle arguments = new Bundle();
	
	public abstract void showPaper(AbstractPaper paper);
	
	public abstract void toggleMode();
	
	/**
	 * Replaces every current argument with the contents of args, and a null args keeps the current
	 * ones.
	 */
	public void mergeArguments(Bundle args) {
		if (args != null) {
			arguments.clear();
			arguments.putAll(args);
		}
	}
	
	public void setFinishListener(Refreshable finishListener) {
		this.finishListener = finishListener;
	}
	
	public void setStartListener(StudyPaperCallback callback) {
		this.callback = callback;
	}

	/**
	 * This does nothing when no callback is set.
	 */
	public void notifyFinished() {
		if (callback != null) {
			callback.notifyFinished();
		}
	}
	
	public interface StudyPaperCallback {
		void notifyRightButton(boolean visible);
		void setRightIcon(int icon);
		void notifyFinished();
		void onStatusChange(AbstractPaper paper);
	}

}
