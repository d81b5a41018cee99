/*
 * Shows and edits the current user's profile. populateFields fills the form from UserSession,
 * validateInputs checks it, and submitInfo packs the fields, four publish flags and an optional
 * avatar file into a ProfileRequest that a UserInfoTask runs. The avatar flow continues in
 * onActivityResult: request codes 121 and 122 both point faceImageFile at faceImage.jpg under the
 * DCIM storage path and start a crop activity with request code 2. Code 2 then decodes that file
 * into avatarView. faceImageFile is shared by the picker results, the preview and the request that
 * is submitted.
 */
package cn.com.renrera.yuexue.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.api.param.ProfileRequest;
import cn.com.renrera.yuexue.model.User;
import cn.com.renrera.yuexue.task.UserInfoTask;
import cn.com.renrera.yuexue.util.UserSession;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class UserInfo extends BaseUi implements
        View.OnClickListener {
    private final static String TAG = UserInfo.class.getSimpleName();
    private RelativeLayout iconLayout = null;
    private EditText userNameEdit, nicknameEdit, emailEdit, mobileEdit, birthdayEdit;
    private RadioButton maleRadio, femaleRadio;
    private CheckBox pubNameCheck, pubMailCheck, pubPhoneCheck, pubBirthdayCheck;
    private Button submitButton;
    private Button cancelButton;
    private UserInfoTask userTask;
    private ImageView avatarView;
    private Dialog progressDialog;
    private TaskCallback resultListener;

    private ViewGroup rootView = null;

    /**
     * The two labels become the avatar dialog's items, and the index of the tapped item goes to
     * UserInfoAvatarClickListener.
     */
    private String[] pictureSourceItems = new String[] { "\u95ab\u590b\u5ae8\u93c8\ue100\u6e74\u9365\u5267\u5896", "\u93b7\u5d87\u53ce" };

    private File faceImageFile;

    /**
     * The file name is appended to this path directly, with no separator added here.
     */
    String photoDir = AppUtils.getStoragePath(StorageDir.DCIM, true);

    @Override
    public View createView(boolean refresh) {
        if (rootView == null || refresh) {
            createView();
        }
        return rootView;
    }

    @Override
    public void init() {
        populateFields();
    }

    private void createView() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.userinfo, null);

        bindViews();
        bindListeners();
        populateFields();
    }

    private void bindViews() {
        userNameEdit = (EditText) rootView.findViewById(R.id.userName);
        nicknameEdit = (EditText) rootView.findViewById(R.id.nickname);
        emailEdit = (EditText) rootView.findViewById(R.id.email);
        mobileEdit = (EditText) rootView.findViewById(R.id.mobile);
        birthdayEdit = (EditText) rootView.findViewById(R.id.birthday);
        maleRadio = (RadioButton) rootView.findViewById(R.id.radioMale);
        femaleRadio = (RadioButton) rootView.findViewById(R.id.radioFemale);
        pubNameCheck = (CheckBox) rootView.findViewById(R.id.checkboxPubname);
        // The publish checkboxes route through onClick, so checking one while its field is empty
        // can be undone there.
        pubNameCheck.setOnClickListener(this);
        pubMailCheck = (CheckBox) rootView.findViewById(R.id.checkboxPubmail);
        pubMailCheck.setOnClickListener(this);
        pubPhoneCheck = (CheckBox) rootView.findViewById(R.id.checkboxPubphone);
        pubPhoneCheck.setOnClickListener(this);
        pubBirthdayCheck = (CheckBox) rootView.findViewById(R.id.checkboxPubbirthday);
        pubBirthdayCheck.setOnClickListener(this);
        submitButton = (Button) rootView.findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        cancelButton = (Button) rootView.findViewById(R.id.btnCancel);
        iconLayout = (RelativeLayout) rootView.findViewById(R.id.user_icon_layout);
        iconLayout.setOnClickListener(this);
        avatarView = (ImageView) rootView.findViewById(R.id.User_author_icon);

    }

    private void bindListeners() {
        // The null check keeps a refreshed view from registering a second result callback.
        if (resultListener == null) {
            resultListener = new UserInfoCallback(this);
            activity.addListener(resultListener);
        }
    }

    private void populateFields() {
        // Expects UserSession to return a non-null user, because its fields are read without a
        // check.
        User user = UserSession.getCurrentUser();

        userNameEdit.setText(user.getUsername());
        emailEdit.setText(user.getEmail());
        nicknameEdit.setText(user.getNickname());

        // The default portrait resource is passed into the rounded display options used while the
        // avatar URL loads.
        int defaultHead = UserSession.getDefaultCirclePortrait(null, null);
        ImageLoader.getInstance().displayImage(ImageUrlUtils.toImageUrl(UserSession.getProfileUrl()), avatarView,
                ImageUtils.createRoundedOptions(defaultHead));
        mobileEdit.setText(user.getMobile());

        // Only the value "1" selects male; any other value, including null, selects female.
        if ("1".equals(user.getGender())) {
            maleRadio.setChecked(true);
        } else {
            femaleRadio.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // 根据不同的id进行不同操作
        switch (v.getId()) {
        // 提交用户基本信息
        case R.id.btnSubmit:
            // 提交用户基本信息
            if (validateInputs()) {
                submitInfo();
            }
            break;
        // 点击布局，显示选取头像界面
        case R.id.user_icon_layout:
            showAvatarDialog();
            break;
        case R.id.checkboxPubname:
            // Publishing an empty field is refused: the field shows its hint as an error, is
            // cleared and focused, and the checkbox reverts to unchecked.
            if (pubNameCheck.isChecked() && StringUtils.isEmpty(userNameEdit.getText().toString())) {
                userNameEdit.setError(userNameEdit.getHint());
                userNameEdit.setText("");
                userNameEdit.requestFocus();
                pubNameCheck.setChecked(false);
            }
            break;
        case R.id.checkboxPubmail:
            if (pubMailCheck.isChecked() && StringUtils.isEmpty(emailEdit.getText().toString())) {
                emailEdit.setError(emailEdit.getHint());
                emailEdit.setText("");
                emailEdit.requestFocus();
                pubMailCheck.setChecked(false);
            }
            break;
        case R.id.checkboxPubbirthday:
            if (pubBirthdayCheck.isChecked() && StringUtils.isEmpty(birthdayEdit.getText().toString())) {
                birthdayEdit.setError(birthdayEdit.getHint());
                birthdayEdit.setText("");
                birthdayEdit.requestFocus();
                pubBirthdayCheck.setChecked(false);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Reads raw text without trimming. Email and mobile must also pass format checks, and birthday
     * is not checked here.
     */
    private boolean validateInputs() {
        Boolean hasError = false;
        EditText etView;
        String input;

        etView = userNameEdit;
        input = etView.getText().toString();
        if (StringUtils.isEmpty(input)) {
            etView.setError(etView.getHint());
            if (!hasError) {
                hasError = true;
                etView.requestFocus();
            }
            etView.setText("");
        }

        etView = nicknameEdit;
        input = etView.getText().toString();
        if (StringUtils.isEmpty(input)) {
            etView.setError(etView.getHint());
            if (!hasError) {
                hasError = true;
                etView.requestFocus();
            }
            etView.setText("");
        }

        etView = emailEdit;
        input = etView.getText().toString();
        // Text that is not empty but is not a valid email is cleared along with the error, so the
        // user must retype it.
        if (StringUtils.isEmpty(input) || !StringUtils.isEmail(input)) {
            etView.setError(etView.getHint());
            if (!hasError) {
                hasError = true;
                etView.requestFocus();
            }
            etView.setText("");
        }

        etView = mobileEdit;
        input = etView.getText().toString();
        if (StringUtils.isEmpty(input) || !StringUtils.isMobile(input)) {
            etView.setError(etView.getHint());
            if (!hasError) {
                hasError = true;
                etView.requestFocus();
            }
            etView.setText("");
        }

        return !hasError;
    }

    private void submitInfo() {
        String userName = userNameEdit.getText().toString();
        String nickName = nicknameEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String mobile = mobileEdit.getText().toString();
        String birthday = birthdayEdit.getText().toString();
        // Each publish checkbox is sent as "1" when checked and "0" otherwise.
        String pubname = pubNameCheck.isChecked() ? "1" : "0";
        String pubmail = pubMailCheck.isChecked() ? "1" : "0";
        String pubphone = pubPhoneCheck.isChecked() ? "1" : "0";
        String pubbirthday = pubBirthdayCheck.isChecked() ? "1" : "0";

        if (isNetworkAvailable()) {
            progressDialog = DialogUtils
                    .createLoadingDialog(context, context.getString(R.string.Submitting));
            // A loading dialog is built first, but the request goes out only if no UserInfoTask is
            // already running.
            if (!delegate.isTaskRunning(UserInfoTask.class.getName())) {
                ProfileRequest request = new ProfileRequest();
                request.setUsername(userName);
                request.setNickname(nickName);
                request.setEmail(email);
                request.setMobile(mobile);
                request.setBirthday(birthday);
                request.setPubName(pubname);
                request.setPubMail(pubmail);
                request.setPubPhone(pubphone);
                request.setPubBirthday(pubbirthday);

                // The image is attached only after a crop has set faceImageFile, so a profile-only
                // edit sends no file.
                if (faceImageFile != null) {
                    request.setImageFile(faceImageFile);
                }

                userTask = new UserInfoTask(request);
                userTask.setDialog(progressDialog);
                delegate.addTask(userTask);
                userTask.executeDefault();
            }
        } else {

            showToast(R.string.no_connection);
        }
    }

    private void showAvatarDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("\u7481\u5267\u7586\u6fb6\u6751\u511a")
                .setItems(pictureSourceItems, new UserInfoAvatarClickListener(this))
                .setNegativeButton(context.getString(R.string.cancel), new UserInfoDialogDismissListener(this))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + requestCode + ',' + resultCode);
        // Any result other than OK is ignored, which leaves faceImageFile as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

            case 121: {
                faceImageFile = new File(photoDir + "faceImage.jpg");
                // Code 121 passes no source Uri and flag 1, while code 122 passes the Uri from the
                // returned intent and flag 0. Both hand the same faceImageFile to
                // createCropIntent.
                Intent intent = ImageUtils.createCropIntent(faceImageFile, null, 1);
                startActivityForResult(intent, 2);

                break;
            }

            case 122: {
                faceImageFile = new File(photoDir + "faceImage.jpg");
                // data.getData() requires the returned intent to be non-null for this request
                // code.
                Intent intent = ImageUtils.createCropIntent(faceImageFile, data.getData(), 0);
                startActivityForResult(intent, 2);

                break;
            }
            case 2: {
                // Guards against a code-2 result arriving before either picker result has set
                // faceImageFile.
                if (faceImageFile != null) {
                    showAvatarImage(faceImageFile.getAbsolutePath());
                }
                break;

            }

            default:
                break;
            }
        }
    }

    private void showAvatarImage(String imagePath) {
        // The image is decoded from the saved file path, not from the result intent.
        Bitmap bm = ImageUtils.decodeSuitableBitmap(imagePath);
        BitmapDrawable bd = new BitmapDrawable(bm);
        avatarView.setImageDrawable(bd);
    }
}
