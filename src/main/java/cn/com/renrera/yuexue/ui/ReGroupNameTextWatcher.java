/*
 * Copies every edit of the group name box straight into the group's name. The group object
 * therefore always holds the current text without trimming.
 */
package cn.com.renrera.yuexue.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 监听群名称输入框输入内容
 * 
 */
class ReGroupNameTextWatcher implements TextWatcher {

    final ReGroupName name;

    ReGroupNameTextWatcher (ReGroupName name){
        this.name = name;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        name.group.setGroup_name(s.toString());
    }

}
