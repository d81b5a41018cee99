/*
 * Sets up the student-facing tab for a StuExamPaper. Only exam and survey resource types get a
 * tab, both using StudentExamPaperViewToStu with a username-prefixed title. Course or unknown
 * types add nothing.
 */
package cn.com.renrera.yuexue.ui.tabs;

import cn.com.renrera.yuexue.model.StuExamPaper;
import cn.com.renrera.yuexue.ui.paper.StudentExamPaperViewToStu;
import cn.com.renrera.yuexue.ui.paper2.PaperPresenter;
import cn.com.renrera.yuexue.view.ResourceType;

public class StuExamPaperToStuTabs extends PaperPresenter {

	@Override
	public void setupTabs() {
		if (this.paper != null && this.paper instanceof StuExamPaper) {
			StuExamPaper studyPaper = (StuExamPaper) this.paper;
			// A null resource type fails every equals test here, so no tab is added.
			if (ResourceType.Exam.value.equals(studyPaper.getResource_type())) {
				paperTabsView.setupTab(new StudentExamPaperViewToStu(), studyPaper.getUsername() + "--试卷答题");
			} else if (ResourceType.Survey.value.equals(studyPaper.getResource_type())) {
				paperTabsView.setupTab(new StudentExamPaperViewToStu(), studyPaper.getUsername() + "--调查问卷");
			}
		}
	}
}
