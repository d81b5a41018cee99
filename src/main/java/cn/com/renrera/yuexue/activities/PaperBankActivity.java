/*
 * Hosts a paper bank fragment declared in the layout and sets it up from the launching intent. The
 * "typeposion" extra becomes its folder id, "paperid" becomes its book id, and the serializable
 * "book" becomes its subject book, and init runs after all of these are set. Before that, two new
 * empty string lists are passed to putData under "praxesMap" and "paperincart". Resume, pause,
 * activity results and the back key are forwarded to the fragment.
 */
package cn.com.renrera.yuexue.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.SubjectBook;
import cn.com.renrera.yuexue.ui.paper.LimitTrainPaperBankMainView;

import java.util.ArrayList;
import java.util.List;

public class PaperBankActivity extends BaseActivity {
    private static final String TAG4 = PaperBankActivity.class.getSimpleName();
    private String paperId;
    private String type;
    private LimitTrainPaperBankMainView paperBankView;
    private SubjectBook book;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paperbank);
        // The cast needs the layout's paperbank fragment to be this view type; every setter below
        // must run before init.
        paperBankView = (LimitTrainPaperBankMainView) getSupportFragmentManager().findFragmentById(R.id.paperbank);
        List<String> praxesMapData = new ArrayList<String>();
        putData("praxesMap", praxesMapData);
        List<String> paperincart = new ArrayList<String>();
        putData("paperincart", paperincart);

        type = getIntent().getStringExtra("typeposion");
        paperId = getIntent().getStringExtra("paperid");
        book = (SubjectBook) getIntent().getSerializableExtra("book");
        paperBankView.setSubjectBook(book);
        paperBankView.setFolderId(type);

        Log.d(TAG4, "onCreate paperid = " + paperId);
        paperBankView.setBookId(paperId);
        paperBankView.init();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always reported as handled, and the activity does not finish itself
        // here. The fragment's onKey receives the event, but its result does not change the return
        // value. Other keys go to the superclass.
        boolean back = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (paperBankView != null) {
                    if (paperBankView.onKey(keyCode, event)) {

                    }
                }

                break;
            default:
                back = super.onKeyDown(keyCode, event);
        }

        return back;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paperBankView != null) {
            paperBankView.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (paperBankView != null) {
            paperBankView.onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (paperBankView != null) {
            // Each activity result is passed to the fragment with its request code, result code
            // and data unchanged.
            paperBankView.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
