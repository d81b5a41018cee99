/*
 * On success, closes the type list screen's send-book fragment if one is open and forgets it. On
 * failure, shows a save error toast with the result message.
 */
package cn.com.renrera.yuexue.ui;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.R;

class BookStoreTypeProgressTask extends AbstractNamedTask {

    final BookStoreTypeListUi typeListUi;

    BookStoreTypeProgressTask(BookStoreTypeListUi typeListUi, String name) {
        super(name);
        this.typeListUi = typeListUi;
    }

    @Override
    public void handleResult(TaskResult result) {
        if (result.isSuccess()) {
            if(typeListUi.sendBookFragment != null){
                typeListUi.sendBookFragment.dismiss();
                // Clearing the field makes a later result skip the dismiss when nothing is
                // showing.
                typeListUi.sendBookFragment = null;
            } 
        } else {
            typeListUi.showLongToast(typeListUi.context.getString(R.string.SaveError) + result.getMessage());
        }
    }

}
