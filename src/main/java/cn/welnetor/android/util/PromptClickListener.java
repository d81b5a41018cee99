/*
 * Positive-button handler for the prompt dialog: it reads the EditText at click time and passes
 * the text to the listener if one was given. It then cancels the dialog, which also runs any
 * cancel listener set on it.
 */
package cn.welnetor.android.util;

import android.widget.EditText;

/* package */class PromptClickListener implements android.content.DialogInterface.OnClickListener {
    private final DialogUtils.OnInputListener onInputListener;
    private final EditText promptInput;

    /* package */PromptClickListener(DialogUtils.OnInputListener onInputListener,
            EditText promptInput) {
        this.onInputListener = onInputListener;
        this.promptInput = promptInput;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        if (onInputListener != null) {
            onInputListener.onInput(promptInput.getText().toString());
        }

        dialog.cancel();
    }
}
