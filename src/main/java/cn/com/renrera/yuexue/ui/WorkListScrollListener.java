/*
 * While the work list scrolls, records the first visible position as the timeline page and shows
 * the create date of the matching group in the timeline's header text.
 */
package cn.com.renrera.yuexue.ui;

import android.widget.AbsListView;

import java.text.ParseException;

class WorkListScrollListener implements AbsListView.OnScrollListener {

    final WorkListTimeLine timeLine;

    WorkListScrollListener(WorkListTimeLine timeLine) {
        this.timeLine = timeLine;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        timeLine.page = timeLine.listView.getFirstVisiblePosition();
        if (timeLine.taskGroups.size() > 0) {
            try {
                // With a single group, index 0 is used whatever the first visible row is.
                // Otherwise the first visible position indexes the groups directly.
                int position = timeLine.taskGroups.size() == 1 ? 0 : timeLine.page;
                String createTime = timeLine.taskGroups.get(position).getCreateTime();
                String date = timeLine.formatDate(createTime);
                timeLine.timeText.setText(timeLine.fullDateFormat.format(timeLine.dateFormat.parse(date)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

}
