/*
 * Dialog button handler that cancels the dialog, which also runs any cancel listener set on it.
 */
package cn.welnetor.android.util;

import android.content.DialogInterface;

/* package */class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
