/*
 * Handles a task result for the owning ClassRoomListMenuUi: on success it replaces the UI's class
 * list with the GradeClass list stored under "task.data" and refreshes the list, and on error it
 * shows a toast that ends with the result's message.
 */
package cn.com.renrera.yuexue.ui.menu;

import java.util.List;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.model.GradeClass;

class ClassRoomTaskCallback implements TaskCallback {

	final ClassRoomListMenuUi roomUi;

	ClassRoomTaskCallback(ClassRoomListMenuUi ui) {
		roomUi = ui;
	}

	@Override
	public void handleResult(TaskResult result) {
		if (result.isSuccess()) {
			List<GradeClass> clazzes = (List<GradeClass>) result.getData("task.data");
			// A null or empty result keeps the classes already shown instead of clearing them.
			if (!CollectionUtils.isEmpty(clazzes)) {
				roomUi.classes.clear();
				roomUi.classes.addAll(clazzes);
				roomUi.refreshList();
			}
		} else if (result.isError()) {
			roomUi.showToast("取任课班级错误," + result.getMessage());
		}
	}

	@Override
	public String getName() {
		return "task.getclasses";
	}

}
