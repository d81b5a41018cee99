/*
 * Opens the task sheet passed in the "tasklist" extra. It uses the teacher paper view when the
 * session user type equals UserRole.TEACHER.value, and the student view otherwise. onCreate binds
 * the view to this activity, hands it the task, installs the view that createView(false) returns,
 * and only then calls init.
 */
package cn.com.renrera.yuexue.activities;

import android.content.Intent;
import android.os.Bundle;

import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.model.TaskListModel;
import cn.com.renrera.yuexue.ui.paper.WorkOderStuWritePaper;
import cn.com.renrera.yuexue.ui.paper.WorkOderStuWritePaperForTea;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.UserRole;

/**
 * 任务单：学生作答，老师批阅学生的作答；提交后以结果码103返回任务列表
 */
public class WorkOrderActivity extends BaseActivity {

	private WorkOderStuWritePaper paperView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the extra is missing, this is null, and the null is passed on to setTaskModel.
		TaskListModel task = (TaskListModel) getIntent().getSerializableExtra("tasklist");

		if (UserRole.TEACHER.value.equals(UserSession.getUserType())) {
			paperView = new WorkOderStuWritePaperForTea();
		} else {
			paperView = new WorkOderStuWritePaper();
		}
		paperView.attachContext(this, this);
		paperView.setTaskModel(task);
		setContentView(paperView.createView(false));
		paperView.init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// paperView is always assigned in onCreate, so every result from a launched activity
		// reaches the chosen paper view.
		paperView.onActivityResult(requestCode, resultCode, data);
	}
}
