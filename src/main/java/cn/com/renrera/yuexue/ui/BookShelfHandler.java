/*
 * Routes messages to the book shelf screen: only message code 999 makes it reload, and every other
 * code is ignored.
 */
package cn.com.renrera.yuexue.ui;

import android.os.Handler;
import android.os.Message;

class BookShelfHandler extends Handler {

    final BookShelfUi shelfUi;

    BookShelfHandler(BookShelfUi shelfUi) {
        this.shelfUi = shelfUi;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 999:
                shelfUi.reload();
                break;

            default:
                break;
        }
    }

}
