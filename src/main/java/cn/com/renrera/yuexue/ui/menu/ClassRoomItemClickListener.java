/*
 * Looks up the tapped row in the owning ClassRoomListMenuUi's adapter and hands the GradeClass
 * found there to roomSeries.
 */
package cn.com.renrera.yuexue.ui.menu;

import android.view.View;
import android.widget.AdapterView;

import cn.com.renrera.yuexue.model.GradeClass;

class ClassRoomItemClickListener implements AdapterView.OnItemClickListener {

	final ClassRoomListMenuUi roomUi;

	ClassRoomItemClickListener(ClassRoomListMenuUi ui) {
		roomUi = ui;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GradeClass clz = (GradeClass) roomUi.adapter.getItem(position);
		// A null item at that position is ignored, so roomSeries never receives null.
		if (null != clz) {
			roomUi.roomSeries(clz);
		}
	}

}
