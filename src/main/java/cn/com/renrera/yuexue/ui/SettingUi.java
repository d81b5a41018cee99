/*
 * Builds the settings screen: a profile pane, a suggestion pane and a change-password pane live in
 * one inflated root view and are switched by visibility. Clicks go to onClick and the phone
 * field's focus changes go to onFocusChange; these start logout, password, suggestion,
 * profile-update or version-check tasks. Before starting, each entry point checks that no task of
 * the same class is already running. Result callbacks are created once in setListeners and
 * registered with the activity under string keys. The avatar flow chains three activity results
 * (pick or capture, then crop, then display and upload), and phone edits are sent on focus change
 * or when the page is dismissed.
 */
package cn.com.renrera.yuexue.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.BCApplication;
import cn.welnetor.android.adapter.MenuListAdapter;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.model.DefaultPopMenuItem;
import cn.welnetor.android.model.PopMenuItem;
import cn.welnetor.android.task.GlobalTaskManager;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.android.util.VoiceConfig;
import cn.welnetor.android.widget.LoadingDialog;
import cn.welnetor.android.widget.MenuPopupWindow;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.LoginActivity;
import cn.com.renrera.yuexue.api.param.ProfileRequest;
import cn.com.renrera.yuexue.task.ChangePasswordTask;
import cn.com.renrera.yuexue.task.CheckLatestVersionTask;
import cn.com.renrera.yuexue.task.LogoutTask;
import cn.com.renrera.yuexue.task.SuggestionTask;
import cn.com.renrera.yuexue.task.UserInfoTask;
import cn.com.renrera.yuexue.ui.menu.BaseMenuUi;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人设置页面。
 */
@Injectable
public class SettingUi extends BaseMenuUi implements View.OnClickListener, View.OnFocusChangeListener,
        MenuPopupWindow.ItemClickListener {
    
    private static final String TAG = SettingUi.class.getSimpleName();
    
    /**
     * The inflated layout. It is null until the first createView and is replaced by a fresh
     * inflation whenever createView(true) is called.
     */
    private ViewGroup rootView = null;
    
    @InjectView(viewId = R.id.user_portrait_iv)
    private ImageView portraitIv;
    
    @InjectView(viewId = R.id.user_info_ly)
    private ViewGroup userInfoLayout;
    
    @InjectView(viewId = R.id.chg_pwd_ly)
    private ViewGroup changePwdLayout;
    
    @InjectView(viewId = R.id.suggestion_ly)
    private ViewGroup suggestionLayout;
    
    @InjectView(viewId = R.id.user_name_tv)
    private TextView userNameTv;
    
    @InjectView(viewId = R.id.user_no_tv)
    private TextView userNoTv;
    
    @InjectView(viewId = R.id.user_phone_et)
    private EditText userPhoneEt;
    
    @InjectView(viewId = R.id.user_phone_info_iv)
    private ImageView userPhoneInfoIv;
    
    @InjectView(viewId = R.id.user_rank_tv)
    private TextView userRankTv;
    
    @InjectView(viewId = R.id.user_bean_tv)
    private TextView userBeanTv;
    
    @InjectView(viewId = R.id.exit_btn)
    private ImageButton exitBtn;
    
    @InjectView(viewId = R.id.chk_version_btn)
    private ImageButton chkVersionBtn;
    
    @InjectView(viewId = R.id.change_pwd_btn)
    private ImageButton changePwdBtn;
    
    @InjectView(viewId = R.id.score_rule_btn)
    private ImageButton scoreRuleBtn;
    
    @InjectView(viewId = R.id.suggestion_btn)
    private ImageButton suggestionBtn;
    
    @InjectView(viewId = R.id.suggestion_cancel_btn)
    private ImageButton suggestionCancelBtn;
    
    @InjectView(viewId = R.id.suggestion_confirm_btn)
    private ImageButton suggestionConfirmBtn;
    
    @InjectView(viewId = R.id.suggestion_et)
    EditText suggestionEt;
    
    @InjectView(viewId = R.id.user_info_btn)
    private Button userInfoBtn;
    
    @InjectView(viewId = R.id.picture_quality_btn)
    private Button pictureQualityBtn;
    
    @InjectView(viewId = R.id.about_btn)
    private Button aboutBtn;
    
    @InjectView(viewId = R.id.pwd_cancel_btn)
    private ImageButton pwdCancelBtn;
    
    @InjectView(viewId = R.id.pwd_confirm_btn)
    private ImageButton pwdConfirmBtn;
    
    @InjectView(viewId = R.id.old_pwd_et)
    private EditText oldPwdEt;
    
    @InjectView(viewId = R.id.new_pwd_et)
    private EditText newPwdEt;
    
    @InjectView(viewId = R.id.new_pwd2_et)
    private EditText newPwd2Et;
    
    /**
     * Whichever dialog was shown last is stored here: either the logout confirmation or the
     * version-check dialog overwrites it.
     */
    LoadingDialog alertDialog;
    
    /**
     * A fresh loading dialog is assigned before each submission and handed to the task through
     * setDialog. It is created before the running-task check, so it is replaced even when no new
     * task starts.
     */
    private Dialog progressDialog;
    
    private ChangePasswordTask changePwdTask;
    
    /**
     * Callback fields are created at most once by the null checks in setListeners, so rebuilding
     * the view does not register duplicate listeners with the activity.
     */
    private TaskCallback updatePwdTask;
    
    private LogoutTask exitTask;
    
    private TaskCallback logoutTask;
    
    private SuggestionTask suggestionTask;
    
    private TaskCallback suggestionListenerTask;
    
    /**
     * The storage path is resolved once, when the field is initialised. Camera output and crop
     * output both use faceImage.jpg under it, so each new avatar overwrites the previous file.
     */
    private String imageDir = AppUtils.getStoragePath(StorageDir.DCIM, true);
    
    /**
     * Set when a 121 or 122 result arrives and read when the crop result 102 comes back. It is
     * null before any pick in this instance.
     */
    private File faceImageFile;
    
    /**
     * Cached by refreshPhone. isPhoneChanged compares the edit text against it to decide whether a
     * profile update is needed.
     */
    private String mobile = null; // 当前手机号码
    
    private UserInfoTask submitUserInfoTask;
    
    private TaskCallback userInfoTask;
    /* 选择图片的来源 */
    private MenuPopupWindow<MenuListAdapter> avatarPopup = null;
    
    /**
     * Inflates only on the first call or when init is true; otherwise it returns the cached root,
     * so injected views and listeners persist between calls.
     */
    @Override
    public View createView(boolean init) {
        if (rootView == null || init) {
            buildView();
        }
        return rootView;
    }
    
    @Override
    public View getView(boolean clear) {
        // A true clear argument forces a rebuild through createView.
        return createView(clear);
    }
    
    @Override
    public void reset() {
        // 主界面每次选中设置标签时回到个人信息页
        createView(false);
        // init must follow createView, because showTab and refreshInfo dereference injected views
        // that exist only after buildView.
        init();
    }
    
    @Override
    public void init() {
        // Tab 1 is the profile pane.
        showTab(1);
        refreshInfo();
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.setting;
    }
    
    private void buildView() {
        // The layout is inflated with no parent. Injection happens in setTypefaces, so that call
        // must come before setListeners, which uses the injected views.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutResId(), null);
        setTypefaces();
        setListeners();
    }
    
    private void setTypefaces() {
        // Every @InjectView field is populated here; the typeface calls below would fail on null
        // views if this line were moved after them.
        ViewInjector.inject(this, rootView);
        userNameTv.setTypeface(FontLoader.getBodyTypeface());
        userNoTv.setTypeface(FontLoader.getBodyTypeface());
        userPhoneEt.setTypeface(FontLoader.getTitleTypeface());
        userRankTv.setTypeface(FontLoader.getTitleTypeface());
        userBeanTv.setTypeface(FontLoader.getTitleTypeface());
        suggestionEt.setTypeface(FontLoader.getBodyTypeface());
    }
    
    private void setListeners() {
        // All clickable views share this object as their listener, and onClick tells them apart by
        // view id.
        portraitIv.setOnClickListener(this);
        chkVersionBtn.setOnClickListener(this);
        changePwdBtn.setOnClickListener(this);
        suggestionBtn.setOnClickListener(this);
        scoreRuleBtn.setOnClickListener(this);
        exitBtn.setOnClickListener(this);
        pwdCancelBtn.setOnClickListener(this);
        pwdConfirmBtn.setOnClickListener(this);
        suggestionCancelBtn.setOnClickListener(this);
        suggestionConfirmBtn.setOnClickListener(this);
        userInfoBtn.setOnClickListener(this);
        pictureQualityBtn.setOnClickListener(this);
        aboutBtn.setOnClickListener(this);
        userPhoneEt.setOnFocusChangeListener(this);
        // Each callback is keyed by a task name string. The null check keeps it to one
        // registration even if buildView runs again after createView(true).
        if (logoutTask == null) {
            logoutTask = new SettingUiLoadCallback(this, "task.logout");
            activity.addListener(logoutTask);
        }
        if (updatePwdTask == null) {
            updatePwdTask = new SettingToastTask(this, "task.updatePWD");
            activity.addListener(updatePwdTask);
        }
        if (suggestionListenerTask == null) {
            suggestionListenerTask = new SettingClearTask(this, "task.suggestion");
            activity.addListener(suggestionListenerTask);
        }
        if (userInfoTask == null) {
            userInfoTask = new SettingUserInfoTask(this, "task.userinfo");
            activity.addListener(userInfoTask);
        }
    }
    
    /** 从当前会话中获取信息。 */
    private void refreshInfo() {
        // The name comes from the session. The portrait loads asynchronously from the session
        // profile URL, with circle options built from the default portrait.
        userNameTv.setText(UserSession.getUserName());
        refreshPhone();
        final int defaultPortrait = UserSession.getDefaultCirclePortrait(null, null);
        ImageLoader.getInstance().displayImage(ImageUrlUtils.getPortraitUrl(UserSession.getProfileUrl()), portraitIv,
                ImageUtils.createCircleOptions(defaultPortrait));
    }
    
    /** 为用户设置或更新个人电话。*/
    final void refreshPhone() {
        // With no mobile number, the field is emptied, given the red background and the info icon
        // is shown. Otherwise the number is shown on the blue background and the icon is hidden.
        // The value is cached in mobile for later comparison.
        mobile = UserSession.getCurrentUser().getMobile();
        if (StringUtils.isEmpty(mobile)) {
            userPhoneEt.setText("");
            userPhoneEt.setBackgroundResource(R.drawable.bg_txtinfo_red);
            userPhoneInfoIv.setVisibility(View.VISIBLE);
        } else {
            userPhoneEt.setText(mobile);
            userPhoneEt.setBackgroundResource(R.drawable.bg_txtinfo_blue);
            userPhoneInfoIv.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Branches are tested in order against the injected views' ids. A click whose id matches
        // none of them does nothing.
        int id = v.getId();
        if (id == exitBtn.getId()) {
            showLogoutDialog();
        } else if (id == portraitIv.getId()) {
            showAvatarPicker();
        } else if (id == chkVersionBtn.getId()) {
            checkVersion();
        } else if (id == scoreRuleBtn.getId()) {
            // 积分规则按钮暂无操作
        } else if (id == changePwdBtn.getId()) {
            showTab(3);
        } else if (id == suggestionBtn.getId()) {
            showTab(2);
        } else if (id == suggestionCancelBtn.getId() || id == pwdCancelBtn.getId()) {
            // Both cancel buttons return to the profile pane without clearing what was typed.
            showTab(1);
        } else if (id == suggestionConfirmBtn.getId()) {
            submitSuggestion();
        } else if (id == pwdConfirmBtn.getId() && validatePasswords()) {
            submitPassword();
        } else if (id == userInfoBtn.getId()) {
            showPage(new UserInfo());
        } else if (id == pictureQualityBtn.getId()) {
            showPage(new PictureQuality());
        } else if (id == aboutBtn.getId()) {
            showPage(new About());
        }
    }
    
    /** 以对话框显示个人资料、画质、关于页面。 */
    private void showPage(BaseUi page) {
        // The page is shown as a dialog fragment tagged with its class simple name.
        page.setShowsDialog(true);
        page.show(activity.getSupportFragmentManager(), page.getClass().getSimpleName());
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs before super.onDismiss, so a number that was typed but never lost focus is still
        // submitted.
        submitPhoneIfChanged(); // 如果手机号码发生变化，则向服务器发出请求
        super.onDismiss(dialog);
    }
    
    /** 切换tab。 */
    private void showTab(int index) {
        // Index 1 shows the profile pane, 2 the suggestion pane and 3 the password pane; any other
        // value hides all three. INVISIBLE keeps each hidden pane's layout space.
        userInfoLayout.setVisibility(1 == index ? View.VISIBLE : View.INVISIBLE);
        suggestionLayout.setVisibility(2 == index ? View.VISIBLE : View.INVISIBLE);
        changePwdLayout.setVisibility(3 == index ? View.VISIBLE : View.INVISIBLE);
    }
    
    /**是否确认退出*/
    private void showLogoutDialog() {
        // The confirm and cancel listeners both receive this page so they can act on it.
        alertDialog = new LoadingDialog(context, VoiceConfig.voiceTypes[2]);
        alertDialog.setMessage(context.getString(R.string.sureExitCurAccount));
        alertDialog.setConfirmListener(new SettingLogoutClickListener(this));
        alertDialog.setCancelListener(new SettingDismissClickListener(this));
        alertDialog.show();
    }
    
    /** 跳转到登录页面。 */
    final void gotoLogin() {
        Intent intent = new Intent();
        // CLEAR_TOP is set and the login activity is started before the other windows are finished
        // and the success toast is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, LoginActivity.class);
        startActivity(intent);
        showToast(R.string.exitCurAccountSuccess);
        // 关闭窗口：登录页面尚未创建，关闭其余全部窗口
        BCApplication.getInstance().getWidgetManager().finishUntil(null);
    }
    
    /** 处理拍照和获取图片的结果。 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);
        // Cancelled or failed results are ignored, so any faceImageFile from an earlier pick is
        // kept.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request 122 is a gallery pick and 121 a camera capture; both launch a crop into
        // faceImage.jpg with request 102, and 102 displays and uploads the result. Trace: pick
        // from gallery, 122 OK, crop with the picked uri and mode 0, 102 OK, showAvatar,
        // submitUserInfo(null, file).
        switch (requestCode) {
        // 从相册中获取图片
            case 122:
                faceImageFile = new File(imageDir + "faceImage.jpg");
                // The gallery result's uri is the crop source.
                startActivityForResult(ImageUtils.createCropIntent(faceImageFile, data.getData(), 0),
                        102);
                break;
            // 拍摄图片
            case 121:
                faceImageFile = new File(imageDir + "faceImage.jpg");
                // The camera path passes a null source and mode 1, because the capture was already
                // written to faceImage.jpg in onItemClicked.
                startActivityForResult(ImageUtils.createCropIntent(faceImageFile, null, 1), 102);
                break;
            // 头像剪裁
            case 102:
                // Guards against a crop result that arrives without a 121 or 122 result earlier in
                // this instance.
                if (faceImageFile != null) {
                    this.showAvatar(faceImageFile.getAbsolutePath());
                }
                break;
            default:
                break;
        }
    }
    
    /** 提交注销请求。 */
    final void requestLogout() {
        // The task receives 1 when the network is available and 0 otherwise, so logout is still
        // attempted offline. The delegate check prevents a second LogoutTask while one runs.
        progressDialog = DialogUtils.createLoadingDialog(context, "正在退出当前账号");
        if (!delegate.isTaskRunning(LogoutTask.class.getName())) {
            exitTask = new LogoutTask();
            exitTask.setDialog(progressDialog);
            delegate.addTask(exitTask);
            exitTask.execute(isNetworkAvailable() ? 1 : 0);
        }
    }

    /** 检查更新。 */
    private void checkVersion() {
        // Offline, only a toast is shown. This task is tracked by GlobalTaskManager rather than
        // the page delegate, and its cancelable dialog is shown before the task executes.
        if (isNetworkAvailable()) {
            if (!GlobalTaskManager.isTaskRunning(CheckLatestVersionTask.class.getName())) {
                alertDialog = new LoadingDialog(context,  VoiceConfig.voiceTypes[0]);
                alertDialog.setMessage(context.getString(R.string.versionChecking));
                alertDialog.setCancelable(true);
                alertDialog.show();
                CheckLatestVersionTask task = new CheckLatestVersionTask();
                GlobalTaskManager.addTask(task);
                task.execute();
                task.setUpdateListener(new SettingVersionCheckListener(this));
            }
        } else {
            this.showToast(R.string.no_connection);
        }
    }
    
    /**显示图片来源选择*/
    private void showAvatarPicker() {
        // A new popup is built on each call. The item order fixes the positions onItemClicked
        // relies on: 0 is the local picture and 1 is the camera. It drops 50 pixels below the
        // portrait.
        avatarPopup = new MenuPopupWindow<MenuListAdapter>(context);
        List<PopMenuItem> items = new ArrayList<PopMenuItem>();
        items.add(new DefaultPopMenuItem(context.getString(R.string.select_pic_local)));
        items.add(new DefaultPopMenuItem(context.getString(R.string.select_pic_capture)));
        avatarPopup.setItems(items);
        avatarPopup.setItemClickListener(this);
        avatarPopup.setBackgroundResource(R.drawable.bg_dialog_info_green_star);
        avatarPopup.setupContent();
        avatarPopup.showAsDropDown(portraitIv, 0, 50);
    }
    
    @Override
    public void onItemClicked(int position, String itemId, String desc) {
        // Acting only on a showing popup, then clearing the field, means a repeated callback does
        // nothing. Any position other than 0 opens the camera.
        if (avatarPopup != null && avatarPopup.isShowing()) {
            avatarPopup.dismiss();
            avatarPopup = null;
            
            if (position == 0) {// 从相册中获取图片
                startActivityForResult(ImageUtils.createImagePickerIntent(context), 122);
            } else {// 拍摄图片获取头像
                File file = new File(imageDir + "faceImage.jpg");
                // The camera writes to the same faceImage.jpg that the crop step later reads.
                startActivityForResult(ImageUtils.createCameraIntent(context, file), 121);
            }
        }
    }

    /** 显示头像。 */
    private void showAvatar(String url) {
        // The local file is shown at once, before the upload. It is then submitted with a null
        // phone, so only the portrait is sent.
        final int defaultPortrait = UserSession.getDefaultCirclePortrait(null, null);
        ImageLoader.getInstance().displayImage(ImageUrlUtils.toLocalUrl(url), portraitIv,
                ImageUtils.createCircleOptions(defaultPortrait));
        // 提交用户信息
        submitUserInfo(null, faceImageFile);
    }

    /** 输入控件焦点变化事件。 */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Fires on both focus gain and focus loss; a submit happens only when the text differs
        // from the cached number and is a valid phone.
        Log.d(TAG, "onFocusChange:" + hasFocus);
        if (v.getId() == userPhoneEt.getId() && isPhoneChanged()) {
            submitUserInfo(userPhoneEt.getText().toString(), null);
        }
    }

    /** 如果输入的手机号码已经改变，则提交到服务器。 */
    public void submitPhoneIfChanged() {
        // Callers outside the focus listener, such as onDismiss, use this to flush a pending phone
        // edit.
        if (isPhoneChanged()) {
            submitUserInfo(userPhoneEt.getText().toString(), null);
        }
    }
    
    /**
     * 判断电话号码是否发生变化
     */
    private boolean isPhoneChanged() {
        String phone = userPhoneEt.getText().toString();
        // Both conditions must hold. With no cached number, any valid input counts as changed,
        // because equals(null) is false.
        return !phone.equals(mobile) && StringUtils.isValidPhone(phone);
    }

    /** 校验密码相关的输入框。 */
    private boolean validatePasswords() {
        // isFocusView becomes true at the first failing field, and only that field takes focus.
        // Later failures still get errors and are cleared. It returns true only when all three
        // fields are non-empty after trimming and the two new passwords match. Example: old empty,
        // new "abc", repeat "abd" means old is focused and cleared, repeat gets the mismatch error
        // and is cleared, and the result is false.
        Boolean isFocusView = false;
        if (StringUtils.isEmpty(oldPwdEt.getText().toString().trim())) {
            oldPwdEt.setError(oldPwdEt.getHint());
            if (!isFocusView) {
                isFocusView = true;
                if (isFocusView) {
                    oldPwdEt.requestFocus();
                }
            }
            oldPwdEt.setText("");
        }
        
        String newPwd = newPwdEt.getText().toString().trim();
        if (StringUtils.isEmpty(newPwd)) {
            newPwdEt.setError(newPwdEt.getHint());
            if (!isFocusView) {
                isFocusView = true;
                if (isFocusView) {
                    newPwdEt.requestFocus();
                }
            }
            newPwdEt.setText("");
        }
        
        String newPwd2 = newPwd2Et.getText().toString().trim();
        if (StringUtils.isEmpty(newPwd2)) {
            newPwd2Et.setError(newPwd2Et.getHint());
            if (!isFocusView) {
                isFocusView = true;
                if (isFocusView) {
                    newPwd2Et.requestFocus();
                }
            }
            newPwd2Et.setText("");
        } else if (!newPwd.equals(newPwd2)) {
            newPwd2Et.setError(context.getString(R.string.updatePW_repwd_err_hint));
            if (!isFocusView) {
                isFocusView = true;
                if (isFocusView) {
                    newPwd2Et.requestFocus();
                }
            }
            newPwd2Et.setText("");
        }
        return !isFocusView;
    }

    /** 修改密码 */
    private void submitPassword() {
        // Trimmed values are sent: the old and new passwords only, not the repeat. Trimming
        // matches the comparison done in validatePasswords.
        String oldPwd = oldPwdEt.getText().toString().trim();
        String newPwd = newPwdEt.getText().toString().trim();
        if (isNetworkAvailable()) {
            progressDialog = DialogUtils.createLoadingDialog(context, context.getString(R.string.Submitting));
            if (!delegate.isTaskRunning(ChangePasswordTask.class.getName())) {
                changePwdTask = new ChangePasswordTask();
                changePwdTask.setDialog(progressDialog);
                delegate.addTask(changePwdTask);
                changePwdTask.start(new String[] { oldPwd, newPwd });
            }
        } else {
            this.showToast(R.string.no_connection);
        }
    }

    /** 发送建议 */
    private void submitSuggestion() {
        // Text that is empty after trimming is ignored without any message. Offline gives a toast,
        // and a running SuggestionTask blocks a new one.
        String suggestion = suggestionEt.getText().toString().trim();
        if (!StringUtils.isEmpty(suggestion)) {
            if (isNetworkAvailable()) {
                progressDialog = DialogUtils.createLoadingDialog(context, context.getString(R.string.Submitting));
                if (!delegate.isTaskRunning(SuggestionTask.class.getName())) {
                    suggestionTask = new SuggestionTask();
                    suggestionTask.setDialog(progressDialog);
                    delegate.addTask(suggestionTask);
                    suggestionTask.start(new String[] { suggestion });
                }
            } else {
                this.showToast(R.string.no_connection);
            }
        }
    }
    
    /** 提交用户信息 */
    private void submitUserInfo(String phone, File portrait) {
        // The username always comes from the session. Phone and portrait are set only when
        // non-null, so phone and avatar changes travel as separate requests. While a UserInfoTask
        // is running, a new request is dropped.
        if (isNetworkAvailable()) {
            progressDialog = DialogUtils.createLoadingDialog(context, context.getString(R.string.Submitting));
            if (!delegate.isTaskRunning(UserInfoTask.class.getName())) {
                ProfileRequest request = new ProfileRequest();
                request.setUsername(UserSession.getUserName());
                if (phone != null) {
                    request.setMobile(phone);
                }
                if (portrait != null) {
                    request.setImageFile(portrait);
                }
                submitUserInfoTask = new UserInfoTask(request);
                submitUserInfoTask.setDialog(progressDialog);
                delegate.addTask(submitUserInfoTask);
                submitUserInfoTask.executeDefault();
            }
        } else {
            this.showToast(R.string.no_connection);
        }
    }
}
