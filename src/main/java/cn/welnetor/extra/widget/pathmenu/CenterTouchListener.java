/*
 * Turns a three-second hold on the center button into an auto-collapse toggle: a press queues
 * message 3 on the menu's handler and a release withdraws it.
 */
package cn.welnetor.extra.widget.pathmenu;

import android.view.MotionEvent;
import android.view.View;

class CenterTouchListener implements View.OnTouchListener {
    final PathMenuView menu;

    CenterTouchListener(PathMenuView menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (MotionEvent.ACTION_DOWN == action) {
            menu.handler.sendMessageDelayed(menu.handler.obtainMessage(3), 3000);
        } else if (MotionEvent.ACTION_UP == action) {
            menu.handler.removeMessages(3);
        }
        // The event is not consumed, so the button's click listener still runs.
        return false;
    }
}
