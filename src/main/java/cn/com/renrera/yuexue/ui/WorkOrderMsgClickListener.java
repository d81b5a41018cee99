/*
 * Forwards a click on a message item to the item's voice adapter with the item's position and
 * voice file, only when an adapter is set.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

class WorkOrderMsgClickListener implements View.OnClickListener {

    final WorkOrderMsgItemUi itemUi;

    WorkOrderMsgClickListener(WorkOrderMsgItemUi itemUi) {
        this.itemUi = itemUi;
    }

    @Override
    public void onClick(View v) {
        if (itemUi.voiceAdapter != null) {
            itemUi.voiceAdapter.onVoiceClick(itemUi.position, itemUi.voiceFile);
        }
    }

}
