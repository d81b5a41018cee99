/*
 * On a tap in the student list, opens the position dialog for the student at that index of
 * monitor.classUsers and attaches a listener to that dialog.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.com.renrera.yuexue.model.MonitorUser;

/**
 * 选择学生
 */
class ClassroomUserSelectListener implements AdapterView.OnItemClickListener {
    
    final ClassroomMonitor monitor;

    ClassroomUserSelectListener(ClassroomMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        monitor.showSetPositionDialog((MonitorUser) monitor.classUsers.get(position));
        // positionDialog is read only after showSetPositionDialog returns, so the listener goes to
        // whatever dialog that call left in the field.
        monitor.positionDialog.setStartListener(new PositionDialogDismissListener(this));
    }
}
