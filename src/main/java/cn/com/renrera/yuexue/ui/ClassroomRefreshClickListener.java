/*
 * Opens the classroom monitor's group dialog on click. The clicked view is ignored, so every view
 * this is attached to behaves the same way.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

class ClassroomRefreshClickListener implements android.view.View.OnClickListener {
    
    final ClassroomMonitor monitor;
    
    ClassroomRefreshClickListener(ClassroomMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onClick(View v) {
        monitor.showGroupDialog();
    }
}
