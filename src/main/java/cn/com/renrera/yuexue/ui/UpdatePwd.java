/*
 * Builds the change-password form from the update_pwd layout, checks its three fields and starts a
 * ChangePasswordTask with the old and new passwords. createView(boolean) inflates once and caches
 * rootView unless refresh is set. validateInputs and submitPassword are package-private and read
 * the same three fields, each trimmed. submitPassword starts a task only when the network is
 * available and no ChangePasswordTask is already running.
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
import cn.com.renrera.yuexue.task.ChangePasswordTask;

public class UpdatePwd extends BaseUi implements View.OnClickListener {

    private static final String TAG = UpdatePwd.class.getSimpleName();

    private EditText oldPwdView;

    private EditText newPwdView;

    private EditText rePwdView;

    private Button submitButton;

    private Button cancelButton;

    private ChangePasswordTask pwdTask;
    private Dialog progressDialog;
    private ViewGroup rootView = null;

    private TaskCallback resultListener;

    @Override
    public View createView(boolean refresh) {
        // rootView is null on the first call, and refresh forces a new inflate that replaces every
        // bound widget reference.
        if (rootView == null || refresh) {
            createView();
        }
        return rootView;
    }

    @Override
    public void init() {
        updateView();
    }

    private void createView() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.update_pwd, null);

        bindViews();
        // Must follow bindViews, because it reads submitButton, which is null until bindViews
        // runs.
        bindListeners();
        updateView();
    }

    private void bindViews() {
        oldPwdView = (EditText) rootView.findViewById(R.id.oldpwd);
        newPwdView = (EditText) rootView.findViewById(R.id.newpwd);
        rePwdView = (EditText) rootView.findViewById(R.id.renewpwd);
        submitButton = (Button) rootView.findViewById(R.id.btnSubmit);
        cancelButton = (Button) rootView.findViewById(R.id.btnCancel);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new UpdatePwdClickListener(this));

        // The null check keeps a refreshed view from registering a second result callback with the
        // activity.
        if (resultListener == null) {
            resultListener = new UpdatePwdTask(this);
            activity.addListener(resultListener);
        }
    }

    private void updateView() {

    }

    @Override
    public void onClick(View v) {
    }

    final boolean validateInputs() {
        // Every empty field gets its error, but only the first failing field, in top-to-bottom
        // order, takes focus, because hasError is set just once.
        Boolean hasError = false;
        EditText etView;
        String input;

        // 用户原密码必填
        etView = oldPwdView;
        input = etView.getText().toString().trim();
        if (StringUtils.isEmpty(input)) {
            etView.setError(etView.getHint());
            if (!hasError) {
                hasError = true;
                etView.requestFocus();
            }
            // Clearing whitespace-only input makes the hint visible again; for example, "   "
            // trims to empty, is flagged and then emptied.
            etView.setText("");
        }

        // 用户新密码必填
        etView = newPwdView;
        input = etView.getText().toString().trim();
        String inputNew = input;
        if (StringUtils.isEmpty(input)) {
            etView.setError(etView.getHint());
            if (!hasError) {
                hasError = true;
                etView.requestFocus();
            }
            etView.setText("");
        }

        // 重复用户新密码必填
        etView = rePwdView;
        input = etView.getText().toString().trim();
        String repasswd = input;
        if (StringUtils.isEmpty(input)) {
            etView.setError(etView.getHint());
            if (!hasError) {
                hasError = true;
                etView.requestFocus();
            }
            etView.setText("");
        } else if (!inputNew.equals(repasswd)) {
            etView.setError("\u4e8c\u6b21\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\uff01");
            if (!hasError) {
                hasError = true;
                etView.requestFocus();
            }
            etView.setText("");
        }

        // True only when no field was flagged.
        return !hasError;
    }

    final void submitPassword() {
        String oldpwd = oldPwdView.getText().toString().trim();
        String newpwd = newPwdView.getText().toString().trim();

        if (isNetworkAvailable()) {
            progressDialog = DialogUtils.createLoadingDialog(context, context.getString(R.string.Submitting));
            if (!delegate.isTaskRunning(ChangePasswordTask.class.getName())) {
                pwdTask = new ChangePasswordTask();
                pwdTask.setDialog(progressDialog);
                delegate.addTask(pwdTask);
                // The old password is the first array element and the new password is the second.
                pwdTask.start(new String[] { oldpwd, newpwd });
            }
        } else {

            showToast(R.string.no_connection);
        }
    }
}
