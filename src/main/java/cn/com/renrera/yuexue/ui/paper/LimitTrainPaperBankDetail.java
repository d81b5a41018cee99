/*
 * Shows a bank's praxes one per page in a ViewPager and lets the user filter them by type, sort
 * them, and toggle each one into a cart list held by the activity under the key "praxesMap".
 * createView inflates the layout, builds the type keys and filter menu items, injects the widgets
 * and wires the listeners. init then refreshes the cart badge and starts a StartExamTask for
 * bankId. filteredPraxes is the list the pager shows: sorting and type filtering replace or
 * reorder its contents in place, and refreshPager then returns the pager to its first page.
 * praxesByType holds per-type groups built from filteredPraxes, and the type filter reads from
 * those groups.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welnetor.android.adapter.MenuListAdapter;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.model.DefaultPopMenuItem;
import cn.welnetor.android.model.PopMenuItem;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.widget.MenuPopupWindow;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.PaperPagerAdapter;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.task.StartExamTask;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.view.PraxesType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ui for the paperdetails_view layout.
 * <p>
 * This UI class depends on runtime data, so you have to sure the data transfer is ready before showing.
 */
@Injectable
public class LimitTrainPaperBankDetail extends BaseUi implements View.OnClickListener, MenuPopupWindow.ItemClickListener {

    static final String TAG = LimitTrainPaperBankDetail.class.getSimpleName();
    
    /**
     * Maps each type key to the icon shown in styleChooseIcon after a filter pick, and the three
     * choice types share one icon. onItemClicked looks icons up by the key of the picked menu
     * item, so every key in filterItems needs an entry here.
     */
    private static HashMap<String, Integer> STYLE_ICONS = new HashMap<String, Integer>();
    static{
        STYLE_ICONS.put(PraxesType.ALLPRO.value, R.drawable.allstyle);
        STYLE_ICONS.put(PraxesType.ONE_CHOICE.value, R.drawable.choosestyle);
        STYLE_ICONS.put(PraxesType.MUL_CHOICE.value, R.drawable.choosestyle);
        STYLE_ICONS.put(PraxesType.TRUE_FALSE.value, R.drawable.choosestyle);
        STYLE_ICONS.put(PraxesType.BLANKS.value, R.drawable.blanksstyle);
        STYLE_ICONS.put(PraxesType.ANSWER.value, R.drawable.answerstyle);
    }
    
    /**
     * Root view built by createView; while it is non-null and no recreate is asked for, the same
     * injected view tree is returned.
     */
    private ViewGroup contentView;
    
    
    /**
     * A new dialog is created for each request and handed to the task.
     */
    private Dialog loadingDialog;
    
    /**
     * Task requesting the praxes of the bank.
     */
    private StartExamTask paperRequest;
    /**
     * Observer registered at the activity.
     */
    private TaskCallback cartObserver;

    /**
     * Praxes in the cart, shared through the activity.
     */
    List<PaperPraxes> praxesInCart;
    
    /**
     * Keyed by the six styleKeys once groupPraxesByType has run; onItemClicked filters only when
     * this map is non-empty.
     */
    private Map<String, List<PaperPraxes>> praxesByType = new HashMap<String, List<PaperPraxes>>();
    /**
     * Stays null until a sort option is clicked; onItemClicked reapplies it after each type filter
     * so the chosen order survives filtering.
     */
    private Comparator<PaperPraxes> sortComparator;

    /**
     * Holds the same keys, in the same order, as filterItems, and its keys become the keys of
     * praxesByType.
     */
    List<String> styleKeys = null;
    /**
     * The list handed to the pager adapter; its contents are cleared and refilled rather than the
     * field being reassigned.
     */
    List<PaperPraxes> filteredPraxes = new ArrayList<PaperPraxes>();

    // view pager
    private PaperPagerAdapter paperAdapter;

    /**
     * Sent as the first argument of StartExamTask, so it must be set before init runs.
     */
    String bankId;
    
    private List<PopMenuItem> filterItems = null;
    /**
     * Non-null only from showFilterPopup until an item is picked in onItemClicked.
     */
    private MenuPopupWindow<MenuListAdapter> filterPopup = null;
    
    /**
     * Flag sent with the praxes request as "1" or "0".
     */
    private boolean includeUsed = false;
    
    

    
    // widgets from the layout.
    @InjectView(viewId = R.id.paperviewpager)
    private ViewPager paperPager = null;
    @InjectView(viewId = R.id.pagenumber)
    TextView pageNumberText = null;

    @InjectView(viewId = R.id.problemstyletext)
    private TextView problemStyleText = null;
    @InjectView(viewId = R.id.problemdegreetext)
    private TextView problemDegreeText = null;
    @InjectView(viewId = R.id.searchframe)
    private EditText searchEdit = null;
    

    @InjectView(viewId = R.id.arrangemodetext)
    private TextView arrangeModeText = null;

    @InjectView(viewId = R.id.problemstylechoosefr)
    private ViewGroup problemStyleChooseLayout = null;
    
    @InjectView(viewId = R.id.addshoppingcart)
    private ImageView addToCartButton = null;

    @InjectView(viewId = R.id.shoppingnum)
    private TextView shoppingNumText = null;

    @InjectView(viewId = R.id.stylechooseiv)
    private ImageView styleChooseIcon = null;
    @InjectView(viewId = R.id.degreechooseiv)
    private ImageView degreeChooseIcon = null;
    
    @InjectView(viewId = R.id.stylejiantou)
    ImageView styleArrowIcon = null;

    @InjectView(viewId = R.id.arrangckbedegree)
    private RadioButton arrangeByDegreeRadio = null;
    @InjectView(viewId = R.id.degreetext)
    private TextView degreeText = null;

    @InjectView(viewId = R.id.arrangckbenum)
    private RadioButton arrangeByNumRadio = null;
    @InjectView(viewId = R.id.usednum)
    private TextView usedNumText = null;
    
    @InjectView(viewId = R.id.arrangckbetime)
    private RadioButton arrangeByTimeRadio = null;
    @InjectView(viewId = R.id.instoragetime)
    private TextView inStorageTimeText = null;
    
    
    @Override
    public View createView(boolean recreate) {
        // recreate forces a fresh inflate and injection, which replaces every widget reference and
        // the pager adapter.
        if (contentView == null || recreate) {
            createView();
        }
        return contentView;
    }

    @Override
    public void attachContext(Context aContext, Activity aActivity) {
        super.attachContext(aContext, aActivity);
        
    }
    
    private void createView() {
        // Inflated without a parent. setListeners must run last because it uses the injected
        // widgets and the paperAdapter built in initViewsAndFonts.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.paperdetails_view, null);
        initStyleData();
        initViewsAndFonts();
        setListeners();
    }

    /**
     * Rebuilt on each createView, so a recreate does not append duplicate keys or menu items.
     */
    private void initStyleData() {
    	styleKeys =new ArrayList<String>();
    	styleKeys.add(PraxesType.ALLPRO.value);
        styleKeys.add(PraxesType.ONE_CHOICE.value);
        styleKeys.add(PraxesType.MUL_CHOICE.value);
        styleKeys.add(PraxesType.TRUE_FALSE.value);
        styleKeys.add(PraxesType.BLANKS.value);
        styleKeys.add(PraxesType.ANSWER.value);
        
        filterItems = new ArrayList<PopMenuItem>();
        filterItems.add(new DefaultPopMenuItem(PraxesType.ALLPRO.value, "全部"));
        filterItems.add(new DefaultPopMenuItem(PraxesType.ONE_CHOICE.value, "单选题"));
        filterItems.add(new DefaultPopMenuItem(PraxesType.MUL_CHOICE.value, "多选题"));
        filterItems.add(new DefaultPopMenuItem(PraxesType.TRUE_FALSE.value, "判断题"));
        filterItems.add(new DefaultPopMenuItem(PraxesType.BLANKS.value, "填空"));
        filterItems.add(new DefaultPopMenuItem(PraxesType.ANSWER.value, "问答题"));
        
    }



    private void initViewsAndFonts() {
        // inject widgets
        ViewInjector.inject(this, contentView);
        // The adapter is created only after injection, because paperPager is null until then.
        paperAdapter = new PaperPagerAdapter(context, activity);
        paperPager.setAdapter(paperAdapter);
        
        // initialize fonts
        pageNumberText.setTypeface(FontLoader.getTitleTypeface());
        shoppingNumText.setTypeface(FontLoader.getTitleTypeface());
        
        problemStyleText.setTypeface(FontLoader.getBodyTypeface());
        problemDegreeText.setTypeface(FontLoader.getBodyTypeface());
        searchEdit.setTypeface(FontLoader.getBodyTypeface());
        arrangeModeText.setTypeface(FontLoader.getBodyTypeface());
        
        
        inStorageTimeText.setTypeface(FontLoader.getBodyTypeface());
        usedNumText.setTypeface(FontLoader.getBodyTypeface());
        degreeText.setTypeface(FontLoader.getBodyTypeface());
    }
    
    /**
     * Refresh the count of praxes in the cart.
     */
    @SuppressWarnings("unchecked")
    public void refreshCartCount(){

        // Re-reads the shared list on every call, because the activity owns the cart. The badge is
        // hidden when the cart is empty; with 3 items it shows "3".
        praxesInCart = (List<PaperPraxes>) activity.getData("praxesMap");
        Log.d(TAG, "praxesincart size =" + praxesInCart.size());
        if (praxesInCart.size() == 0) {
            shoppingNumText.setVisibility(View.INVISIBLE);
        }else if (praxesInCart.size() > 0) {
            shoppingNumText.setVisibility(View.VISIBLE);
            shoppingNumText.setText(new StringBuilder().append(praxesInCart.size()).toString());
        }
        
    }

    /**
     * reload data when needed at runtime this UI is active.
     */
    private void reloadData() {

        // The cart badge is refreshed before the request, so it stays current even when
        // requestPraxes returns early offline.
        refreshCartCount();
        requestPraxes();
        
    }


    @Override
    public void init() {
        reloadData();
    }
    

    /**
     * Listener for refresh requests.
     */
    public interface RefreshListener {
        public void refresh();
    }


    RefreshListener listener;

    /**
     * Set the refresh listener.
     * @param aListener
     */
    public void setStartListener(RefreshListener aListener) {
        listener = aListener;
    }
    
    /**
     * Ascending by paper id parsed as an int, so "12" sorts before "30". Used by the time option.
     */
    private Comparator<PaperPraxes> paperIdComparator = new Comparator<PaperPraxes>() {

		@Override
		public int compare(PaperPraxes lhs, PaperPraxes rhs) {
			return Integer.valueOf(lhs.getPaper_id()) - Integer.valueOf(rhs.getPaper_id());
		}
	};
	
    /**
     * Descending by used count, so an item used 5 times sorts before one used 2 times.
     */
    private Comparator<PaperPraxes> paperResultComparator = new Comparator<PaperPraxes>() {
		@Override
		public int compare(PaperPraxes lhs, PaperPraxes rhs) {
			/* The latter gets first */
			return Integer.valueOf(rhs.getUsed_number()) - Integer.valueOf(lhs.getUsed_number());
		}
	};
	
    /**
     * Descending by used result parsed as a double, so "0.9" sorts before "0.5". Used by the
     * degree option.
     */
    private Comparator<PaperPraxes> paperResultSortComparator = new Comparator<PaperPraxes>() {
		@Override
		public int compare(PaperPraxes lhs, PaperPraxes rhs) {
			/* The latter gets first */
			return Double.compare(Double.valueOf(rhs.getUsed_result()), Double.valueOf(lhs.getUsed_result()));
		}
	};
	
    /**
     * A radio button and its label map to the same comparator. An id that matches none of the
     * options keeps the previous comparator. With an empty list nothing is sorted and the pager is
     * left alone, but the chosen comparator is still kept for the next type filter.
     */
    private void sortBy(int srcId) {
		if ((srcId == arrangeByTimeRadio.getId())
				|| (srcId == inStorageTimeText.getId())) {
			sortComparator = paperIdComparator;
		} else if ((srcId == arrangeByNumRadio.getId())
				|| (srcId == usedNumText.getId())) {
			sortComparator = paperResultComparator;
		} else if ((srcId == arrangeByDegreeRadio.getId())
				|| (srcId == degreeText.getId())) {
			sortComparator = paperResultSortComparator;
		}
		
		if (filteredPraxes.size() > 0) {
			Collections.sort(filteredPraxes, sortComparator);
			refreshPager();
		}

	}

    /**
     * Handle the click at the sort options.
     */
    @Override
    public void onClick(View target) {
    	//判断当前radiobutton状态
    	if (target.getId() == arrangeByTimeRadio.getId()
    			||target.getId()==inStorageTimeText.getId()) {

    		arrangeByTimeRadio.setChecked(true);
    		arrangeByNumRadio.setChecked(false);
        	arrangeByDegreeRadio.setChecked(false);
        	sortBy(target.getId());
		} else if(target.getId() == arrangeByNumRadio.getId()
    			||target.getId()==usedNumText.getId()) {
    		arrangeByNumRadio.setChecked(true);
    		arrangeByTimeRadio.setChecked(false);
        	arrangeByDegreeRadio.setChecked(false);
        	sortBy(target.getId());
		} else if (target.getId() == arrangeByDegreeRadio.getId()
				|| target.getId() == degreeText.getId()) {
			arrangeByDegreeRadio.setChecked(true);
			arrangeByNumRadio.setChecked(false);
			arrangeByTimeRadio.setChecked(false);
			sortBy(target.getId());
		}
    }

    @SuppressWarnings("unchecked")
    void replaceCartPraxes(List<PaperPraxes> aPraxesList) {
        praxesInCart = (List<PaperPraxes>)activity.getData("praxesMap");
        praxesInCart.clear();
        praxesInCart.addAll(aPraxesList);
        
    }
    
    
    /**
     * Listen all the problem item at this screen.
     * 
     */
    static class AddPraxesCallback implements PaperPagerAdapter.OnPraxesClickListener{
        private WeakReference<LimitTrainPaperBankDetail> ui = null;
        public AddPraxesCallback(LimitTrainPaperBankDetail aUi) {
            ui = new WeakReference<LimitTrainPaperBankDetail>(aUi);
        }
        @Override
        public void onPraxesClick(PaperPraxes praxes) {
            // Toggles the flag each time the item is selected, and puts the question in the cart or
            // takes it out.
            if(praxes.isInCart()){
                praxes.setInCart(false);
            }else{
                praxes.setInCart(true);
            }
            List<PaperPraxes> cart = (List<PaperPraxes>) ui.get().activity.getData("praxesMap");
            if (praxes.isInCart()) {
                cart.add(praxes);
            } else {
                cart.remove(praxes);
            }
            ui.get().refreshCartCount();
        } 
    }
    
    /**
     * Needs the injected widgets and paperAdapter, so it runs after initViewsAndFonts.
     */
    private void setListeners() {

        arrangeByTimeRadio.setOnClickListener(this);
        inStorageTimeText.setOnClickListener(this);
        arrangeByNumRadio.setOnClickListener(this);
        usedNumText.setOnClickListener(this);
        arrangeByDegreeRadio.setOnClickListener(this);
        degreeText.setOnClickListener(this);
        
        paperAdapter.setPraxesListener(new AddPraxesCallback(this));
        addToCartButton.setOnClickListener(new ToolbarClickListener(this));
        
        paperPager.setOnPageChangeListener(new PageIndicatorListener(this));
        // task observer
        if (cartObserver == null) {
            cartObserver = new StartExamTaskCallback(this);
            activity.addListener(cartObserver);
        }

        problemStyleChooseLayout.setOnClickListener(new ShowAnswerClickListener(this));
    }
    
    /**
     * Group all the praxes by type, there are up to 6 groups.
     */
    final void groupPraxesByType(){
        praxesByType.clear();
        for (String praxesType : styleKeys) {
        	List<PaperPraxes>  proList=new ArrayList<PaperPraxes>();
        	praxesByType.put(praxesType, proList);
		}
        
        for (int i = 0; i < filteredPraxes.size(); i++) {
            if (praxesByType.containsKey(filteredPraxes.get(i).getPraxes_type())) {
                praxesByType.get(filteredPraxes.get(i).getPraxes_type()).add(filteredPraxes.get(i));
            }
            
        }
        praxesByType.get(PraxesType.ALLPRO.value).addAll(filteredPraxes);
    }

    /**
     * Show the filter dialog with different styles.
     */
    final void showFilterPopup() {
    	
		filterPopup = new MenuPopupWindow<MenuListAdapter>(context);
		// font
		filterPopup.setTypeface(FontLoader.getBodyTypeface());
		// styles
		filterPopup.setItems(filterItems);
		filterPopup.setItemClickListener(this);
		// listener
		filterPopup.setOnDismissListener(new AnswerPopupDismissListener(this));
		filterPopup.setBackgroundResource(R.drawable.bg_dialog_info_green_star);
		filterPopup.setupContent();
		
		filterPopup.showAsDropDown(problemStyleChooseLayout, 0, 0);
		
		
	}
    
    

	@Override
	public void onItemClicked(int aPos,String aStyleKey, String aStyle) {
		if(filterPopup != null && filterPopup.isShowing()){
            filterPopup.dismiss();
            filterPopup = null;
            styleArrowIcon.setBackgroundResource(R.drawable.answer_1);
            styleChooseIcon.setBackgroundResource(STYLE_ICONS.get(aStyleKey));
            if(praxesByType.size() > 0){
                filteredPraxes.clear();
                filteredPraxes.addAll(praxesByType.get(aStyleKey));
                if (sortComparator != null) {
                    Collections.sort(filteredPraxes, sortComparator);
                }
                refreshPager();
            }
        }
	}
    
    /**
     * Always returns to the first page, so 4 items show "1/4". The adapter receives the list
     * before it is notified of the change.
     */
    final void refreshPager() {
        pageNumberText.setVisibility(View.VISIBLE);
        pageNumberText.setText("1/" + filteredPraxes.size());
        paperPager.setCurrentItem(0);
        paperAdapter.setPraxesList(filteredPraxes);
        paperAdapter.notifyDataSetChanged();
    }

        
    /**
     * Request the praxes of the bank.
     */
    private void requestPraxes() {
        // check network
        if (!isNetworkAvailable()) {
            showLongToast(R.string.no_connection);
            return;
        }
        if (delegate.isTaskRunning(StartExamTask.class.getName())) {
            return;
        }

        loadingDialog = DialogUtils.createLoadingDialog(
                context, context.getString(R.string.Loading));
        paperRequest = new StartExamTask(bankId, null, null);
        paperRequest.setDialog(loadingDialog);
        delegate.addTask(paperRequest);
        paperRequest.start(new String[]{includeUsed ? "1" : "0"});
    }

}
