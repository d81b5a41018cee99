package cn.welnetor.android.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.welnetor.android.ResourceIds;
import cn.welnetor.android.net.ApiProxy;
import cn.welnetor.oauth.client.AccessToken;
import cn.welnetor.android.net.SearchLogger;
import cn.welnetor.android.net.TokenProvider;
import cn.welnetor.android.net.client.SearchLogClient;

/**
 * Activity which displays a login screen to the user.
 */
public class LoginTestActivity extends Activity {

    /**
     * The running login task, or null.
     */
    private LoginTask loginTask = null;

    // Values for email and password at the time of the login attempt.
    private String email;
    /**
     * Read by the background task, so they are captured before it starts.
     */
    private String password;

    // UI references.
    private EditText emailField;
    private EditText passwordField;
    View loginForm;
    View loginStatus;
    private TextView loginStatusMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes.activity_login_test);
        
        // Set up the login form.
        email = getIntent().getStringExtra("com.example.android.authenticatordemo.extra.EMAIL");
        emailField = (EditText) findViewById(ResourceIds.IdRes.email);
        emailField.setText(email);

        passwordField = (EditText) findViewById(ResourceIds.IdRes.password);
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));

        loginForm = findViewById(ResourceIds.IdRes.login_form);
        loginStatus = findViewById(ResourceIds.IdRes.login_status);
        loginStatusMessage = (TextView) findViewById(ResourceIds.IdRes.login_status_message);

        findViewById(ResourceIds.IdRes.sign_in_button).setOnClickListener(new LoginClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(ResourceIds.MenuRes.login_test, menu);
        return true;
    }

    /**
     * Attempts to sign in with the account specified by the login form.
     */
    public void attemptLogin() {
        // Only one login runs at a time; further taps are ignored until the task ends.
        if (loginTask != null) {
            return;
        }

        // Reset errors.
        emailField.setError(null);
        passwordField.setError(null);

        // Store values at the time of the login attempt.
        email = emailField.getText().toString();
        password = passwordField.getText().toString();

        // Show a progress spinner, and kick off a background task to perform the user login attempt.
        loginStatusMessage.setText(ResourceIds.StringRes.login_progress_signing_in);
        showProgress(true);
        // An AsyncTask can run only once, so a new one is made per attempt.
        loginTask = new LoginTask();
        loginTask.execute((Void) null);
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Both views are made visible before fading so the cross-fade is seen; the listeners
            // hide the faded one at the end.
            loginStatus.setVisibility(View.VISIBLE);
            loginStatus.animate()
                .setDuration(shortAnimTime)
                .alpha(show ? 1 : 0)
                .setListener(new ProgressAnimatorListener(this, show));

            loginForm.setVisibility(View.VISIBLE);
            loginForm.animate()
                .setDuration(shortAnimTime)
                .alpha(show ? 0 : 1)
                .setListener(new FormAnimatorListener(this, show));
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show and hide the relevant UI components.
            loginStatus.setVisibility(show ? View.VISIBLE : View.GONE);
            loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }
    
    /**
     * Unused by the task, which calls the real token provider.
     */
    private static final String[] demoAccounts = new String[]{
        "foo@example.com:hello", "bar@example.com:world"
    };
    /**
     * Represents an asynchronous login task used to authenticate the user.
     */
    public class LoginTask extends AsyncTask<Void, Void, Boolean> {
        
        @Override
        protected Boolean doInBackground(Void... params) {
            // 验证帐号和密码是否正确
            try {
                // An interrupted wait counts as a failed login.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return false;
            }
            try {
                ApiProxy.getInstance().configure(SearchLogClient.class, SearchLogger.class);
                TokenProvider tokenProvider = ApiProxy.getInstance().getTokenProvider();
                
                AccessToken loginResult = tokenProvider.loginWithPassword(email, password);
                System.out.println(loginResult);
                
                SearchLogger searchLogger = (SearchLogger) ApiProxy.getInstance().getProxy();
                searchLogger.sendSearchLog();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed login shows the password error.
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first so a new attempt can start while the error is shown.
            loginTask = null;
            showProgress(false);
            if (success) {
                finish();
            } else {
                passwordField.setError(getString(ResourceIds.StringRes.error_incorrect_password));
                passwordField.requestFocus();
            }
        }

        @Override
        protected void onCancelled() {
            // Resets state like a normal finish but sets no error.
            loginTask = null;
            showProgress(false);
        }
    }
}
