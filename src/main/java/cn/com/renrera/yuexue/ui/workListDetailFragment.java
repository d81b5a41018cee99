/*
 * Shows one homework task as a row with a sequence icon, the task text, and delete or add buttons.
 * createView inflates the layout once, injects the annotated views and attaches four listeners;
 * init then fills those views from the task. Both createView and setTask must come before init,
 * because refreshContent uses the injected views and the task fields without null checks. The
 * editable and addable flags choose between an edit box with buttons and a read-only text view,
 * and they take effect only at the next init.
 */
package cn.com.renrera.yuexue.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.ui.BaseUi;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.WorkTask;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.view.ProgressIconResolver;

@Injectable
public class workListDetailFragment extends BaseUi {

    private static final String TAG = workListDetailFragment.class.getSimpleName();

    private ViewGroup rootView;

    WorkTask task;

    RefreshCallback refreshCallback;

    WorkTaskCallback taskCallback;

    /**
     * Defaults to editable mode with no add button. setEditable and setAddable change only the
     * mode that refreshContent reads on its next run.
     */
    private boolean editable = true;

    private boolean addable = false;

    @InjectView(viewId = R.id.worksequence)
    private ImageView sequenceIcon = null;

    @InjectView(viewId = R.id.dlet)
    ImageView deleteIcon = null;

    @InjectView(viewId = R.id.workcontent)
    private TextView contentText = null;

    @InjectView(viewId = R.id.resend)
    private TextView resendText = null;

    @InjectView(viewId = R.id.workcontentEdit)
    EditText contentEdit = null;

    @InjectView(viewId = R.id.delet)
    private ImageButton deleteButton = null;

    @InjectView(viewId = R.id.add)
    private ImageButton addButton = null;

    public interface WorkTaskCallback {
        void onTaskChosen(WorkTask task);
    }

    public interface RefreshCallback {
        void onRefresh();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setTask(WorkTask task) {
        this.task = task;
    }

    @Override
    public View createView(boolean forceCreate) {
        // Inflates only on the first call or when forced, so repeated calls return the same view
        // tree and its listeners are not attached twice.
        if (forceCreate || null == rootView) {
            inflateLayout();
        }
        return rootView;
    }

    public void setAddable(boolean addable) {
        this.addable = addable;
    }

    private void inflateLayout() {
        // Inflating with a null parent means the layout params of the XML root are not applied
        // until the view is added to a container.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.worklist_layout, null);
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        // Injection must run before the typeface calls, because until then contentText and
        // contentEdit are still null.
        ViewInjector.inject(this, rootView);
        contentText.setTypeface(FontLoader.getBodyTypeface());
        contentEdit.setTypeface(FontLoader.getBodyTypeface());
    }

    /**
     * Each listener receives this fragment. Note the mapping: the deleteIcon image gets the clear
     * listener, while deleteButton gets the select listener.
     */
    private void bindListeners() {
        deleteIcon.setOnClickListener(new WorkListDetailClearClickListener(this));
        addButton.setOnClickListener(new WorkListDetailSendClickListener(this));
        contentEdit.addTextChangedListener(new WorkListDetailTextWatcher(this));
        deleteButton.setOnClickListener(new WorkListDetailSelectClickListener(this));
    }

    public void setStartListener(RefreshCallback listener) {
        this.refreshCallback = listener;
    }

    public void setTaskCallback(WorkTaskCallback taskChosenCallback) {
        this.taskCallback = taskChosenCallback;
    }

    @Override
    public void init() {
        refreshContent();
    }

    private void refreshContent() {
        Log.d(TAG, "subid = " + task.getSubjectid() + "    " + task.getTasksquence());
        sequenceIcon.setVisibility(View.VISIBLE);
        // The background resource comes from ProgressIconResolver, looked up by the task's
        // sequence value.
        sequenceIcon.setBackgroundResource(ProgressIconResolver.fromSequence(task.getTasksquence()).iconResId);
        // Editable mode shows the edit box and the delete button and hides both text views; the
        // add button appears only when addable is also true. Read-only mode shows contentText and
        // hides every button. It makes deleteIcon INVISIBLE, which, unlike GONE, keeps the icon's
        // space in the layout.
        if (editable) {
            contentEdit.setVisibility(View.VISIBLE);
            contentEdit.setText(task.getHomework_content());
            deleteButton.setVisibility(View.VISIBLE);
            resendText.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
            if (addable) {
                addButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.GONE);
            }
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentEdit.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            contentText.setText(task.getHomework_content());
        }
    }

}
