/*
 * Lists the questions of a paper being assembled, and each row embeds a LimitTrainViewPagerDetail
 * that renders the full PaperPraxes. A row's views and its four click listeners are created once
 * at inflation and share a CartItemHolder. getView refreshes the holder's position and praxes on
 * every call, so the listeners act on the row currently shown. Moves are reported through
 * OnMoveListener with a type code (1 up, 2 down, 3 to a chosen sequence number), and removal is
 * reported through OnPraxesSelectedListener. showSequencePopup builds the sequence popup, and
 * onItemClicked answers it.
 */
package cn.com.renrera.yuexue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnetor.android.adapter.BaseListAdapter;
import cn.welnetor.android.adapter.MenuListAdapter;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.model.DefaultPopMenuItem;
import cn.welnetor.android.model.PopMenuItem;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.android.widget.MenuPopupWindow;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.PaperInCartModel;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.ui.paper.LimitTrainViewPagerDetail;
import cn.com.renrera.yuexue.ui.paper2.PraxesUtils;
import cn.com.renrera.yuexue.util.FontLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选卷中的试卷
 *
 */
public class InCartPaperAdapter extends BaseListAdapter<PaperInCartModel>
    implements MenuPopupWindow.ItemClickListener {
    private static final String TAG = InCartPaperAdapter.class.getSimpleName();

    /**
     * Package-private so that the row click listeners can call it; set it through setMoveListener
     * before any move button is used.
     */
    OnMoveListener moveListener;
    OnPraxesSelectedListener praxesListener;

    /**
     * Holds only the popup currently open; it is rebuilt on each showSequencePopup and set to null
     * once an item is chosen.
     */
    private MenuPopupWindow<MenuListAdapter> popup = null;
    private List<PopMenuItem> popupItems = null;

    public InCartPaperAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int positon, View view, ViewGroup viewgroup) {
        PaperPraxes praxes = items.get(positon).getPraxes();//完整试题
        CartItemHolder holder = null;
        if(null==view){
            holder = new CartItemHolder();
            view = inflater.inflate(R.layout.limittrain_incart_item, null);
            ViewInjector.inject(holder, (ViewGroup)view);  //将界面元素注入到ViewHolder

            holder.sequenceText.setTypeface(FontLoader.getTitleTypeface());
            holder.questionName.setTypeface(FontLoader.getBodyTypeface());
            holder.scoredView.setTypeface(FontLoader.getBodyTypeface());
            holder.moveText.setTypeface(FontLoader.getBodyTypeface());
            holder.moveTextTitle.setTypeface(FontLoader.getBodyTypeface());
            holder.scoredText.setTypeface(FontLoader.getTitleTypeface());

            holder.pagerDetail = new LimitTrainViewPagerDetail();
            // The context is cast to BaseActivity, so this adapter has to be created with a
            // BaseActivity context.
            holder.pagerDetail.attachContext(context, (BaseActivity) context);

            View pagerDetailView = holder.pagerDetail.createView(false);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params2.setMargins(0, 0, 0, -60);
            pagerDetailView.setLayoutParams(params2);
            holder.paperMainView.addView(pagerDetailView);

            //向下箭头监听
            holder.chooseSequenceView.setOnClickListener(new SequenceArrowClickListener(this, holder));
            //删除本题按钮
            holder.moveOutButton.setOnClickListener(new MoveOutClickListener(this, holder));
            //上移按钮
            holder.upButton.setOnClickListener(new UpMoveClickListener(this, holder) );
            //下移按钮
            holder.downButton.setOnClickListener(new DownMoveClickListener(this, holder));
            view.setTag(holder);
        }
        else {
            holder = (CartItemHolder) view.getTag();
        }
        // Refreshed on every bind; the move, remove and sequence listeners read position and
        // praxes from the holder at click time.
        holder.position = positon;

        // The detail view gets the new question and is re-initialised on every bind, recycled rows
        // included.
        holder.pagerDetail.setPraxes(praxes);
        holder.pagerDetail.init();

        //设置序号
        holder.sequenceText.setText(items.get(positon).getSquencenum()+"、");
        holder.praxes = praxes;
        //设置题型名称
        holder.questionName.setText(PraxesUtils.getQuestionTypeName(praxes.getPraxes_type()));
        // Comparing against the literal also treats a null isused as not used.
        if("true".equals(praxes.getIsused()))
            holder.pagerDetail.setUsedFlag(true);
        else
            holder.pagerDetail.setUsedFlag(false);

        view.requestLayout();
        return view;
    }

    /**
     * Builds a fresh menu with one entry per cart item, labelled and identified 1 to size. Every
     * entry carries the same third value, the opening row's sequence number, which has to parse as
     * an int. With four items and the row at sequence 2, entries "1" to "4" each hold 2.
     * PopupDismissListener restores the arrow icon when the menu closes.
     */
    void showSequencePopup(CartItemHolder holder) {
        popupItems = new ArrayList<PopMenuItem>();
        popup = new MenuPopupWindow<MenuListAdapter>(context);

        for(int i=0; i<items.size(); i++) {
            popupItems.add(new DefaultPopMenuItem(i + 1 + "", i + 1 + "",
                    Integer.parseInt(items.get(holder.position).getSquencenum())));
        }

        popup.setTypeface(FontLoader.getBodyTypeface());
        popup.setItems(popupItems);
        popup.setItemClickListener(this);
        popup.setOnDismissListener(new PopupDismissListener(this, holder));
        popup.setBackgroundResource(R.drawable.bg_dialog_info_green_star);
        popup.setupContent();

        // Anchored below the sequence selector, 5 pixels down.
        popup.showAsDropDown(holder.chooseSequenceView, 0, 5);
    }

    @Override
    public void onItemClicked(int i, String id, String name) {
        // Clicks are acted on only while this popup is open, and clearing the field afterwards
        // stops a second report from the same popup. dismiss also fires PopupDismissListener.
        // fromIndex comes from getIcon of the chosen entry, and toIndex is the chosen 1-based
        // number taken from its id.
        if(popup!=null && popup.isShowing()) {
            popup.dismiss();
            popup = null;

            //3 表示移动到所选序号
            moveListener.onMove(popupItems.get(i).getIcon(), Integer.parseInt(id),
                    3);
        }
    }

    public void setMoveListener(OnMoveListener listener) {
        this.moveListener = listener;
    }

    public void setPraxesListener(OnPraxesSelectedListener listener) {
        this.praxesListener = listener;
    }

    /**
     * ViewInjector fills the annotated fields, and the adapter sets position, pagerDetail and
     * praxes. The package's listener classes use only the non-private fields: position, praxes and
     * arrowIcon.
     */
    @Injectable
    class CartItemHolder {
        /**
         * Stays -1 until the first bind.
         */
        int position = -1;

        LimitTrainViewPagerDetail pagerDetail;
        PaperPraxes praxes;

        @InjectView(viewId=R.id.squencetext)
        private TextView sequenceText; //问题顺序
        @InjectView(viewId=R.id.questionname)
        private TextView questionName; //问题类型
        @InjectView(viewId=R.id.scoredtv)
        private TextView scoredView;   //分值
        @InjectView(viewId=R.id.scoredtext)
        private TextView scoredText;
        @InjectView(viewId=R.id.movetv)
        private TextView moveText;
        @InjectView(viewId=R.id.movetvt)
        private TextView moveTextTitle;
        @InjectView(viewId=R.id.moveout)
        private ImageView moveOutButton; //移除事件
        @InjectView(viewId=R.id.upmove)
        private ImageView upButton; //上移
        @InjectView(viewId=R.id.downmove)
        private ImageView downButton;//下移
        @InjectView(viewId = R.id.choosejiant)
        ImageView arrowIcon;

        @InjectView(viewId=R.id.papermainview)
        private ViewGroup paperMainView;

        @InjectView(viewId = R.id.choosesquence)
        private ViewGroup chooseSequenceView;
    }

    public interface OnPraxesSelectedListener {
        void onPraxesSelected(PaperPraxes praxes);
    }

    /**
     * offerType is 1 for up and 2 for down (toIndex is 0 in both), or 3 to move to toIndex.
     */
    public interface OnMoveListener {
        void onMove(int fromIndex, int toIndex, int offerType);
    }
}
