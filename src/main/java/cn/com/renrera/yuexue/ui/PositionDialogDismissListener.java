/*
 * When the position dialog is confirmed, dismisses the monitor's result dialog. It reaches the
 * monitor through the select listener that created this one.
 */
package cn.com.renrera.yuexue.ui;

/**
 * 消除结果对话框
 */
class PositionDialogDismissListener implements SetPosionDilog.PosionListener {
    
    final ClassroomUserSelectListener parent;

    PositionDialogDismissListener(ClassroomUserSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        parent.monitor.resultDialog.dismiss();
    }
}
