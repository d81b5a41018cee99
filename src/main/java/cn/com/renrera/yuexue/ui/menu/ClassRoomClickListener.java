/*
 * Forwards any click on the bound view to the owning ClassRoomListMenuUi's loadTask.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.view.View;

class ClassRoomClickListener implements View.OnClickListener {

	final ClassRoomListMenuUi roomUi;

	ClassRoomClickListener(ClassRoomListMenuUi ui) {
		roomUi = ui;
	}

	@Override
	public void onClick(View v) {
		roomUi.loadTask();
	}

}
