/*
 * Stores the row index of the clicked expand control as the fragment's gradeIndex, then toggles
 * the search result view.
 */
package cn.com.renrera.yuexue.ui;

import cn.com.renrera.yuexue.adapter.TreeAdapter;

class SendBookToStuSelectListener implements TreeAdapter.OnExpandClickListener {

    final SendBookToStuFragment fragment;

    SendBookToStuSelectListener (SendBookToStuFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onExpandClick(int position) {
        fragment.gradeIndex = position;
        fragment.toggleSearchResult();
    }
}
