/*
 * Sets up a single tab for a student's StuExamPaper, chosen by resource type. Exam and survey
 * papers use the student exam view and course papers use the student course view. Each title is
 * the username, "--", then the kind.
 */
package cn.com.renrera.yuexue.ui.tabs;

import cn.com.renrera.yuexue.model.StuExamPaper;
import cn.com.renrera.yuexue.ui.paper.StudentCoursePaperView;
import cn.com.renrera.yuexue.ui.paper.StudentExamPaperView;
import cn.com.renrera.yuexue.ui.paper2.PaperPresenter;
import cn.com.renrera.yuexue.view.ResourceType;

public class StuExamPaperTabs extends PaperPresenter{
	@Override
	public void setupTabs() {
		if (this.paper != null && this.paper instanceof StuExamPaper) {
			StuExamPaper studyPaper = (StuExamPaper) this.paper;
			if (ResourceType.Exam.value.equals(studyPaper.getResource_type())) {
				// With a username u1 the title is u1--试卷答题, and a null username gives null--试卷答题
				// through string concatenation.
				paperTabsView.setupTab(new StudentExamPaperView(),studyPaper.getUsername()+"--试卷答题");
			} else if (ResourceType.Survey.value.equals(studyPaper.getResource_type())) {
				paperTabsView.setupTab(new StudentExamPaperView(),studyPaper.getUsername()+"--调查问卷");
			} else if (ResourceType.Course.value.equals(studyPaper.getResource_type())) {
				paperTabsView.setupTab(new StudentCoursePaperView(),studyPaper.getUsername()+"--课件阅读");
			}
		}
	}
}
