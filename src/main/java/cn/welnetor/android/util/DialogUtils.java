/*
 * Builds the app's standard dialogs: a plain alert builder, a text prompt and loading dialogs.
 * None of the factories shows its dialog, so callers call show themselves; dismissDialog accepts
 * null.
 */
package cn.welnetor.android.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.welnetor.android.ResourceIds;
import cn.welnetor.android.widget.LoadingDialog;
import cn.welnetor.jraf.util.StringUtils;

public class DialogUtils {
    public interface OnInputListener {
        void onInput(String text);
    }

    /**
     * The title is always set, even when it is null or empty; only the message is skipped when it
     * is empty.
     */
    public static AlertDialog.Builder createAlertBuilder(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);

        if (StringUtils.isNotEmpty(message)) {
            builder.setMessage(message);
        }

        return builder;
    }

    /**
     * The prompt layout is inflated without a parent and given to the builder. The positive button
     * passes the input's text to onInputListener and then cancels the dialog; the negative button
     * only cancels. message and defStr fill the layout's text view and its input only when they
     * are non-empty.
     */
    public static AlertDialog createPromptDialog(Context context, String title, String message,
            String defStr, OnInputListener onInputListener) {
        LayoutInflater factory = LayoutInflater.from(context);
        ViewGroup promptLayout = (ViewGroup) factory.inflate(ResourceIds.LayoutRes.dialog_prompt, null);
        TextView promptMessage = (TextView) promptLayout.findViewById(ResourceIds.IdRes.prompt_title);
        EditText promptInput = (EditText) promptLayout.findViewById(ResourceIds.IdRes.prompt_edit_et);

        if (StringUtils.isNotEmpty(message)) {
            promptMessage.setText(message);
        }

        if (StringUtils.isNotEmpty(defStr)) {
            promptInput.setText(defStr);
        }

        AlertDialog.Builder promptBuilder = new AlertDialog.Builder(context);

        if (StringUtils.isNotEmpty(title)) {
            promptBuilder.setTitle(title);
        }

        promptBuilder.setView(promptLayout);
        promptBuilder.setPositiveButton(ResourceIds.StringRes.sure, new PromptClickListener(onInputListener, promptInput));
        promptBuilder.setNegativeButton(ResourceIds.StringRes.cancel, new CancelClickListener());
        return promptBuilder.create();
    }

    public static LoadingDialog createLoadingDialog(Context context, String message) {
        // The default type is the first entry of VoiceConfig.voiceTypes, which is 0.
        LoadingDialog dialog = new LoadingDialog(context, VoiceConfig.voiceTypes[0]);
        dialog.setMessage(message);
        return dialog;
    }
    
    public static LoadingDialog createLoadingDialog(Context context, String message, int type) {
        LoadingDialog dialog = new LoadingDialog(context, type);
        dialog.setMessage(message);
        return dialog;
    }
    
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
