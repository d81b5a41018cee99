/*
 * A dialog for picking students, arranged as class, group and student nodes, which passes the
 * picks to a SelectListener when send is tapped. onCreate registers a load callback on the host
 * activity, reads all classes from the local DAO and requests students for each class. buildTree
 * needs gradeClasses and groups to be set; it turns them into a tree shown in classList and
 * attaches the adapter's check and expand listeners. The picks live in selectedNodes, and every
 * add, remove or clear hands that same list to the grid adapter and to the tree's checked set,
 * then refreshes both. The search box finds a student by username in groups, and the user can add
 * the result as a node.
 */
package cn.com.renrera.yuexue.ui;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.AddStudentAdapter;
import cn.com.renrera.yuexue.adapter.TreeAdapter;
import cn.com.renrera.yuexue.dao.GradeClassDao;
import cn.com.renrera.yuexue.model.GradeClass;
import cn.com.renrera.yuexue.model.LearnGroup;
import cn.com.renrera.yuexue.model.MonitorUser;
import cn.com.renrera.yuexue.model.TreeNode;
import cn.com.renrera.yuexue.task.ClassAllStudentTask;
import cn.com.renrera.yuexue.util.FontLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SendBookToStuFragment extends DialogFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener{
 	/**
 	 * Supplied through the constructor and used for strings and the grid adapter; the task
 	 * registry calls use getActivity() instead.
 	 */
 	private BaseActivity activity;
	private View rootView;
 	private ClassAllStudentTask classTask;
	TreeAdapter treeAdapter;
	private TreeNode rootNode;
 	private TextView classNameText;
	private TextView groupNameText;
	private TextView nameText;
  	List<LearnGroup> groups;
	private List<String> classNames;
 	private ImageView sendButton;
	private ImageView backButton;
	ImageView clearButton;
	private ImageView searchButton;
	private ImageView removeAllButton;
	private EditText searchEdit;
 	//搜索结果
	private LinearLayout searchResultView;
	private String selectedUsername;
	private LinearLayout allStuLayout;
	private GridView selectedGrid;
	private LinearLayout searchResultLayout;
	ListView classList;
	AddStudentAdapter selectedAdapter;
	private SelectListener listener;
	private TaskCallback getStudentsTask;
	private LinearLayout loadingLayout; 
    private List<GradeClass> gradeClasses;  
	private GradeClassDao gradeLoader;
 	/**
 	 * One-based: the search result shows gradeClasses.get(gradeIndex - 1), so a value of 2 shows
 	 * the second class's name.
 	 */
 	int gradeIndex ;
 	/**
 	 * The only list of picked nodes; both adapters are handed this same list after each change.
 	 */
 	List<TreeNode> selectedNodes = new ArrayList<TreeNode>();
	private List<TreeNode> nodes = new ArrayList<TreeNode>();
 	public SendBookToStuFragment(BaseActivity activity){
	 		this.activity = activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		// The callback is registered before loadGradeClasses starts any request.
		initStudentTask();
		loadGradeClasses();
	}   
	private void loadGradeClasses(){
       	gradeLoader = new GradeClassDao();
       	// Classes come from local storage, and requestClassStudents runs right after.
       	gradeClasses = gradeLoader.findAll();
       	requestClassStudents();
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.sys_tree_main, container, true);
		initViews();
 		binListeners();
 		return rootView;
	}

	private void initViews() {
		searchResultView = (LinearLayout) rootView.findViewById(R.id.search_result_view);
		RelativeLayout searchLayout = (RelativeLayout) rootView
				.findViewById(R.id.one);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading);
 		searchEdit = (EditText) rootView.findViewById(R.id.search_et);
 		clearButton = (ImageView) rootView.findViewById(R.id.searchReset_iv);
		searchButton = (ImageView) rootView.findViewById(R.id.search_iv);
		classNameText = (TextView) rootView.findViewById(R.id.class_name);
		groupNameText = (TextView) rootView.findViewById(R.id.group_name);
		nameText = (TextView) rootView.findViewById(R.id.name);
		removeAllButton = (ImageView) rootView.findViewById(R.id.remove_all);
  		backButton = (ImageView) rootView.findViewById(R.id.back);
 		sendButton = (ImageView) rootView.findViewById(R.id.send);
		allStuLayout = (LinearLayout) rootView.findViewById(R.id.all_stu);
		selectedGrid = (GridView) rootView.findViewById(R.id.select_stu_list);
		// Colour 0 makes the dialog window background fully transparent, so only the layout's own
		// drawing shows.
		this.getDialog().getWindow()
				.setBackgroundDrawable(new ColorDrawable(0));
		classList = (ListView) rootView.findViewById(R.id.code_list);
 		searchResultLayout = (LinearLayout) rootView.findViewById(R.id.search_result);
		classNameText.setTypeface(FontLoader.getBodyTypeface());
		searchEdit.setTypeface(FontLoader.getBodyTypeface());
		groupNameText.setTypeface(FontLoader.getBodyTypeface());
		nameText.setTypeface(FontLoader.getBodyTypeface());
		selectedAdapter = new AddStudentAdapter(activity);
		selectedGrid.setAdapter(selectedAdapter);
		
	}

	private void binListeners() {
		removeAllButton.setOnClickListener(this);
 		sendButton.setOnClickListener(this);
 		backButton.setOnClickListener(this);
 		searchButton.setOnClickListener(this);
 		clearButton.setOnClickListener(this);
 		searchResultView.setOnClickListener(this);
		classList.setOnItemClickListener(this);
		selectedGrid
				.setOnItemClickListener(new SendBookToStuItemClickListener(this));
 		searchEdit.addTextChangedListener(new SendBookToStuTextWatcher(this));
  	}

	/**
	 * A tap on a class list row only expands or collapses that row; picks are added through
	 * addSelectedNode and addNodeAndShow.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		((TreeAdapter) parent.getAdapter()).toggleExpand(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:// 发送
			// With no listener the tap does nothing; the listener gets the selectedNodes list
			// itself.
			if (listener != null) {
				listener.onSelected(selectedNodes);
			}
			break;
		case R.id.back: // 返回
			toggleSearchResult();
 			break;
		case R.id.searchReset_iv:// 清空搜索框
			searchEdit.setText("");
 			break;
		case R.id.search_iv://搜索
			String text = searchEdit.getText().toString().trim();
			//分组不为空时搜索
 			if(groups != null){
				boolean searched = false ;
   				for (int i = 0; i < groups.size(); i++) {
   					for (int j = 0; j < groups.get(i).getMembers().size(); j++) {
 						// A case-sensitive substring test on the username, so an empty search text
 						// matches the first member of the first group.
 						boolean contains = ((MonitorUser) groups.get(i).getMembers().get(j)).getUsername().contains(text);
   						if(contains){
   	 						searchResultView.setVisibility(View.VISIBLE);
	 	 	  				classNameText.setText(gradeClasses.get(gradeIndex - 1).getClassnm());
	 	 					classNameText.setTypeface(FontLoader.getBodyTypeface());
	 	 	 					
 	 	 					groupNameText.setText(groups.get(i).getGroup_name());
 	 	 					groupNameText.setTypeface(FontLoader.getBodyTypeface());
 	 	 					
 	 	 					selectedUsername = ((MonitorUser) groups.get(i).getMembers().get(j)).getUsername();
	 						nameText.setText(selectedUsername);
	 						nameText.setTypeface(FontLoader.getBodyTypeface());
 	 						searched = true ;
  	 						break;
   						}
  					}
  					// Stops at the first match, in group order then member order; the flag carries
  					// the inner break out of the outer loop.
  					if(searched){
  						break;
  					}
 				} 
 				// With no match, a toast is shown and the view is toggled between the tree and the
 				// search result panel.
 				if(!searched){
   					Toast.makeText(getActivity(), activity.getString(R.string.no_stu_be_find), Toast.LENGTH_SHORT).show();
  					toggleSearchResult();
 				}
 			
			}
   			break;
  		case R.id.search_result_view://搜索学生-与被搜索框
  		    toggleSearchResult();
  			// 搜索序号显示3
			TreeNode node = new TreeNode(selectedUsername, "搜索值");
    		node.setIndex(3);
    		addNodeAndShow(node);
 			break;
  		case R.id.remove_all://清空
			// Removing the list from itself empties it but keeps the same list object that both
			// adapters already hold.
			selectedNodes.removeAll(selectedNodes);
			selectedAdapter.replaceItems(selectedNodes);
 			selectedAdapter.notifyDataSetChanged();
			treeAdapter.setCheckedNodes(selectedNodes);
			treeAdapter.setSelectedNode(null);
			treeAdapter.notifyDataSetChanged();
           break;
	   }

 	}

	final void toggleSearchResult(){
  		// The next state depends on whether classList is showing, so each call flips between the
  		// tree and the search result panel.
  		if(classList.isShown()){
  			classList.setVisibility(View.GONE);
 	 		allStuLayout.setVisibility(View.INVISIBLE);
	 		 
			searchResultLayout.setVisibility(View.VISIBLE);
 			backButton.setVisibility(View.VISIBLE);
 		}else{
			classList.setVisibility(View.VISIBLE);
			searchResultLayout.setVisibility(View.GONE);
 			backButton.setVisibility(View.GONE);
			selectedGrid.setVisibility(View.VISIBLE);
 		}
	}
 	private void initStudentTask(){
		if(getStudentsTask == null){
			getStudentsTask = new SendBookToStuLoadCallback(this,"task.getClassAllStudent");
			((BaseActivity)getActivity()).addListener(getStudentsTask);
		}
	}
	//请求任务
	protected void requestClassStudents(){
 		for(int i = 0 ; i < gradeClasses.size() ; i++){
			String tag = ClassAllStudentTask.class.getName();
			// A class gets a request only if the registry reports no ClassAllStudentTask running
			// at that moment; each request is started with that class's id.
			if(!((BaseActivity)getActivity()).getListenerRegistry().isTaskRunning(tag)){
				classTask = new ClassAllStudentTask();
				((BaseActivity)getActivity()).getListenerRegistry().addTask(classTask);
				classTask.start(new String[]{gradeClasses.get(i).getClassid()});
				
			}
			
		}
	}

	/**
	 * 绑定节点监听器 
	 */
	private void setupAdapterListeners() {
		//勾选
		treeAdapter.setOnCheckListener(new SendBookToStuAdapterListener(this));
		// 查看
		treeAdapter.setOnExpandClickListener(new SendBookToStuSelectListener(this));

	}
   	//添加节点
	protected void addSelectedNode(TreeNode node1) {
		// Appends with no duplicate check, so adding the same node twice lists it twice.
		this.selectedNodes.add(node1);
		selectedAdapter.replaceItems(selectedNodes);
 		selectedAdapter.notifyDataSetChanged();
		treeAdapter.setCheckedNodes(selectedNodes);
		treeAdapter.setSelectedNode(null);
		treeAdapter.notifyDataSetChanged();
		 
	}

    //清空已选中节点集合
	public void clearSelectedNodes() {
		this.selectedNodes.clear();
		selectedAdapter.replaceItems(selectedNodes);
 		selectedAdapter.notifyDataSetChanged();
		treeAdapter.setCheckedNodes(selectedNodes);
		treeAdapter.setSelectedNode(null);
		treeAdapter.notifyDataSetChanged();
	}

	private void initTreeAdapter() {
		// Needs rootNode from buildTree; the tree opens expanded to level 1, and the loading panel
		// is hidden once the adapter is set.
		treeAdapter = new TreeAdapter(getActivity(), rootNode);
		treeAdapter.setCheckable(true);
		treeAdapter.setExpandIcons(R.drawable.answer_2, R.drawable.answer_1);
		treeAdapter.expandToLevel(1);
		classList.setAdapter(treeAdapter);
 	   	loadingLayout.setVisibility(View.GONE);
 	}
	 
	// 构建树
	final void buildTree() {
		//班级名
		classNames = new ArrayList<String>();
		// Names are collected in gradeClasses order, so child i of the root matches
		// gradeClasses.get(i), whose class id becomes that node's title.
		for(int i = 0 ; i < gradeClasses.size() ; i++){
			classNames.add(gradeClasses.get(i).getClassnm());
		}
		// 根节点
		rootNode = new TreeNode(activity.getString(R.string.send_list), "0");
		rootNode.setSequence(-1);
		rootNode.setExpanded(false);
		rootNode.setIndex(0);
		for (int i = 0; i < classNames.size(); i++) {
 			TreeNode node1 = new TreeNode(classNames.get(i), "idi:" + i);
			node1.setExpanded(false);
			node1.setSequence(R.drawable.radio);
 			node1.setParent(rootNode);
			node1.setLocked(true);
			node1.setIndex(1); //班级序号显示1			
 			node1.setTitle(gradeClasses.get(i).getClassid());
			rootNode.addChild(node1);
			//分组
			for (int j = 0; j < groups.size(); j++) {
 				TreeNode node = new TreeNode(groups.get(j).getGroup_name(), "idj:" + j);
  				node.setExpanded(false);
				node.setSequence(R.drawable.radio);
 				node.setParent(node1);
  				node.setIndex(j);
				node.setLocked(false);
 				node.setTitle(groups.get(j).getGroup_id());
 				node1.addChild(node);
   				//学生
				for (int k = 0; k < groups.get(j).getMember_count(); k++) {
					TreeNode node2 = new TreeNode(((MonitorUser) groups.get(j).getMembers()
							.get(k)).getUsername(), "idk:" + k);
					node2.setSequence(R.drawable.radio);
	 				node2.setParent(node);
					node2.setLocked(false);
					node2.setIndex(3); 
					node2.setTitle(((MonitorUser) groups.get(j).getMembers()
							.get(k)).getUserid());
					node.addChild(node2);
 				}

			}
   		}
		initTreeAdapter();
 		setupAdapterListeners();
	}
	//添加节点并显示
	final void addNodeAndShow(TreeNode node2) {
		// The selected-students area is shown before the add, so the first pick makes it visible.
		if(!allStuLayout.isShown()){
			allStuLayout.setVisibility(View.VISIBLE);
 		}
 	 	addSelectedNode(node2);
	}
 
	//移除节点
	final void removeSelectedNode(TreeNode node3) {
		this.selectedNodes.remove(node3);
  		// Removing the last node hides the selected area again.
  		if(selectedNodes.size() <= 0){
   	 		allStuLayout.setVisibility(View.INVISIBLE);
   	 		
   		}
 		selectedAdapter.replaceItems(selectedNodes);
		selectedAdapter.notifyDataSetChanged();
		treeAdapter.setCheckedNodes(selectedNodes);
		treeAdapter.setSelectedNode(null);
		treeAdapter.notifyDataSetChanged();
	}

	
	public void setListener(SelectListener listener) {
 		this.listener = listener;
	}

	public interface SelectListener {
		public void onSelected(List<TreeNode> selectedNodes);
	}
}
