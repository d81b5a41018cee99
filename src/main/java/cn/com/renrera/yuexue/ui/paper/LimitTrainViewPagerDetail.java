/*
 * Shows one question-bank question, with its type name, cleaned content and right answer. The
 * arrow and action button get click listeners when the layout is inflated; the action hands the
 * question to the PraxesListener. Callers set the question and call createView before init.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.ui.paper2.PraxesUtils;

/**
 * 题库中的一道题: its type, content and, behind the arrow, its answer; the action button hands
 * the question to the listener (add to or take out of the cart).
 */
@Injectable
public class LimitTrainViewPagerDetail extends BaseUi {

	public interface PraxesListener {
		void onPraxesChanged(PaperPraxes praxes);
	}

	@InjectView(viewId = R.id.detail_type)
	private TextView typeText = null;
	@InjectView(viewId = R.id.detail_content)
	private TextView contentText = null;
	@InjectView(viewId = R.id.detail_used)
	private TextView usedText = null;
	@InjectView(viewId = R.id.detail_action)
	private Button actionButton = null;
	@InjectView(viewId = R.id.detail_arrow)
	ImageView arrowView = null;
	@InjectView(viewId = R.id.detail_answer_title)
	View sendErrorView = null;
	@InjectView(viewId = R.id.detail_answer)
	TextView answerView = null;

	private ViewGroup rootView;
	PaperPraxes praxes;
	PraxesListener listener;

	public void setPraxes(PaperPraxes praxes) {
		this.praxes = praxes;
	}

	public void setListener(PraxesListener listener) {
		this.listener = listener;
	}

	/**
	 * Reaches the injected view directly, so it only works after createView has run.
	 */
	public void setUsedFlag(boolean usedFlag) {
		usedText.setVisibility(usedFlag ? View.VISIBLE : View.GONE);
	}

	@Override
	public View createView(boolean reCreate) {
		// Click listeners are attached only when the layout is inflated, so reusing the root view
		// keeps the same listeners.
		if (rootView == null || reCreate) {
			rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.limittrain_pager_detail, null);
			ViewInjector.inject(this, rootView);
			arrowView.setOnClickListener(new AnswerToggleClickListener(this));
			actionButton.setOnClickListener(new DetailActionClickListener(this));
		}
		return rootView;
	}

	@Override
	public void init() {
		// Requires setPraxes first; every line below reads the current question.
		typeText.setText(PraxesUtils.getQuestionTypeName(praxes.getPraxes_type()));
		contentText.setText(StringUtils.cleanContent(praxes.getPraxes_content()));
		answerView.setText(praxes.getRight_result());
		// The label follows the question's cart flag as it is at init time; a later flag change
		// shows only after init runs again.
		actionButton.setText(praxes.isInCart() ? R.string.cart_remove : R.string.cart_add);
	}
}
