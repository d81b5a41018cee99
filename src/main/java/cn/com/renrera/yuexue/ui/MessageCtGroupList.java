/*
 * Shows the message groups in a pull-to-refresh list, combining local pages read from
 * `MessageGroupDao` with network loads by `LoadMessageGroupTask`. Both kinds of load use a
 * create-date cursor: the first group's date for pulling down, the last group's date for loading
 * more. `refresh` (also triggered by tapping the empty text) reads the first local page and then
 * starts a top refresh. A callback holding this list is registered with the activity for task
 * results. `noMoreData` stops further local reads once a page comes back short. A tapped row is
 * reported to the listener set by `setStartListener`.
 */
package cn.com.renrera.yuexue.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.extra.widget.PullRefreshListView;
import cn.welnetor.extra.widget.refresh.OnRefreshListener;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.MessageGroupAdapter;
import cn.com.renrera.yuexue.dao.MessageGroupDao;
import cn.com.renrera.yuexue.model.MessageGroup;
import cn.com.renrera.yuexue.task.LoadMessageGroupTask;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 消息群组列表
 * 
 */
public class MessageCtGroupList extends BaseUi {

    private static final String TAG = MessageCtGroupList.class.getSimpleName();

    /**
     * 加载中提示
     */
    private View loadingView;

    /**
     * 当没有内容时展示
     */
    private View emptyView;

    private TextView emptyText;

    /**
     * 群组列表
     */
    PullRefreshListView groupListView;

    private MessageGroupAdapter groupAdapter;

    /**
     * 群组数据加载任务
     */
    private LoadMessageGroupTask groupTask;

    private TaskCallback groupListener;

    private ViewGroup rootView = null;
    /**
     * 群组数据
     */
    List<MessageGroup> groups = new ArrayList<MessageGroup>();
    /**
     * 群组数据排序比较器
     */
    Comparator<MessageGroup> sortComparator;

    @Override
    public View createView(boolean force) {
        // Inflation and listener wiring happen only on the first call or when `force` is true;
        // otherwise the cached root is returned.
        if (rootView == null || force) {
            createView();
        }
        return rootView;
    }

    @Override
    public void init() {
    }

    private void createView() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.message_ct_group_list, null);

        // The comparator is created before the views, and it is built with this list.
        sortComparator = new MessageGroupDateComparator(this);
        findViews();
        setupListeners();
    }

    private void findViews() {
        loadingView = (LinearLayout) rootView.findViewById(R.id.loading_data);
        emptyView = rootView.findViewById(R.id.nodata);
        // The empty text is looked up inside the empty view, so the `nodata` layout must contain
        // `NoMessage`; tapping that text reloads the data.
        emptyText = (TextView) emptyView.findViewById(R.id.NoMessage);

        groupListView = (PullRefreshListView) rootView
                .findViewById(R.id.ct_group_lv);

        groupAdapter = new MessageGroupAdapter(context);
        groupListView.setAdapter(groupAdapter);
    }

    private void setupListeners() {

        emptyText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        groupListView.setPullListViewListener(new OnRefreshListener(){
			@Override
			public void onRefresh() {
				refreshFromTop();
			}

			@Override
			public void onLoadMore() {
				loadMore();
			}

        });

        groupListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Positions are shifted down by one because row 0 of this list view is not a
                // group; for example, position 1 selects `groups.get(0)`. Positions that fall
                // outside `groups` after the shift are ignored.
                position--;
                if (position >= 0 && position < groups.size()) {
                    MessageGroup message = groups.get(position);
                    notifySelected(message);
                }
            }
        });

        if (groupListener == null) {
            // The load callback is registered only once per instance, even when the view is
            // rebuilt.
            groupListener = new MessageCtGroupListLoadCallback(this);
            activity.addListener(groupListener);
        }

    }

    private void reloadData() {
        // The local first page is read before the network refresh, so its first row supplies the
        // cursor for `refreshFromTop`.
        loadFirstPage();
        refreshFromTop();
    }

    public void refresh() {
        reloadData();
    }

    final void updateEmptyState() {
        if (CollectionUtils.isEmpty(groups)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    final void refreshAdapter() {
        // The adapter receives the `groups` list itself; the empty state is updated before the
        // adapter is notified.
        groupAdapter.setGroups(groups);
        updateEmptyState();
        groupAdapter.notifyDataSetChanged();
    }

    void notifySelected(MessageGroup message) {
        // With no listener set, a tapped row has no effect.
        if (listener != null) {
            listener.onGroupSelected(message);
        }
    }

    public interface GroupSelectListener {
        public void onGroupSelected(MessageGroup message);
    }

    private GroupSelectListener listener;

    public void setStartListener(GroupSelectListener l) {
        this.listener = l;
    }

    private void loadFirstPage() {
        // 首次进入，加载第一页消息
        noMoreData = false;
        // Resetting `noMoreData` and clearing `groups` makes this a full restart of paging. A null
        // DAO result leaves the list empty and the empty view showing.
        groups.clear();
        loadingView.setVisibility(View.VISIBLE);

        List<MessageGroup> messages = fetchGroups(null);
        if (messages != null) {
            groups.addAll(messages);
            refreshAdapter();
        }
        loadingView.setVisibility(View.GONE);
        updateEmptyState();
    }

    private boolean noMoreData = false;

    private List<MessageGroup> fetchGroups(String before) {
    	MessageGroupDao dao = new MessageGroupDao();//群组Dao实例
        List<MessageGroup> messages = dao.findBefore(before);
        // Fewer than 10 rows marks the local data as exhausted; for example, 7 rows set
        // `noMoreData`, while exactly 10 leave it false so the next `loadMore` reads again. A null
        // result leaves the flag unchanged.
        if (messages != null && messages.size() < 10) {
            // 已经到达最末，不用再尝试加载了
            noMoreData = true;
        }
        return messages;
    }

    final void refreshFromTop() {
        // 刷新头部
        Log.d(TAG, "###第一次刷新");
        String before = null;
        if (!CollectionUtils.isEmpty(groups)) {
            // The top cursor is the first group's create date, or null when the list is empty. It
            // goes to a task created with mode "1".
            before = groups.get(0).getCreate_date();
        }
        if (isNetworkAvailable()) {
            if (!delegate.isTaskRunning(LoadMessageGroupTask.class.getName())) {
            	//获取之前的群组消息
                groupTask = new LoadMessageGroupTask("1");
                if (groups.size() == 0) {
                    groupTask.setView(loadingView);
                }
                delegate.addTask(groupTask);
                groupTask.start(new String[] {before});
            }
        } else {
            // Without a connection the pull indicator is stopped (with `false`) before the toast,
            // so the header does not stay in its refreshing state.
            groupListView.stopRefresh(false);
            showLongToast(R.string.no_connection);
        }
    }

    final void loadMore() {
        // 上滑获取更多历史消息
    	Log.d(TAG, "###第二次刷新");
        String before = null;
        if (!CollectionUtils.isEmpty(groups)) {
            // The bottom cursor is the last group's create date. A local page is read only while
            // `noMoreData` is false, but the network task with mode "0" is started either way.
            before = groups.get(groups.size() - 1).getCreate_date();
        }
        if (!noMoreData) {
            List<MessageGroup> messages = fetchGroups(before);
            if (!CollectionUtils.isEmpty(messages)) {
                groups.addAll(messages);
                refreshAdapter();
            }
        }

        if (isNetworkAvailable()) {
			if (!delegate.isTaskRunning(LoadMessageGroupTask.class.getName())) {
				groupTask = new LoadMessageGroupTask("0");
				if (groups.size() == 0) {
					groupTask.setView(loadingView);
				}
				delegate.addTask(groupTask);
				groupTask.start(new String[] {before});
			}
		} else {
			// Without a connection the load-more footer is stopped before the toast.
			groupListView.stopLoadMore();
			showLongToast(R.string.no_connection);
		}
    }

}
