package cn.com.renrera.yuexue.ui;

import android.view.View;

/**
 * Delegates the classroom button click to the monitor's current button handler.
 */
class ClassroomButtonClickListener implements android.view.View.OnClickListener {
    
    final ClassroomMonitor monitor;
    
    ClassroomButtonClickListener(ClassroomMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onClick(View v) {
        monitor.buttonHandler.onButtonClick();
    }
}
