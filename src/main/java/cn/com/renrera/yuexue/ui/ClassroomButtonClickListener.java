package cn.com.renrera.yuexue.ui;

import android.view.View;

/**
 * Tells the monitor's change listener that the classroom panel is closed.
 */
class ClassroomButtonClickListener implements android.view.View.OnClickListener {
    
    final ClassroomMonitor monitor;
    
    ClassroomButtonClickListener(ClassroomMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onClick(View v) {
        monitor.monitorListener.onMonitorChanged();
    }
}
