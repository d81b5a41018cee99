/*
 * Builds the tabs for an ExamPaper according to its resource type. Exam and survey papers get an
 * answering view plus a comment view, and course papers get a courseware reading view plus a
 * comment view. Only the labels differ between exam and survey. Any other paper class or resource
 * type adds no tabs.
 */
package cn.com.renrera.yuexue.ui.tabs;

import cn.com.renrera.yuexue.model.ExamPaper;
import cn.com.renrera.yuexue.ui.paper.CommentPaperView;
import cn.com.renrera.yuexue.ui.paper.CoursePaperView;
import cn.com.renrera.yuexue.ui.paper.ExamPaperView;
import cn.com.renrera.yuexue.ui.paper2.PaperPresenter;
import cn.com.renrera.yuexue.view.ResourceType;

public class ExamPaperTabs extends PaperPresenter {

	@Override
	public void setupTabs() {
		if (this.paper != null && this.paper instanceof ExamPaper) {
			ExamPaper ExamPaper = (ExamPaper) this.paper;
			// The constant's value is the receiver of equals, so a null resource type matches no
			// branch instead of throwing.
			if (ResourceType.Exam.value.equals(ExamPaper.getResource_type())) {
				paperTabsView.setupTab(new ExamPaperView(), "试卷答题");
				paperTabsView.setupTab(new CommentPaperView(), "习后感");
			} else if (ResourceType.Survey.value.equals(ExamPaper.getResource_type())) {
				paperTabsView.setupTab(new ExamPaperView(), "调查问卷");
				paperTabsView.setupTab(new CommentPaperView(), "交流");
			} else if (ResourceType.Course.value.equals(ExamPaper.getResource_type())) {
				paperTabsView.setupTab(new CoursePaperView(), "课件阅读");
				paperTabsView.setupTab(new CommentPaperView(), "习后感");


			}
		}
	}

}
