/*
 * A click on the bound view calls submit on the suggestion screen.
 */
package cn.com.renrera.yuexue.ui;

import android.view.View;

class SuggestionClickListener implements View.OnClickListener {

    final Suggestion suggestion;

    SuggestionClickListener(Suggestion suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void onClick(View v) {
        suggestion.submit();
    }

}
