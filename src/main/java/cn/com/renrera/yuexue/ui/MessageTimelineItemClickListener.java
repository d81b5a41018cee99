/*
 * Turns a tap on the message timeline into a reply event: the tapped message is wrapped in a
 * success result and fired through the timeline's activity. Taps on the header row or on anything
 * past the last message are ignored.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.welnetor.android.task.TaskResult;

/**
 * 点击消息：打开回复/评论输入框
 * 
 */
class MessageTimelineItemClickListener implements AdapterView.OnItemClickListener {

    final MessageTimeline timeline;

    MessageTimelineItemClickListener (MessageTimeline timeline){
        this.timeline = timeline;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第一项为列表头，不对应消息；点中的消息交给回复回调
        if (position > 0 && position <= timeline.messages.size()) {
            TaskResult result = TaskResult.success();
            // Example: with three messages, positions 1 to 3 map to indexes 0 to 2, and position 4
            // fails the bound check.
            result.putData("task.extra_obj", timeline.messages.get(position - 1));
            timeline.activity.fireEvent("task.show.message.reply", result);
        }
    }
}
