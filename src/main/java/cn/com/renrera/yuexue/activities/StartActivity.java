/*
 * Splash screen that chooses the first real screen from stored credentials and starts a version
 * check. If the stored access token or access key is empty, the user goes to LoginActivity;
 * otherwise the message pull service starts and the main activity opens. Either way this activity
 * finishes, yet onCreate still goes on to start CheckLatestVersionTask unless one is already
 * running.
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
import cn.com.renrera.yuexue.task.CheckLatestVersionTask;
import cn.com.renrera.yuexue.util.UiHelper;

public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        checkLoginAndNavigate();
        // The running check looks the task up by its class name, and the new task is added to
        // GlobalTaskManager before execute is called.
        if (!GlobalTaskManager.isTaskRunning(CheckLatestVersionTask.class.getName())) {
            CheckLatestVersionTask vtask = new CheckLatestVersionTask();
            GlobalTaskManager.addTask(vtask);
            vtask.execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    private void checkLoginAndNavigate() {
        String access_token = PrefUtils.getString("welnetor.accesstoken");
        String access_key = PrefUtils.getString("welnetor.accesskey");
        // Both values must be non-empty; a token without a key, for example, still sends the user
        // to login.
        if (StringUtils.isEmpty(access_token) || StringUtils.isEmpty(access_key)) {
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            PullMessgeService.startPullService(context);
            PrefUtils.putBoolean("is_in_application", false);
            Intent intent = new Intent();
            // CLEAR_TOP removes activities above an existing main activity in the task instead of
            // stacking another copy on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, UiHelper.getMainActivityClass());
            startActivity(intent);
            finish();
        }
    }
}
