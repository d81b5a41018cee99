/*
 * Shows a teacher's per-item analysis of a paper as a grid with a header row of item titles, a
 * left column of user groups and a body of per-user chart cells. The three parts sit in separate
 * scroll views that onScrollChanged keeps aligned, so the grid reads as one table. loadResult
 * starts an AnalysisPaperResultTask for the current class and paperId. refreshData then rebuilds
 * the visible row list from sourceUsers, keeping the groups that were expanded, and hands the same
 * list to the group and body adapters so their rows line up. Item clicks go out through Callback.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.model.TreeNode;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.extra.widget.NoScrollHListView;
import cn.welnetor.extra.widget.NoScrollListView;
import cn.welnetor.extra.widget.ObservableHScrollView;
import cn.welnetor.extra.widget.ObservableHVScrollView;
import cn.welnetor.extra.widget.ObservableVScrollView;
import cn.welnetor.extra.widget.scroll.ScrollListener;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.AnalysisGroupAdapter;
import cn.com.renrera.yuexue.adapter.AnalysisPieAdapter;
import cn.com.renrera.yuexue.adapter.AnalysisTitleAdapter;
import cn.com.renrera.yuexue.model.AnalysisPaperUser;
import cn.com.renrera.yuexue.task.AnalysisPaperResultTask;
import cn.com.renrera.yuexue.util.UserSession;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

@Injectable
public class LimitTrainAnalysisForTeacher extends BaseUi implements View.OnClickListener,
        AdapterView.OnItemClickListener, ScrollListener, AnalysisPieAdapter.OnChartItemClickListener {

    private static final String TAG = LimitTrainAnalysisForTeacher.class.getSimpleName();

    private ViewGroup contentView = null;

    @InjectView(viewId = R.id.title_scroll)
    private ObservableHScrollView titleScroll;

    @InjectView(viewId = R.id.title_list)
    private NoScrollHListView titleList;

    @InjectView(viewId = R.id.group_scroll)
    private ObservableVScrollView groupScroll;

    @InjectView(viewId = R.id.group_list)
    private NoScrollListView groupList;

    @InjectView(viewId = R.id.body_scroll)
    private ObservableHVScrollView bodyScroll;

    @InjectView(viewId = R.id.body_list)
    private NoScrollListView bodyList;

    @InjectView(viewId = R.id.refresh_btn)
    private ImageButton refreshBtn;

    @InjectView(viewId = R.id.close_btn)
    private ImageButton closeBtn;

    /**
     * Number of item columns, copied from titles.size() on each refreshData and passed to the body
     * adapter.
     */
    private int itemCount = 0;

    private String itemTitleFormat;

    private Dialog loadingDialog;

    private AnalysisTitleAdapter titleAdapter;
    private AnalysisGroupAdapter groupAdapter;
    private AnalysisPieAdapter bodyAdapter;
    private AnalysisPaperResultTask resultLoader;

    private String paperId;
    private TaskCallback loadTask;
    private Callback callback;

    /**
     * Top-level rows of the latest result; refreshData copies them and adds the children of
     * expanded groups.
     */
    List<TreeNode<AnalysisPaperUser>> sourceUsers = new ArrayList<TreeNode<AnalysisPaperUser>>();
    private List<String> titles = new ArrayList<String>();
    /**
     * Flattened rows shown in both the group column and the body, with each expanded group
     * followed by its children.
     */
    private List<TreeNode<AnalysisPaperUser>> displayUsers = new ArrayList<TreeNode<AnalysisPaperUser>>();

    @Override
    public View createView(boolean reload) {
        // The view is inflated only on the first call or when a reload is asked for, so later
        // calls reuse the same contentView.
        if (contentView == null || reload) {
            initView();
        }
        return contentView;
    }

    @Override
    public void init() {
        loadResult();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.limittrain_for_techer;
    }

    private void initView() {
        // Read before buildTitles needs it; it holds the MessageFormat pattern that turns a
        // 1-based index into a column title.
        itemTitleFormat = context.getString(R.string.PaperItemIdx);

        contentView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutResId(), null);
        setupAdapters();
        bindListeners();
    }

    private void setupAdapters() {
        // The @InjectView fields stay null until injection, so it must run before any list or
        // scroll view below is touched.
        ViewInjector.inject(this, contentView);
        titleAdapter = new AnalysisTitleAdapter(context);
        groupAdapter = new AnalysisGroupAdapter(context);
        bodyAdapter = new AnalysisPieAdapter(context);
        titleList.setAdapter(titleAdapter);
        groupList.setAdapter(groupAdapter);
        bodyList.setAdapter(bodyAdapter);
        bodyScroll.setScrollEnable(true);
    }

    private void bindListeners() {
        titleScroll.setScrollViewListener(this);
        groupScroll.setScrollViewListener(this);
        bodyScroll.setScrollViewListener(this);
        groupList.setOnItemClickListener(this);
        bodyAdapter.setOnItemClickListener(this);
        refreshBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        // The guard keeps a reload through createView from creating and registering a second
        // listener with the activity.
        if (loadTask == null) {
            loadTask = new LoadTeacherAnalysisTask(this, "task.load.analysis.paper.result");
            activity.addListener(loadTask);
        }
    }

    public void setPaperId(String paperId) {
        // A null or unchanged id keeps the cached titles and rows. A new paper clears both, so the
        // titles are rebuilt and no earlier expansion carries over.
        if (paperId != null && !paperId.equals(this.paperId)) {
            this.paperId = paperId;
            titles.clear();
            displayUsers.clear();
        }
    }

    public interface Callback {
        void onClose();

        void onPraxesSelected(AnalysisPaperUser user, int praxeIndex);
    }

    public void setStartListener(Callback listener) {
        callback = listener;
    }

    final void refreshData() {
        // Titles are built once per paper; setPaperId empties the list to force a rebuild.
        if (titles.size() == 0) {
            buildTitles();
        }
        itemCount = titles.size();
        List<TreeNode<AnalysisPaperUser>> childrenDisplay = new ArrayList<TreeNode<AnalysisPaperUser>>();
        // Starts from the top-level rows only; children are put back just for groups that were
        // open before.
        childrenDisplay.addAll(sourceUsers);
        if (displayUsers.size() > 0) {
            insertExpandedChildren(childrenDisplay);
        }
        displayUsers = childrenDisplay;
        groupAdapter.replaceItems(displayUsers);
        groupAdapter.notifyDataSetChanged();

        bodyAdapter.setItemCount(itemCount);
        bodyAdapter.replaceItems(displayUsers);
        bodyAdapter.notifyDataSetChanged();
        // Realigns the body with the header's horizontal offset and the group column's vertical
        // offset after its content changes.
        bodyScroll.scrollTo(titleScroll.getScrollX(), groupScroll.getScrollY());
    }

    private void buildTitles() {
        // The column count comes from the first source user's praxes results. For example, 3
        // results pass the arguments 1, 2 and 3 to the title pattern.
        int praxesSize = sourceUsers.get(0).getValue().getPraxesResult().size();
        for (int i = 0; i < praxesSize; i++) {
            titles.add(MessageFormat.format(itemTitleFormat, i + 1));
        }
        titleAdapter.replaceItems(titles);
        titleAdapter.notifyDataSetChanged();
    }

    // Keeps the top-level groups that were expanded before the reload expanded in the new data.
    private void insertExpandedChildren(List<TreeNode<AnalysisPaperUser>> data) {
        if (displayUsers.size() == 0) {
            return;
        }
        List<String> expandedIds = new ArrayList<String>();
        for (TreeNode<AnalysisPaperUser> node : displayUsers) {
            if (node.getParent() == null && node.isExpanded()) {
                expandedIds.add(node.getId());
            }
        }
        // Walks backwards so that inserting children after index i does not shift the groups still
        // to be visited. With groups A and B both expanded and two children each, B gives [A, B,
        // b1, b2], then A gives [A, a1, a2, B, b1, b2].
        for (int i = data.size() - 1; i >= 0; i--) {
            TreeNode<AnalysisPaperUser> node = data.get(i);
            if (expandedIds.contains(node.getId())) {
                insertChildren(data, i, node);
                node.setExpanded(true);
            }
        }
    }

    private void insertChildren(List<TreeNode<AnalysisPaperUser>> data, int i,
            TreeNode<AnalysisPaperUser> group) {
        if (CollectionUtils.isEmpty(group.getChildren())) {
            return;
        }
        for (TreeNode<AnalysisPaperUser> child : group.getChildren()) {
            // Children already in the list are skipped. i moves forward only on insertion, so the
            // new children follow the group in their own order.
            if (!data.contains(child)) {
                i++;
                // Setting the parent marks the row as a child, which toggleUser and
                // insertExpandedChildren check to tell it from a group.
                child.setParent(group);
                data.add(i, child);
            }
        }
    }

    @Override
    public void onScrollChanged(View who, int l, int t, int oldl, int oldt) {
        // Header scrolling moves the body only horizontally, and group scrolling moves it only
        // vertically. Body scrolling drives both, so all three stay in step whichever one the user
        // drags.
        if (who == titleScroll) {
            bodyScroll.scrollTo(l, bodyScroll.getScrollY());
        }
        else if (who == groupScroll) {
            bodyScroll.scrollTo(bodyScroll.getScrollX(), t);
        }
        else if (who == bodyScroll) {
            titleScroll.scrollTo(l, titleScroll.getScrollY());
            groupScroll.scrollTo(groupScroll.getScrollX(), t);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == refreshBtn.getId()) {
            loadResult();
        }
        else if (v.getId() == closeBtn.getId()) {
            if (callback != null) {
                callback.onClose();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == groupList) {
            toggleUser(position);
        }
    }

    private void toggleUser(int index) {
        TreeNode<AnalysisPaperUser> selected = displayUsers.get(index);
        // Only top-level rows toggle; clicks on child rows do nothing. The body is notified so its
        // chart rows are redrawn along with the group column.
        if (selected.getParent() == null) {
            groupAdapter.toggleNode(selected);
            bodyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPraxesClick(int userIndex, AnalysisPaperUser user, int praxesIndex) {
        Log.d(TAG, "praxesClick." + user.getUsername() + ":" + userIndex + "," + praxesIndex);
        // Group rows are logged but not forwarded; only a single user's item click reaches the
        // callback, with the item index.
        if (!user.isGroup() && callback != null) {
            callback.onPraxesSelected(user, praxesIndex);
        }
    }

    private void loadResult() {
        // Without a connection only a toast is shown and nothing is started.
        if (!activity.isNetworkConnected()) {
            showToast(R.string.no_connection);
            return;
        }
        loadingDialog = DialogUtils.createLoadingDialog(context,
                context.getString(R.string.analysis_load_result));
        // A new load starts only when no AnalysisPaperResultTask is running, so a repeated refresh
        // tap does not start a parallel request. The task receives the current class first and
        // paperId second.
        if (!delegate.isTaskRunning(AnalysisPaperResultTask.class.getName())) {
            resultLoader = new AnalysisPaperResultTask();
            resultLoader.setDialog(loadingDialog);
            delegate.addTask(resultLoader);
            resultLoader.start(new String[] {
                    UserSession.getCurrentGradeClass(), paperId
            });
        }
    }
}
