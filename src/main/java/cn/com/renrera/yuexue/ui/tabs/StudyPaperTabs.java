/*
 * Builds the teacher-side tabs for a StudyPaper by resource type. Exam and survey papers each get
 * four tabs: completion details, analysis, paper info and comments, with survey-specific labels.
 * Course papers get three tabs, since there is no analysis tab, and use the teacher course view
 * for their info tab. A paper of another class, or with an unmatched type, gets no tabs.
 */
package cn.com.renrera.yuexue.ui.tabs;

import cn.com.renrera.yuexue.model.StudyPaper;
import cn.com.renrera.yuexue.ui.paper.AnalysisPaperView;
import cn.com.renrera.yuexue.ui.paper.CommentPaperView;
import cn.com.renrera.yuexue.ui.paper.CompleteStatusPaperView;
import cn.com.renrera.yuexue.ui.paper.TeacherCoursePaperView;
import cn.com.renrera.yuexue.ui.paper.TeacherExamPaperView;
import cn.com.renrera.yuexue.ui.paper2.PaperPresenter;
import cn.com.renrera.yuexue.view.ResourceType;

public class StudyPaperTabs extends PaperPresenter {

	@Override
	public void setupTabs() {
		if (this.paper != null && this.paper instanceof StudyPaper) {
			StudyPaper studyPaper = (StudyPaper) this.paper;
			// StudyPaper exposes its type through getResourceType, whereas the other tab builders
			// read getResource_type.
			if (ResourceType.Exam.value.equals(studyPaper.getResourceType())) {
				paperTabsView.setupTab(new CompleteStatusPaperView(), "学生详情");
				paperTabsView.setupTab(new AnalysisPaperView(), "成绩分析");// for exam
				paperTabsView.setupTab(new TeacherExamPaperView(), "试卷信息");
				paperTabsView.setupTab(new CommentPaperView(), "习后感");
			} else if (ResourceType.Survey.value.equals(studyPaper.getResourceType())) {
				// Survey papers reuse the exam views; only the tab labels change.
				paperTabsView.setupTab(new CompleteStatusPaperView(), "学生详情");
				paperTabsView.setupTab(new AnalysisPaperView(), "调查分析");// for survey
				paperTabsView.setupTab(new TeacherExamPaperView(), "问卷信息");
				paperTabsView.setupTab(new CommentPaperView(), "交流");
			} else if (ResourceType.Course.value.equals(studyPaper.getResourceType())) {
				// Course papers get a reading-details tab over the same completion view and skip
				// the analysis tab.
				paperTabsView.setupTab(new CompleteStatusPaperView(), "阅读详情");
				paperTabsView.setupTab(new TeacherCoursePaperView(), "课件信息");
				paperTabsView.setupTab(new CommentPaperView(), "习后感");
			}

		}
	}

}
