/*
 * When the group settings dialog's button is pressed, reads the dialog and hands the count, the
 * remark and the auto-or-manual choice to monitor.submitGroupSetting.
 */
package cn.com.renrera.yuexue.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.com.renrera.yuexue.R;

/**
 * 选择分组设置
 */
class GroupGenerateDialogListener implements android.content.DialogInterface.OnClickListener {
    
    private final EditText countInput;
    
    private final EditText remarkInput;
    
    private final RadioGroup modeGroup;
    
    final ClassroomMonitor monitor;
    
    GroupGenerateDialogListener(ClassroomMonitor monitor,
            EditText countInput, EditText remarkInput, RadioGroup modeGroup) {
        this.monitor = monitor;
        this.countInput = countInput;
        this.remarkInput = remarkInput;
        this.modeGroup = modeGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String countStr = countInput.getText().toString();
        // Submits only for a non-empty count of at least 1. For example, "3" passes, while "0" or
        // "" do nothing. Text that is not an integer makes new Integer throw
        // NumberFormatException.
        if (countStr != null && countStr.length() > 0 && new Integer(countStr) >= 1) {
            String remark = remarkInput.getText().toString();
            // The first argument is true only when the checked radio button is group_auto_rb.
            monitor.submitGroupSetting(R.id.group_auto_rb == modeGroup
                    .getCheckedRadioButtonId(),
                    countStr.toString(), remark);
        }
    }
}
