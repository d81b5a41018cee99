/*
 * Lists work order messages, with each row built and bound by a WorkOrderMsgItemUi that is created
 * once per inflated row and kept in its tag. The action listener is passed to a UI object only
 * when it is created, so setListener must be called before rows are first drawn. Each bind hands
 * over the message and position and then calls init.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.welnetor.android.adapter.BaseListAdapter;
import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.adapter.listener.MessageActionListener;
import cn.com.renrera.yuexue.model.Message;
import cn.com.renrera.yuexue.ui.WorkOrderMsgItemUi;

public class WorkOrderMessageAdapter extends BaseListAdapter<Message> {

    private MessageActionListener listener;

    public WorkOrderMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkOrderMsgItemUi ui;
        if (convertView == null) {
            ui = new WorkOrderMsgItemUi();
            // context must be a BaseActivity for this cast to succeed.
            ui.attachContext(context, (BaseActivity) context);
            ui.setStartListener(listener);
            convertView = ui.createView(false);
            convertView.setTag(ui);
        } else {
            ui = (WorkOrderMsgItemUi) convertView.getTag();
        }
        Message message = items.get(position);

        // A null message skips binding, so a recycled row keeps its previous content.
        if (message != null) {
            ui.setMessage(message);
            ui.setPosition(position);
            ui.init();
        }

        return convertView;
    }

    public void setListener(MessageActionListener listener) {
        this.listener = listener;
    }

}
