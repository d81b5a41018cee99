/*
 * Login screen. The button starts a LoginTask with the typed account and password, and the result
 * is handled by a listener registered under the name task.login. Separate helper classes built
 * with this activity handle the logo touch, root-layout resizes, the two prompt dialogs and the
 * task result; they call back into the package-level methods below. The button stays disabled from
 * the click until handleLoginFailure enables it again.
 */
package cn.com.renrera.yuexue.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.service.PullMessgeService;
import cn.welnetor.android.util.Config;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.extra.widget.resize.ResizeFrameLayout;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.task.LoginTask;
import cn.com.renrera.yuexue.util.UiHelper;

/**
 * 登录界面：账号、密码、登录按钮；长按图标6秒可输入账号（输入BCadmin时设置服务器地址）
 */
@Injectable
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created with the activity instance as a field initializer, so it exists before onCreate
	 * runs.
	 */
	final Handler handler = new LoginHandler(this);

	@InjectView(viewId = R.id.login_root)
	private ResizeFrameLayout rootLayout;

	@InjectView(viewId = R.id.login_logo)
	private ImageView logoView;

	/**
	 * Package-private, unlike the other injected views, so other classes in this package can read
	 * or set the account text.
	 */
	@InjectView(viewId = R.id.login_account)
	EditText accountText;

	@InjectView(viewId = R.id.login_password)
	private EditText passwordText;

	@InjectView(viewId = R.id.login_btn)
	private Button loginButton;

	@InjectView(viewId = R.id.login_progress)
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must run before the listener setup below, because the @InjectView fields stay null until
		// injection fills them.
		ViewInjector.inject(this, this);

		rootLayout.setOnResizeListener(new LoginResizeListener(this));
		logoView.setOnTouchListener(new LoginTouchListener(this));
		loginButton.setOnClickListener(this);
		addListener(new LoginTaskCallback(this, "task.login"));
	}

	@Override
	public void onClick(View v) {
		hideKeyboard();
		// Disabled before the task starts, so repeated taps cannot start a second login. Only
		// handleLoginFailure enables it again.
		loginButton.setEnabled(false);
		LoginTask task = new LoginTask();
		task.setView(progressBar);
		// The account is trimmed of surrounding whitespace, but the password is passed exactly as
		// typed.
		task.start(accountText.getText().toString().trim(), passwordText.getText().toString());
	}

	/** 长按6秒后输入账号 */
	void enableServerInput() {
		// The prompt is prefilled with whatever the account field currently holds.
		DialogUtils.createPromptDialog(this, "账号", null, accountText.getText().toString(),
				new LoginAccountListener(this)).show();
	}

	/** 设置服务器地址 */
	void showServerDialog() {
		// The prompt is prefilled with the address Config currently returns.
		DialogUtils.createPromptDialog(this, "服务器地址", null, Config.getIp(),
				new LoginServerListener(this)).show();
	}

	/** 3: 键盘弹出（布局变矮），隐藏图标；2: 键盘收起，显示图标 */
	void handleStateMessage(int what) {
		// Any code other than 3, including 2, shows the logo.
		logoView.setVisibility(what == 3 ? View.GONE : View.VISIBLE);
	}

	void onLoginSuccess() {
		/** 启动消息推送服务 */
		PullMessgeService.startPullService(context);
		// The push service is started before leaving the screen. finish() then takes the login
		// screen off the back stack, so Back from the main screen does not return here.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, UiHelper.getMainActivityClass());
		startActivity(intent);
		finish();
	}

	void handleLoginFailure(boolean clearPassword, String message) {
		showToast(message);
		// The password is cleared only when the caller asks for it; the account text is always
		// kept.
		if (clearPassword) {
			passwordText.setText("");
		}
		loginButton.setEnabled(true);
	}
}
