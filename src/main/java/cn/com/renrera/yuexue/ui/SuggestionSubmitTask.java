/*
 * Callback for suggestion submission. Success empties the suggestion text field for a new entry,
 * and failure shows the result message as a toast.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

class SuggestionSubmitTask implements TaskCallback {

    final Suggestion suggestion;

    SuggestionSubmitTask(Suggestion suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            suggestion.suggestionEt.setText("");
        } else {
            suggestion.showToast(result.getMessage());
        }
    }

    @Override
    public String getName() {
        return "task.suggestion";
    }

}
