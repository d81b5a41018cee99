/*
 * A standalone suggestion page with one text field and a submit button. The field is cleared when
 * the view is built and again on every init. Submitting trims the text, ignores it if empty, shows
 * a toast when offline, and otherwise starts a single SuggestionTask through the delegate. The
 * result callback is registered with the activity only once.
 */
package cn.com.renrera.yuexue.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.task.SuggestionTask;

/**
 * 用户建议 ui
 * 
 */
public class Suggestion extends BaseUi {

    private static final String TAG = Suggestion.class.getSimpleName();
    private ViewGroup rootView = null;

    EditText suggestionEt;

    private Button submitBtn;

    private Dialog progressDialog;
    private SuggestionTask submitTask;
    private TaskCallback submitCallbackTask;

    @Override
    public View createView(boolean init) {
        // The view is inflated on the first call or when init is true; otherwise the cached root
        // is returned.
        if (rootView == null || init) {
            buildView();
        }
        return rootView;
    }

    @Override
    public void init() {
        // Every init clears leftover text.
        clearInput();
    }

    private void buildView() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.suggestion, null);
        initViews();
        setListeners();
        // Runs after initViews, because clearInput needs suggestionEt to be found first.
        clearInput();
    }

    private void initViews() {
        suggestionEt = (EditText) rootView.findViewById(R.id.suggestion_et);
        submitBtn = (Button) rootView.findViewById(R.id.suggestion_btn);
    }

    private void setListeners() {
        submitBtn.setOnClickListener(new SuggestionClickListener(this));
        // The null check keeps one callback registration per instance.
        if (submitCallbackTask == null) {
            submitCallbackTask = new SuggestionSubmitTask(this);
            activity.addListener(submitCallbackTask);
        }
    }
    
    /** 清空建议输入框。 */
    private void clearInput() {
        suggestionEt.setText("");
    }
    
    /** 提交建议。 */
    final void submit() {
        String suggestion = suggestionEt.getText().toString().trim();
        // Text that is empty after trimming is ignored without any message.
        if (!StringUtils.isEmpty(suggestion)) {
            if (isNetworkAvailable()) {
                // The dialog is created before the running check, so it is replaced even when the
                // check blocks a new task.
                progressDialog = DialogUtils.createLoadingDialog(context,
                        context.getString(R.string.Submitting));
                // A second SuggestionTask is not started while one is running.
                if (!delegate.isTaskRunning(SuggestionTask.class.getName())) {
                    submitTask = new SuggestionTask();
                    submitTask.setDialog(progressDialog);
                    delegate.addTask(submitTask);
                    submitTask.start(new String[] { suggestion });
                }
            } else {
                this.showToast(R.string.no_connection);
            }
        }
    }

}
