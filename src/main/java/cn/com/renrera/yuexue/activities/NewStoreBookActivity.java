/*
 * Shows a book store screen: one list fragment per BookType goes into a container that starts
 * hidden, and a "more" fragment declared in the layout covers the scroll view when a list fragment
 * reports a recent click. onCreate creates a handler and sends it message 999 one second later.
 * showBookTypeList reveals the list container and scrolls to the top. The back key and the back
 * button both leave with result code 101, while the close button returns from the more view to the
 * lists.
 */
package cn.com.renrera.yuexue.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.ui.BookStoreTypeListUi;
import cn.com.renrera.yuexue.ui.BookStoreTypeMoreUi;
import cn.com.renrera.yuexue.view.BookType;

@Injectable
public class NewStoreBookActivity extends BaseActivity implements View.OnClickListener, BookStoreTypeListUi.OnRecentClickListener {

    @InjectView(viewId = R.id.back)
    private ImageView backButton;

    @InjectView(viewId = R.id.mclose)
    private ImageView closeButton;

    @InjectView(viewId = R.id.scrollview)
    private ScrollView scrollView;

    @InjectView(viewId = R.id.book_type_list_ly)
    private ViewGroup bookTypeListLayout;

    /**
     * The layout declares this fragment; code does not add it. Its view starts hidden,
     * showMoreView toggles it, and onRecentClick reloads it from the clicked list fragment each
     * time.
     */
    private BookStoreTypeMoreUi moreFragment;
    private Handler handler;

    private String bookType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_main);
        // Read once at creation from the launching intent; null when the extra is absent.
        bookType = getIntent().getStringExtra("extra.book.type");

        // The handler has to exist before sendDelayedMessage runs at the end of onCreate, because
        // that method posts to it.
        handler = new NewStoreRefreshHandler(this);

        initViews();

        bindClickListeners();

        sendDelayedMessage();
    }

    private void initViews() {
        // Injection must run first, because each @InjectView field stays null until this call
        // fills it.
        ViewInjector.inject(this, this);
        FragmentManager fm = getSupportFragmentManager();
        moreFragment = (BookStoreTypeMoreUi) fm.findFragmentById(R.id.book_more);
        // findFragmentById finds the more fragment only because the layout set in onCreate
        // declares it. The fragment starts hidden, and the list container stays gone until
        // showBookTypeList runs.
        moreFragment.getView().setVisibility(View.INVISIBLE);
        bookTypeListLayout.setVisibility(View.GONE);
        addTypeFragments();
    }

    private void addTypeFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // All type fragments go into one transaction that is committed once. Each is tagged
        // "Book_" plus its type code, so a code of 3 gives the tag Book_3.
        for (BookType bt : BookType.values()) {
            if (bt != null) {
                addTypeFragment(ft, bt);
            }
        }
        ft.commit();
    }

    /**
     * Reveals the type lists that initViews hid and scrolls back to the top.
     */
    final void showBookTypeList() {
        bookTypeListLayout.setVisibility(View.VISIBLE);
        scrollView.scrollTo(0, 0);
    }

    private void addTypeFragment(FragmentTransaction ft, BookType type) {
        BookStoreTypeListUi frg = new BookStoreTypeListUi();
        frg.setBookType(type);
        frg.setStartListener(this);
        ft.add(R.id.book_type_list_ly, frg, "Book_" + type.typeCode);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Message code 999 reaches NewStoreRefreshHandler about 1000 ms later; that handler received
     * this activity in onCreate.
     */
    private void sendDelayedMessage() {
        final Message delayMsg = handler.obtainMessage(999);
        handler.sendMessageDelayed(delayMsg, 1000L);
    }

    @Override
    public void overrideTransition() {
        // Result code 101 with an empty intent is set before finish so the caller receives it.
        setResult(101, new Intent());
        finish();
        super.overrideTransition();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean back = false;
        switch (keyCode) {
            // Back is consumed here and ends the screen the same way the back button does; other
            // keys fall through to the superclass.
            case KeyEvent.KEYCODE_BACK:
                overrideTransition();
                back = true;
                break;
        }

        if (!back) {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id, and only the back and close buttons register this
        // listener.
        if (view.getId() == backButton.getId()) {
            overrideTransition();
        } else if (view.getId() == closeButton.getId()) {
            showMoreView(false);
        }
    }

    /**
     * The more view and the scroll view swap places, so one is visible while the other is
     * invisible; the close button shows only together with the more view.
     */
    private void showMoreView(boolean isShow) {
        if (isShow) {
            scrollView.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            moreFragment.getView().setVisibility(View.VISIBLE);
        } else {
        	scrollView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
            moreFragment.getView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRecentClick(BookStoreTypeListUi fragment) {
        // The more fragment copies the book type, page index and books from the clicked list
        // fragment, and init runs only after all three are set.
        showMoreView(true);
        moreFragment.setBookType(fragment.getBookType());
        moreFragment.setPageIndex(fragment.getPageIndex());
        moreFragment.setStoreBooks(fragment.getStoreBooks());
        moreFragment.init();
    }
}
