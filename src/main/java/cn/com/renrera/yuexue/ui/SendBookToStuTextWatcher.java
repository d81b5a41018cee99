/*
 * Sets the clear button to VISIBLE while the input holds any text. When the text is empty or null,
 * the button is set to INVISIBLE, which keeps its layout space.
 */
package cn.com.renrera.yuexue.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框有内容时显示清除按钮
 * 
 */
class SendBookToStuTextWatcher implements TextWatcher {

    final SendBookToStuFragment fragment;

    SendBookToStuTextWatcher (SendBookToStuFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int visibility = View.INVISIBLE;
        if (s != null && s.toString().length() > 0) {
            visibility = View.VISIBLE;
        }
        fragment.clearButton.setVisibility(visibility);
    }
}
