/*
 * Dismisses the dialog whose button was pressed, whichever button index arrives in which.
 */
package cn.com.renrera.yuexue.ui;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    
    final ClassroomMonitor monitor;
    
    DialogDismissListener(ClassroomMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
