/*
 * Shows the praxes in the cart as a numbered list and lets the user pick a difficulty level for
 * the paper. init reads the activity's shared "praxesMap" list and rebuilds the activity's
 * "paperincart" model list from it. It then shows either the list or an empty view, and checks the
 * radio that matches selectedDegree. Taps on a difficulty radio or its label check that radio and
 * are then passed to DifficultyChangeListener. The toolbar buttons and the adapter's item
 * callbacks are handled by separate listener objects, each given this UI.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.ui.BaseUi;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.InCartPaperAdapter;
import cn.com.renrera.yuexue.model.PaperInCartModel;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.view.DifficultyLevel;

import java.util.List;

@Injectable
public class LimitTrainPaperBankInCart extends BaseUi implements View.OnClickListener {

    static final String TAG = LimitTrainPaperBankInCart.class.getSimpleName();
    private InCartPaperAdapter cartAdapter;
    
    /**
     * Root view built by createView and reused until a recreate is asked for.
     */
    private ViewGroup contentView;

    public void setSelectedDegree(String aSelectedDegree) {
        selectedDegree = aSelectedDegree;
    }

    public String getSelectedDegree() {
        return selectedDegree;
    }

    /**
     * Set through setSelectedDegree before init, so checkDegreeRadio can select the matching
     * radio. Null or an unknown value selects nothing.
     */
    String selectedDegree;
    /**
     * The activity's shared cart list, read again on every refreshData.
     */
    List<PaperPraxes> praxesList;
    /**
     * The activity's "paperincart" list, cleared and refilled in place by buildCartModels.
     */
    private List<PaperInCartModel> cartModels;
    
    // widgets from the layout
    @InjectView(viewId = R.id.paperlist)
    private ListView cartList = null;
    @InjectView(viewId = R.id.nodata)
    private ViewGroup emptyView = null;
    @InjectView(viewId = R.id.cance)
    private ImageView cancelButton = null;
    @InjectView(viewId = R.id.emptycart)
    private ImageView clearCartButton = null;

    @InjectView(viewId = R.id.addcontinue)
    private ImageView addMoreButton = null;
    @InjectView(viewId = R.id.makepaper)
    private ImageView makePaperButton = null;
    
    @InjectView(viewId = R.id.scoredtv)
    private TextView scoredLabel = null;
    @InjectView(viewId = R.id.scoredtext)
    private TextView scoredText = null;
    @InjectView(viewId = R.id.usetimetv)
    private TextView useTimeLabel = null;
    @InjectView(viewId = R.id.usetimetext)
    private TextView useTimeText = null;
    @InjectView(viewId = R.id.limittimetv)
    private TextView limitTimeLabel = null;
    @InjectView(viewId = R.id.limittimeedt)
    private EditText limitTimeEdit = null;
    
    @InjectView(viewId = R.id.papernameedt)
    private EditText paperNameEdit = null;
    @InjectView(viewId = R.id.papernametv)
    private TextView paperNameLabel = null;
    @InjectView(viewId = R.id.paperstyle)
    private TextView paperStyleText = null;

    @InjectView(viewId = R.id.cundangtv)
    private TextView saveLabel = null;
    
    
    @InjectView(viewId = R.id.keqianrb)
    RadioButton easyRadio = null;
    @InjectView(viewId = R.id.kezhongrb)
    RadioButton mediumRadio = null;
    @InjectView(viewId = R.id.kehourb)
    RadioButton hardRadio = null;
    @InjectView(viewId = R.id.ceshijuanrb)
    RadioButton testPaperRadio = null;
    

    @InjectView(viewId = R.id.kezhongtv)
    private TextView mediumText = null;
    @InjectView(viewId = R.id.kehoutv)
    private TextView hardText = null;
    @InjectView(viewId = R.id.ceshijuantv)
    private TextView testPaperText = null;
    @InjectView(viewId = R.id.keqiantv)
    private TextView easyText = null;
    
    @Override
    public View createView(boolean recreate) {
        // recreate forces a fresh inflate and injection, which replaces every widget reference and
        // the adapter.
        if (contentView == null || recreate) {
            createView();
        }
        return contentView;
    }


    private void createView() {
        // Inflated without a parent. Listeners are set only after injection and adapter creation,
        // because they use both.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.limittrain_paperbank_incart, null);
        initViewsAndFonts();
        setListeners();
    }
    
    private void initViewsAndFonts() {
        // inject views.
        ViewInjector.inject(this, contentView);

        // Created after injection, because cartList is null until then.
        cartAdapter = new InCartPaperAdapter(context);
        
        cartList.setAdapter(cartAdapter);

        // apply fonts
        scoredText.setTypeface(FontLoader.getTitleTypeface());
        useTimeText.setTypeface(FontLoader.getTitleTypeface());
        limitTimeEdit.setTypeface(FontLoader.getTitleTypeface());
        
        scoredLabel.setTypeface(FontLoader.getBodyTypeface());
        useTimeLabel.setTypeface(FontLoader.getBodyTypeface());
        limitTimeLabel.setTypeface(FontLoader.getBodyTypeface());
        paperNameLabel.setTypeface(FontLoader.getBodyTypeface());
        paperNameEdit.setTypeface(FontLoader.getBodyTypeface());
        paperStyleText.setTypeface(FontLoader.getBodyTypeface());
        easyText.setTypeface(FontLoader.getBodyTypeface());
        mediumText.setTypeface(FontLoader.getBodyTypeface());
        hardText.setTypeface(FontLoader.getBodyTypeface());
        testPaperText.setTypeface(FontLoader.getBodyTypeface());
        
        saveLabel.setTypeface(FontLoader.getBodyTypeface());
        
    }

    /**
     * The constant is on the left of each equals, so a null level matches nothing and returns
     * without touching any radio. Only the matching radio is set to checked.
     */
    private void checkDegreeRadio(String difficultyLevel) {
        if (DifficultyLevel.QIAN.value.equals(difficultyLevel)) {
            easyRadio.setChecked(true);
            return;
        }else if (DifficultyLevel.ZHONG.value.equals(difficultyLevel)) {
            mediumRadio.setChecked(true);
            return;
        }else if (DifficultyLevel.HOU.value.equals(difficultyLevel)) {
            hardRadio.setChecked(true);
            return;
        }else if (DifficultyLevel.CES.value.equals(difficultyLevel)) {
            testPaperRadio.setChecked(true);
            return;
        }
        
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
     * Handle the click at the degree options.
     */
    @Override
    public void onClick(View target) {
    	//判断当前radiobutton状态
    	if (target.getId() == easyRadio.getId()
    			||target.getId()==easyText.getId()) {
        	easyRadio.setChecked(true);
    	}else if (target.getId() == mediumRadio.getId()
    			||target.getId()==mediumText.getId()) {
        	mediumRadio.setChecked(true);
    	}else if (target.getId() == hardRadio.getId()
    			||target.getId()==hardText.getId()) {
        	hardRadio.setChecked(true);
    	}else if (target.getId() == testPaperText.getId()
    			||target.getId()==testPaperRadio.getId()) {
        	testPaperRadio.setChecked(true);
    	}
    	// 记下选中的类型, 返回时带回
    	new DifficultyChangeListener(this).onClick(target);
    }

    private void setListeners() {

        // Each radio and its label share this UI as click listener, so onClick tells them apart by
        // view id.
        testPaperRadio.setOnClickListener(this);
        testPaperText.setOnClickListener(this);
        hardText.setOnClickListener(this);
        hardRadio.setOnClickListener(this);
        mediumText.setOnClickListener(this);
        mediumRadio.setOnClickListener(this);
        easyText.setOnClickListener(this);
        easyRadio.setOnClickListener(this);
       
        makePaperButton.setOnClickListener(new CartCheckoutClickListener(this));
        addMoreButton.setOnClickListener(new CartActionClickListener(this));
        clearCartButton.setOnClickListener(new ClearCartClickListener(this));
        cancelButton.setOnClickListener(new CartActionClickListener(this));
        
        cartAdapter.setPraxesListener(new CartItemRemoveListener(this));
        cartAdapter.setMoveListener(new CartItemMoveListener(this));
        
    }
    


    @Override
    public void init() {
        // The cart is rebuilt before the radio is checked. selectedDegree must already be set at
        // this point.
        refreshData();
        checkDegreeRadio(selectedDegree);
    }
    
    /**
     * Reload the cart from the data held by the activity.
     */
    @SuppressWarnings("unchecked")
    final void refreshData() {
        praxesList = (List<PaperPraxes>) activity.getData("praxesMap");
        
        buildCartModels();
        
        if(cartModels.size() <= 0){
            cartList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            refreshAdapter();
            cartList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * replaceItems comes before notifyDataSetChanged, so the list redraws with the new models.
     */
    final void refreshAdapter(){
        cartAdapter.replaceItems(cartModels);
        cartAdapter.notifyDataSetChanged();
    }
    
    @SuppressWarnings("unchecked")
    final void buildCartModels(){
        cartModels = (List<PaperInCartModel>) activity.getData("paperincart");
        cartModels.clear();
        for (int i = 0; i < praxesList.size(); i++) {
            int num = i + 1;
            
            PaperInCartModel model = new PaperInCartModel();
            model.setPraxes(praxesList.get(i));
            model.setOrdernum(String.valueOf(num));
            model.setQuestiontype(praxesList.get(i).getPraxes_type());
            model.setScorenum(String.valueOf(praxesList.get(i).getPraxes_score()));
            model.setSquencenum(String.valueOf(num));
            
            cartModels.add(model);
            
        }
        
    }

}
