/*
 * Dialog content that lists class positions from a fixed list of twelve entries built in code.
 * Inflating injects the annotated views and attaches a PositionAdapter to the list; init then
 * fills the list and attaches the close and item-click listeners, both handed this instance.
 * Setters store the PosionListener and the current MonitorUser in package-visible fields.
 */
package cn.com.renrera.yuexue.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.PositionAdapter;
import cn.com.renrera.yuexue.model.MonitorUser;
import cn.com.renrera.yuexue.model.PosionInfo;

import java.util.ArrayList;
import java.util.List;

@Injectable
public class SetPosionDilog extends BaseUi{
	
	static final String TAG = SetPosionDilog.class.getSimpleName();
	
	@InjectView(viewId = R.id.cacendilog)
	private ImageButton closeButton = null;

	@InjectView(viewId = R.id.setposions)
	private ListView posionList = null ;
	
	@InjectView(viewId = R.id.dilog)
	private ViewGroup dialogView = null;
	
	@InjectView(viewId = R.id.nodata)
	private View noDataView = null;
	
	@InjectView(viewId = R.id.loading_data)
	private LinearLayout loadingView = null;

	private ViewGroup rootView;
	private PositionAdapter posionAdapter; //岗位列表数据适配器
 	ClassroomMonitor classroomMonitor = new ClassroomMonitor();
	PosionListener listener; //监听器
	List<PosionInfo> posions = new ArrayList<PosionInfo>(); //所有岗位数据
	MonitorUser user ; //当前一个学生
	
  
	@Override
	public View createView(boolean forceCreate) {
		// Reuses the inflated tree unless none exists or a fresh one is forced; forcing injects
		// the views again and creates a new adapter.
		if (rootView == null || forceCreate) {
			inflateView();
		}
		return rootView;
	}

	private void inflateView() {
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.setposiondilog_view,
				null);
		initViews();
	}

	public void setStartListener(PosionListener listener) {
		this.listener = listener;
	}
 	
	public interface PosionListener {
		public void onConfirm();
 	}
	 

	public void setUser(MonitorUser user) {
		this.user = user;
	}

	private void bindListeners(){
		closeButton.setOnClickListener(new SetPosionDilogCancelListener(this));
		posionList.setOnItemClickListener(new SetPosionDilogItemClickListener(this));
 	}
	
	private void initViews() {
		ViewInjector.inject(this, rootView);
		posionAdapter = new PositionAdapter(context);
 		posionList.setAdapter(posionAdapter);  //设置数据适配器
		posionList.setDividerHeight(0); 
	}
    
	@Override
	public void init(){
		// Listeners are set again on every init, replacing the earlier ones rather than adding
		// more.
		loadPosions();
		bindListeners();
	}
	
	private void loadPosions(){
 		// Clearing first means repeated init calls rebuild the same twelve entries instead of
 		// adding duplicates; the check right after shows the loading panel while the list is
 		// empty.
 		posions.clear();
 		updateEmptyState();
		posions.add(new PosionInfo("1234", "1", "班长"));
		posions.add(new PosionInfo("1234", "2", "副班长"));
		posions.add(new PosionInfo("1234", "3", "团支书"));
		posions.add(new PosionInfo("1234", "4", "文艺委员"));
		posions.add(new PosionInfo("1234", "5", "语文课代表"));
		posions.add(new PosionInfo("1234", "6", "纪律委员"));
		posions.add(new PosionInfo("1234", "7", "宣传委员"));
 		posions.add(new PosionInfo("1234", "8", "学习委员"));
  		posions.add(new PosionInfo("1234", "9", "团支部书记"));
  		posions.add(new PosionInfo("1234", "10", "组织委员"));
  		posions.add(new PosionInfo("1234", "11", "生活委员"));
   		posions.add(new PosionInfo("1234", "12", "体育委员"));
   		// With entries present, this second check hides both the loading panel and the empty
   		// panel.
   		updateEmptyState();
 		posionAdapter.setPositionList(posions);
		posionAdapter.notifyDataSetChanged();
	}
	private void updateEmptyState() {
		// Both tests read the same list, so an empty list shows the loading and no-data panels
		// together, and a filled list hides both.
		if (posions.size() == 0) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.GONE);
		}

		if (CollectionUtils.isEmpty(posions) ) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
	}
	
 
}
