/*
 * Start screen that picks the first real screen and then closes. When the class loads it sets
 * AppState.index to 1. If AppState.enabled is false and both the stored access token and key are
 * non-empty, it starts the message pull service, clears the "is_in_application" flag and opens the
 * main activity; otherwise it registers entities and opens login. A version check task also starts
 * unless one is already running.
 */
package cn.com.renrera.yuexue.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import cn.welnetor.android.service.PullMessgeService;
import cn.welnetor.android.task.GlobalTaskManager;
import cn.welnetor.android.util.PrefUtils;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.EntityRegistry;
import cn.com.renrera.yuexue.task.CheckLatestVersionTask;
import cn.com.renrera.yuexue.util.AppState;
import cn.com.renrera.yuexue.util.UiHelper;

/**
 * 启动页：已登录时进入主界面，否则进入登录界面
 */
public class LauncherActivity extends BaseActivity {
	
	static {
		// Runs once, when the class is first loaded, not on each launch.
		AppState.index = 1;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		routeToNextScreen();
		
		// finish() in routeToNextScreen does not stop onCreate, so the check still starts. The
		// global task manager keeps a second launch from starting a duplicate check.
		if (!GlobalTaskManager.isTaskRunning(CheckLatestVersionTask.class.getName())) {
			CheckLatestVersionTask checkTask = new CheckLatestVersionTask();
			GlobalTaskManager.addTask(checkTask);
			checkTask.execute();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	private void routeToNextScreen() {
		String accessToken = PrefUtils.getString("welnetor.accesstoken");
		String accessKey = PrefUtils.getString("welnetor.accesskey");
		// AppState.enabled being true sends the user to login even when credentials are stored.
		if (!AppState.enabled && !StringUtils.isEmpty(accessToken)
				&& !StringUtils.isEmpty(accessKey)) {
			/** 启动消息推送服务 */
			PullMessgeService.startPullService(context);
			PrefUtils.putBoolean("is_in_application", false);
			
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, UiHelper.getMainActivityClass());
			startActivity(intent);
			finish();
		} else {
			// Entity registration happens only on the login path.
			EntityRegistry.registerEntities();
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
}
