/*
 * Hosts the question bank screen. createView builds the bank detail page and the cart page as
 * children in two layouts of one inflated view, and init shows the detail page for the book set
 * through setBookId. createView and the setters must run before init, because init reads the
 * injected layouts and the detail page. Key presses go to the cart while it is visible and to the
 * return button otherwise.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.ui.BaseUi;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.SubjectBook;

/**
 * 题库: the bank's questions (LimitTrainPaperBankDetail) and, in its place while open, the cart
 * (LimitTrainPaperBankInCart); the return button hands the chosen type back.
 */
@Injectable
public class LimitTrainPaperBankMainView extends BaseUi {

	@InjectView(viewId = R.id.bank_main_ly)
	ViewGroup mainLayout = null;
	@InjectView(viewId = R.id.bank_incart_ly)
	ViewGroup inCartLayout = null;
	@InjectView(viewId = R.id.bank_return)
	private ImageView returnButton = null;

	private ViewGroup rootView;
	LimitTrainPaperBankDetail detailFragment;
	LimitTrainPaperBankInCart inCartFragment;
	String folderId;
	private String bookId;
	private SubjectBook subjectBook;

	public void setSubjectBook(SubjectBook subjectBook) {
		this.subjectBook = subjectBook;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	@Override
	public View createView(boolean reCreate) {
		if (rootView == null || reCreate) {
			rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.limittrain_paperbank_main, null);
			// Injection fills mainLayout, inCartLayout and returnButton, which are null until it
			// runs, so it must come before every use below.
			ViewInjector.inject(this, rootView);
			detailFragment = new LimitTrainPaperBankDetail();
			detailFragment.attachContext(context, activity);
			mainLayout.addView(detailFragment.createView(false));
			detailFragment.setStartListener(new DetailCloseCallback(this));
			inCartFragment = new LimitTrainPaperBankInCart();
			inCartFragment.attachContext(context, activity);
			inCartLayout.addView(inCartFragment.createView(false));
			inCartFragment.setStartListener(new CartCloseCallback(this));
			returnButton.setOnClickListener(new ReturnResultClickListener(this));
		}
		return rootView;
	}

	@Override
	public void init() {
		mainLayout.setVisibility(View.VISIBLE);
		inCartLayout.setVisibility(View.GONE);
		// bookId is copied into the detail page here and not in the setter, so a later setBookId
		// takes effect only at the next init.
		detailFragment.bankId = bookId;
		detailFragment.init();
	}

	/**
	 * Back closes the cart first, then the bank.
	 */
	@Override
	public boolean onKey(int keycode, KeyEvent event) {
		// Every key that reaches this method is consumed, whatever its code, because true is
		// always returned.
		if (inCartLayout.getVisibility() == View.VISIBLE) {
			inCartFragment.listener.refresh();
		} else {
			returnButton.performClick();
		}
		return true;
	}
}
