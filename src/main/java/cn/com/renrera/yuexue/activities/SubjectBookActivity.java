/*
 * Shows a subject book page by page through a BookPageView fragment, with a drawing canvas laid
 * over the zoomable page image and bottom bars for tools, chapters and a page seek bar. Page
 * changes reported by the fragment go through goToPage, which updates the seek bar, page text and
 * end banner and posts debounced handler messages 200 and 300. Per-page marks are kept in
 * pageMarks keyed by page number; handleMarkForPage and displayBookMark fill the canvas once
 * onPageMarksLoaded has set marksLoaded, and syncImageMatrix keeps the canvas scale and offset
 * equal to the page image's matrix. Paint mode hides the bars, disables page turning and tap
 * toggling, and leaving it writes the canvas bitmap to a file and uploads it with
 * SaveBookPageMarkTask.
 */
package cn.com.renrera.yuexue.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import cn.welnetor.android.draw.SurfaceCanvasView;
import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.CollectionUtils;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.extra.widget.TouchImageView;
import cn.welnetor.extra.widget.TouchImageView.OnImageTouchListener;
import cn.welnetor.jraf.pinyin.DateUtils;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.dao.BookReadInfoDao;
import cn.com.renrera.yuexue.model.BookPageMark;
import cn.com.renrera.yuexue.model.BookReadInfo;
import cn.com.renrera.yuexue.model.SubjectBook;
import cn.com.renrera.yuexue.model.SubjectBookChapter;
import cn.com.renrera.yuexue.task.BookPageMarkTask;
import cn.com.renrera.yuexue.task.BookReadTask;
import cn.com.renrera.yuexue.task.SaveBookPageMarkTask;
import cn.com.renrera.yuexue.task.SaveBookReadTask;
import cn.com.renrera.yuexue.ui.BookPageView;
import cn.com.renrera.yuexue.ui.BookPageView.OnPageSelectedListener;
import cn.com.renrera.yuexue.ui.paper2.ChapterSelector;
import cn.com.renrera.yuexue.ui.paper2.ChapterSelector.ChapterListener;
import cn.com.renrera.yuexue.ui.paper2.PaintToolbar;
import cn.com.renrera.yuexue.view.AppSettings;
import cn.com.renrera.yuexue.view.DrawTool;
import cn.com.renrera.yuexue.view.LineStyle;
import cn.com.renrera.yuexue.view.ZoomState;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

@Injectable
public class SubjectBookActivity extends BaseActivity implements OnClickListener, 
	OnTouchListener,OnSeekBarChangeListener,OnImageTouchListener,OnPageSelectedListener,ChapterListener{
	/**
	 * Log tag used by every Log.d call in this class.
	 */
	private static final String TAG6 = SubjectBookActivity.class.getSimpleName();
	/**
	 * Duration in milliseconds shared by the three property animators and both rotations set up in
	 * initViews.
	 */
	protected static int ANIM_DURATION = 300;
	/**
	 * Delay before handler message 100 posted in onCreate.
	 */
	protected static int INIT_DELAY = 3000;
	/**
	 * Delay before handler message 999; being shorter than INIT_DELAY, message 999 arrives first
	 * even though it is queued second.
	 */
	protected static int LOAD_DELAY = 500;
	/**
	 * Debounce delay for messages 200 and 300: a later page change within this time removes and
	 * re-posts them, so only the last one fires.
	 */
	protected static int SAVE_DELAY = 1000;
	
	@InjectView(viewId=R.id.paint_main)
	protected SurfaceCanvasView paintCanvas;
	protected GestureDetector gestureDetector;
	
	//Fragment页面
	protected BookPageView bookPageView;
	
	//动画
	protected ViewPropertyAnimator btnGroupAnimator;
	protected ViewPropertyAnimator pageLayoutAnimator;
	protected ViewPropertyAnimator paintBtnAnimator;
	protected RotateAnimation expandAnimation;
	protected RotateAnimation collapseAnimation;
	protected PaintToolbar paintToolPanel;
	protected ChapterSelector chapterPanel;
	protected Dialog loadingDialog;

	/**
	 * Task references are kept only so a new task can be built and registered;
	 * listenerRegistry.isTaskRunning stops a second task of the same class from starting.
	 */
	protected BookReadTask readInfoTask;
	protected BookPageMarkTask bookReadTask;
	protected SaveBookReadTask progressTask;
	protected SaveBookPageMarkTask markSaveTask;
	/**
	 * Callbacks are created and registered once in bindListeners; the null checks keep a repeated
	 * bindListeners call from adding them twice.
	 */
	protected TaskCallback loadBookReadTask;
	protected TaskCallback loadPageMarkTask;
	protected TaskCallback savePageMarkTask;
	
	/**
	 * Created in onCreate before any delayed message is posted; receives messages 100, 999, 200
	 * and 300.
	 */
	protected Handler messageHandler;
	
	/**
	 * Read from the "extra.param" intent extra; loadBook, the task starters and the save paths
	 * call its getters with no null check.
	 */
	protected SubjectBook subjectBook;
	protected String classId;
	protected boolean openedFromMessage;
	
	@InjectView(viewId = R.id.mingyan_iv)
	protected ImageView quoteImageView;
	@InjectView(viewId = R.id.book_btn_group_ly)
	protected ViewGroup bookBtnGroupLayout;
	@InjectView(viewId = R.id.back_btn)
	protected ImageButton backButton;
	@InjectView(viewId = R.id.book_material_btn)
	protected ImageButton materialButton;
	@InjectView(viewId = R.id.book_eraser_btn)
	protected ImageButton eraserButton;
	@InjectView(viewId = R.id.book_paint_btn)
	protected ImageButton paintButton;
	@InjectView(viewId = R.id.book_msg_btn)
	protected ImageButton messageButton;
	@InjectView(viewId = R.id.book_chapter_btn)
	protected ImageButton chapterButton;

	@InjectView(viewId = R.id.paint_btn_group_ly)
	protected ViewGroup paintBtnGroupLayout;
	@InjectView(viewId = R.id.paint_btn_main_ly)
	protected ViewGroup paintMainLayout;
	@InjectView(viewId = R.id.close_paint_btn)
	protected ImageButton closePaintButton;
	@InjectView(viewId = R.id.collapse_paint_btn)
	protected ImageButton collapsePaintButton;
	
	@InjectView(viewId = R.id.book_page_ly)
	protected ViewGroup bookPageLayout;
	@InjectView(viewId = R.id.page_seekbar)
	protected SeekBar pageSeekBar;
	@InjectView(viewId = R.id.pagenum_tv)
	protected TextView pageNumText;
	@InjectView(viewId = R.id.last_bg_ly)
	protected ViewGroup lastPageBgLayout;
	
	//绘图阅读提示界面
	@InjectView(viewId = R.id.book_tip_iv)
	protected ImageView tipImageView;
	
	//书籍关闭和再读
	@InjectView(viewId = R.id.book_close_btn)
	protected ImageButton closeButton;
	@InjectView(viewId = R.id.book_reread_btn)
	protected ImageButton rereadButton;
	
	/**
	 * Cleared in paint mode; while false, touches are not fed to gestureDetector and
	 * toggleBookBtnGroup does nothing.
	 */
	protected boolean touchEnabled = true;
	protected boolean paintMode = false;
	//页面控制
	protected int currentPage = 1;
	/**
	 * Page whose mark is on the canvas, or -1 for none; displayBookMark and handleMarkForPage skip
	 * a page equal to it so the same mark is not loaded twice.
	 */
	protected int displayedMarkPage = -1;
	/**
	 * Stays 1 unless loadBook finds a positive page count; used for the page text and the
	 * even-count end banner test.
	 */
	protected int pageCount = 1;
	/**
	 * Set only by onPageMarksLoaded; until then both mark methods return without doing anything.
	 */
	protected boolean marksLoaded = false;
	
	protected BookPageMark currentMark = null;
	/**
	 * One mark per page number; a later mark with the same page replaces the earlier one.
	 */
	protected HashMap<Integer, BookPageMark> pageMarks = new HashMap<Integer, BookPageMark>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout must be set before initViews, whose view injection looks the views up in it.
		this.setContentView(getLayoutResId());
		subjectBook = (SubjectBook)getIntent().getSerializableExtra("extra.param");
		openedFromMessage = getIntent().getBooleanExtra("extra.tomsg", false);
		classId = getIntent().getStringExtra("classId");
		messageHandler = new SubjectBookHandler(this);
		gestureDetector = new GestureDetector(this, new SingleTapListener());
		// initViews has to run before bindListeners, which dereferences chapterPanel, bookPageView
		// and the animations created there.
		this.initViews();
		this.bindListeners();
		messageHandler.sendMessageDelayed(messageHandler.obtainMessage(100), INIT_DELAY);
		messageHandler.sendMessageDelayed(messageHandler.obtainMessage(999), LOAD_DELAY);
	}

	protected int getLayoutResId(){
		return R.layout.activity_subject_book;
	}
	
	protected void initViews(){
		// Fills every @InjectView field; all the code below this line relies on those fields being
		// set.
		ViewInjector.inject(this, this);

		this.btnGroupAnimator = ViewPropertyAnimator.animate(this.bookBtnGroupLayout);
		this.pageLayoutAnimator = ViewPropertyAnimator.animate(this.bookPageLayout);
		this.paintBtnAnimator = ViewPropertyAnimator.animate(this.paintMainLayout);
		// Both rotations run the same way; they differ only in which background and word their listener
		// sets when they end.
		this.expandAnimation = new RotateAnimation(180.0f, 0.0f, 
		        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		this.collapseAnimation = new RotateAnimation(180.0f, 0.0f, 
		        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		this.btnGroupAnimator.setDuration(ANIM_DURATION);
		this.pageLayoutAnimator.setDuration(ANIM_DURATION);
		this.paintBtnAnimator.setDuration(ANIM_DURATION);
		this.expandAnimation.setDuration(ANIM_DURATION);
		this.collapseAnimation.setDuration(ANIM_DURATION);
		
		this.paintToolPanel = new PaintToolbar(context, this.paintMainLayout, this.paintCanvas);
		this.chapterPanel = new ChapterSelector(this, this.chapterButton);
		// The fragment must exist in the layout; bindListeners calls its setters right away.
		this.bookPageView = (BookPageView)getSupportFragmentManager().findFragmentById(R.id.book_page_fragment);
	}
	
	protected void bindListeners(){
		// Loads chapter data before listeners are attached; loadBook later gives the panel the
		// book and refreshes it.
		this.chapterPanel.load();
		
		this.backButton.setOnClickListener(this);
		this.materialButton.setOnClickListener(this);
		this.eraserButton.setOnClickListener(this);
		this.paintButton.setOnClickListener(this);
		this.messageButton.setOnClickListener(this);
		this.chapterButton.setOnClickListener(this);
		this.closePaintButton.setOnClickListener(this);
		this.collapsePaintButton.setOnClickListener(this);
		this.tipImageView.setOnClickListener(this);
		
		this.closeButton.setOnClickListener(this);
		this.rereadButton.setOnClickListener(this);
		
		this.pageSeekBar.setOnSeekBarChangeListener(this);
		
      // When a rotation ends, its listener sets the collapse button's icon and content
      // description, so the button reflects the panel state after the slide.
      this.expandAnimation.setAnimationListener(//
            new BackgroundResetListener(this.collapsePaintButton, R.drawable.icon_title_right_btn, "收起"));
      this.collapseAnimation.setAnimationListener(//
            new BackgroundResetListener(this.collapsePaintButton, R.drawable.icon_title_left_btn, "展开"));

      this.chapterPanel.setListener(this);
      // The activity receives the fragment's touches, page selections and zoom-image touches; the
      // canvas touches also feed the same gesture path.
      this.bookPageView.setTouchListener((OnTouchListener)SubjectBookActivity.this);
      this.bookPageView.setStartListener((OnPageSelectedListener)SubjectBookActivity.this);
      this.bookPageView.setZoomImageListener((OnImageTouchListener)SubjectBookActivity.this);
      this.paintCanvas.setOnTouchListener(SubjectBookActivity.this);
      //任务监听
      if (this.loadBookReadTask == null) {
			this.loadBookReadTask = new LoadBookReadTask(this, "task.load.bookread");
			this.addListener(this.loadBookReadTask);
		}
	   if (this.loadPageMarkTask == null) {
		   this.loadPageMarkTask = new LoadPageMarkTask(this, "task.load.book.page.mark");
		   this.addListener(this.loadPageMarkTask);
		}
	   if (this.savePageMarkTask == null) {
		   this.savePageMarkTask = new SavePageMarkTask(this, "task.save.book.page.mark");
		   this.addListener(this.savePageMarkTask);
	   }
	}
	
	@Override
	public void overrideTransition() {
		// Returns the book to the caller under "bc.param.obj" with result code 101, including any
		// read info set during this session, then finishes.
		Intent intent = new Intent();
  		intent.putExtra("bc.param.obj", this.subjectBook);
  		this.setResult(101, intent);
		this.finish();
		super.overrideTransition();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled entirely by overrideTransition and reported as consumed, so default back
		// handling does not also run.
		boolean isKey = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			this.overrideTransition();
			isKey = true;
		}
		else
			isKey = super.onKeyDown(keyCode, event);
		return isKey;
	}
	
	//数据加载和初始化
	protected void loadBook(){
		// Local read info from the DAO is applied at once; the network read task can later replace
		// it through onReadInfoLoaded.
		this.quoteImageView.setImageResource(AppSettings.getInstance().quoteImageRes);
		this.chapterPanel.setSubjectBook(this.subjectBook);
		this.chapterPanel.refresh();
		BookReadInfo readInfo = this.loadReadInfo();
		this.subjectBook.setReadInfo(readInfo);
		this.pageCount = this.subjectBook.getPage_count();
		// Seek bar runs from 0 to pageCount; for a 120-page book the max is 120 and the text
		// starts as "1/120".
		if(this.pageCount > 0){
			this.pageSeekBar.setMax(this.pageCount);
			this.updatePageNumText(this.currentPage);
		}
		this.paintToolPanel.setTool(DrawTool.CURSOR);
		//启动页面加载
		bookPageView.setTurnEnabled(true);
		bookPageView.setSubjectBook(subjectBook);
		// Network tasks start only after the fragment has the book, so their results have pages to
		// refresh.
		this.startLoadTasks();
	}
	
	/**
	 * Each mark is stamped with the book's attachment id and stored by page; an empty list still
	 * sets marksLoaded, so every page later gets a blank mark from handleMarkForPage.
	 */
	protected void onPageMarksLoaded(List<BookPageMark> marks) {
		if(!CollectionUtils.isEmpty(marks)){
			for(BookPageMark mark : marks){
				mark.setAttachment_id(this.subjectBook.getAttachment_id());
				this.pageMarks.put(mark.getAttach_page_num(), mark);
			}
		}
		this.marksLoaded = true;
		// Posts message 200 carrying currentPage, replacing any pending one.
		this.scheduleProgressSave();
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == this.backButton.getId()){
			this.overrideTransition();
		}
		else if(view.getId() == this.materialButton.getId()){
			this.openWisdomSource();
		}
		else if(view.getId() == this.eraserButton.getId()) {
			// Eraser and paint buttons both enter paint mode first, then pick the eraser tool or
			// line style LINE_01 respectively.
			this.enterPaintMode();
			this.paintToolPanel.setTool(DrawTool.ERASER);
		}
		else if(view.getId() == this.paintButton.getId()) {
		   this.enterPaintMode();
			this.paintToolPanel.setLineStyle(LineStyle.LINE_01);
		}
		else if(view.getId() == this.messageButton.getId()) {
			this.openMessageActivity();
		}
		else if(view.getId() == this.chapterButton.getId()) {
			this.chapterPanel.show();
		}
		else if(view.getId() == this.closePaintButton.getId()) {
			// exitPaintMode saves the current page mark before the tool goes back to CURSOR.
			this.exitPaintMode();
			this.paintToolPanel.setTool(DrawTool.CURSOR);
		}
		else if(view.getId() == this.collapsePaintButton.getId()) {
			this.togglePaintButtons();
		}
		else if(view.getId() == this.closeButton.getId()){
			this.overrideTransition();
		}
		else if(view.getId() == this.rereadButton.getId()){
			// Goes through the fragment; currentPage and the seek bar only change when the
			// fragment reports the page in onPageSelected.
			this.jumpToPage(1);
		}
		else if(view.getId() == this.tipImageView.getId()){
			this.tipImageView.setVisibility(View.GONE);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Always returns false so the event is not consumed and the fragment or canvas still
		// handles it for turning and drawing.
		if(this.touchEnabled)
			gestureDetector.onTouchEvent(event);
		return false;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
		// Only user drags update the text here; goToPage updates it itself after setProgress.
		if(fromUser)
			this.updatePageNumText(value);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The page is loaded once on release rather than on each progress step while dragging.
		int progress = seekBar.getProgress();
		this.jumpToPage(progress);
	}
	
	@Override
	public void onChapterSelected(SubjectBookChapter chatper) {
		// A chapter with no positive start page cannot be jumped to, so its name is shown in a
		// toast instead.
		if(chatper.getPageFrom() > 0){
			this.jumpToPage(chatper.getPageFrom());
		}
		else{
			this.showLongToast(MessageFormat.format(this.getResources().getString(R.string.book_chapter_page_undefined), chatper.getChapterName()));
		}
	}

	@Override
	public void onImageTouched() {
		// Keeps the canvas aligned each time the zoom image is touched.
		syncImageMatrix();
	}

	@Override
	public void onPageSelected(int page) {
		this.goToPage(page);
	}
	
	protected void jumpToPage(int page){
		bookPageView.gotoPage(String.valueOf(page));
	}
	
	protected void updatePageNumText(int page){
		// For page 5 of 120 this shows "5/120".
		this.pageNumText.setText(new StringBuilder().append(page).append("/").append(this.pageCount).toString());
	}

	protected void goToPage(int page) {
		this.currentPage = page;
		this.pageSeekBar.setProgress(currentPage);
		this.updatePageNumText(currentPage);
		this.updateEndBanner(true);
		this.scheduleProgressSave();
		// Removing the pending 300 first means pages 3, 4 and 5 turned within one second yield a
		// single message 300, sent one second after page 5.
		this.messageHandler.removeMessages(300);
		this.messageHandler.sendMessageDelayed(this.messageHandler.obtainMessage(300), SAVE_DELAY);
	}

	protected void scheduleProgressSave() {
		this.messageHandler.removeMessages(200);
		// arg1 holds the page at scheduling time and arg2 is -1.
		this.messageHandler.sendMessageDelayed(this.messageHandler.obtainMessage(200, this.currentPage, -1), SAVE_DELAY);
	}
	
	//显示/隐藏底部栏目
	protected void toggleBookBtnGroup(){
		Log.d(TAG6, "View.VISIBLE==mBookBtnGroupLy.getVisibility()="+(View.VISIBLE==this.bookBtnGroupLayout.getVisibility()));
		if(this.touchEnabled){
			// Passes true while the bar is visible, so each confirmed tap flips the bars.
			animateBottomBars(View.VISIBLE == this.bookBtnGroupLayout.getVisibility());
		}
	}
	/**
	 * Hiding slides the button group up by its own height and the page bar down past its bottom,
	 * each made INVISIBLE when its animation ends; for a 80-pixel group the target y is -80, and
	 * for a page bar at top 1000 with height 120 the target is 1120. Showing clears the hide
	 * listeners first so the show animation's end does not hide the views again.
	 */
	protected void animateBottomBars(boolean hidden){
		if(hidden){
			this.btnGroupAnimator.setListener(new HideOnEndListener(this.bookBtnGroupLayout));
			this.btnGroupAnimator.y(-this.bookBtnGroupLayout.getHeight());
			
			this.pageLayoutAnimator.setListener(new HideOnEndListener(this.bookPageLayout));
			this.pageLayoutAnimator.y(this.bookPageLayout.getTop() + this.bookPageLayout.getHeight());
		}
		else{
			this.btnGroupAnimator.setListener(null);
			this.bookBtnGroupLayout.setVisibility(View.VISIBLE);
			this.btnGroupAnimator.y(0);
			
			this.pageLayoutAnimator.setListener(null);
			this.bookPageLayout.setVisibility(View.VISIBLE);
			this.pageLayoutAnimator.y(this.bookPageLayout.getTop());
		}
	}
	
	/**
	 * Bars are hidden before touchEnabled is cleared; with touchEnabled false, taps can no longer
	 * bring them back while drawing.
	 */
	protected void enterPaintMode() {
		this.animateBottomBars(true);
		this.touchEnabled = false;
		this.paintBtnGroupLayout.setVisibility(View.VISIBLE);
		this.paintMainLayout.setVisibility(View.VISIBLE);
		this.paintMode = true;
		//禁用页面滑动
		this.bookPageView.setTurnEnabled(false);
		this.updateEndBanner(false);
	}

	/**
	 * Restores touch and page turning, then saves the drawn mark for currentPage.
	 */
	protected void exitPaintMode() {
		this.touchEnabled = true;
		this.paintMode = false;
		this.paintBtnGroupLayout.setVisibility(View.GONE);
		this.animateBottomBars(false);
		//启用页面滑动
		this.bookPageView.setTurnEnabled(true);
		this.updateEndBanner(true);
		this.saveCurrentPageMark();
	}
	
	protected void updateEndBanner(boolean loadImage){
    //先隐藏，仅在页数为偶数的书的最后一页显示
		this.lastPageBgLayout.setVisibility(View.GONE);
    if(loadImage && this.currentPage == this.pageCount && this.pageCount % 2 == 0){
    	this.lastPageBgLayout.setVisibility(View.VISIBLE);
    }
	}
	protected void togglePaintButtons(){
		// Has effect only in paint mode; a visible panel is hidden and a hidden one shown.
		if(this.paintMode){
			this.animatePaintPanel(View.VISIBLE != this.paintMainLayout.getVisibility());
		}
	}
	protected void animatePaintPanel(boolean visible){
		// Showing slides the panel back to its left edge; hiding slides it right by its width and
		// makes it INVISIBLE at the end. The collapse button rotates in both cases.
		if(visible){
			this.paintMainLayout.setVisibility(View.VISIBLE);
			this.paintBtnAnimator.setListener(null);
			this.paintBtnAnimator.x(this.paintMainLayout.getLeft());
			this.collapsePaintButton.startAnimation(this.expandAnimation);
		}
		else{
			this.paintBtnAnimator.setListener(new HideOnEndListener(this.paintMainLayout));
			this.paintBtnAnimator.x(this.paintMainLayout.getLeft() + this.paintMainLayout.getWidth());
			this.collapsePaintButton.startAnimation(this.collapseAnimation);
		}
	}
	private void openMessageActivity(){
		// Chapter is looked up by currentPage; a toast is shown when no chapter covers that page.
		// The activity is started for result with request code 10.
		SubjectBookChapter chapter = this.chapterPanel.findChapterByPage(this.currentPage);
		if(null == chapter){
			this.showLongToast(R.string.book_chapter_page_err);
		}
	    Intent intent =  new Intent();
		   intent.setClass(context, MessageOnlienAndWork.class);
		   intent.putExtra("bundle.book", this.subjectBook);
		   intent.putExtra("bundle.book.chapter", chapter);
		   startActivityForResult(intent,10);
		   overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
	}
	protected void openWisdomSource(){
		// Same chapter lookup as openMessageActivity, but the activity is started without a
		// result.
		SubjectBookChapter chapter = this.chapterPanel.findChapterByPage(this.currentPage);
		if(null == chapter){
			this.showLongToast(R.string.book_chapter_page_err);
		}
		Intent intent = new Intent(this, WisdomSourceActivity.class);
		intent.putExtra("bundle.book", this.subjectBook);
		intent.putExtra("bundle.book.chapter", chapter);
		this.startActivity(intent);
		this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
	
	protected void onReadInfoLoaded(BookReadInfo readInfo){
		// Replaces the read info loaded locally in loadBook and redraws the pages.
		this.subjectBook.setReadInfo(readInfo);
		this.bookPageView.refreshPages();
	}
	
	//动作监听 -----------------------------------------------------------------------------------------------
	class BackgroundResetListener implements AnimationListener {
		private View target;
		private int backgroundResId;
		private String word;
		
		public BackgroundResetListener(View target, int backgroundResId, String word){
			this.target = target;
			this.backgroundResId = backgroundResId;
			this.word = word;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			this.target.setBackgroundResource(this.backgroundResId);
			this.target.setContentDescription(this.word);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
	}
	
	/**
	 * Uses INVISIBLE rather than GONE so the view keeps its layout space, and getTop, getLeft and
	 * getHeight still give the positions the reverse slide moves back to.
	 */
	class HideOnEndListener implements AnimatorListener {
		private View target;
		
		public HideOnEndListener(View target){
			this.target = target;
		}
		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			this.target.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationStart(Animator animation) {
		}
		
	}
	
	//action  -----------------------------------------------------------------------------------------
	protected BookReadInfo loadReadInfo(){
		BookReadInfoDao readInfoDao = new BookReadInfoDao();
		// Looks up stored read info for this book's attachment id.
		return readInfoDao.findByAttachmentId(subjectBook.getAttachment_id());
	}
	/**
	   * 启用附属任务
	   */
	  protected void startLoadTasks(){
		  //制作loading对象
		  if(isNetworkConnected()){
			  loadingDialog = DialogUtils.createLoadingDialog(this.context, this.context.getString(R.string.book_read_loading));
			  //获取阅读信息
			  if(!this.listenerRegistry.isTaskRunning(BookReadTask.class.getName())){
				  this.readInfoTask = new BookReadTask(this.subjectBook.getAttachment_id());
				  this.listenerRegistry.addTask(this.readInfoTask);
				  this.readInfoTask.executeDefault();
			  }
			  //获取题目笔记
			  if(!this.listenerRegistry.isTaskRunning(BookPageMarkTask.class.getName())){
				  this.bookReadTask = new BookPageMarkTask();
				  // The loading dialog is handed only to the page mark task.
				  this.bookReadTask.setDialog(this.loadingDialog);
				  this.listenerRegistry.addTask(this.bookReadTask);
				  this.bookReadTask.start(new String[] {this.subjectBook.getAttachment_id()});
			  }
		  }
		  else{
			  this.showLongToast(R.string.no_connection);
		  }
	  }
	  
	  protected void displayBookMark(int curPage){
		Log.d(TAG6, "displayBookMark."+curPage);
		// Runs only once marks are loaded, when curPage is still the current page and its mark is
		// not already shown.
		if(marksLoaded && this.currentPage == curPage && this.displayedMarkPage != curPage){
			TouchImageView imgView = this.bookPageView.getZoomImageView();
			BookPageMark pageMark = this.pageMarks.get(curPage);
			if(null != pageMark && pageMark.isLoaded()){
				String markPath = pageMark.getLocal_path();
				Bitmap bitMark = null;
				// The mark file is decoded only when the page image is tagged as fully zoomed; it
				// is copied to a mutable ARGB_8888 bitmap so the canvas can draw on it, and the
				// decoded source is recycled.
				if(ZoomState.COMPLETE.name().equals(imgView.getTag(R.id.zoom_imageview))){
					try{
						if(StringUtils.exists(markPath)){
							Bitmap srcMark = BitmapFactory.decodeFile(markPath);
							bitMark = srcMark.copy(Config.ARGB_8888, true);
							srcMark.recycle();
						}
					}
					catch(Exception ex){
						Log.d(TAG6, "decode mark file error", ex);
					}
				}
				Drawable dw = imgView.getDrawable();
				int ow = dw.getIntrinsicWidth();
				int oh = dw.getIntrinsicHeight();
				//保持原有比例
				float scale = 1.0f;
				if(null != bitMark){
					DisplayMetrics dm = new DisplayMetrics();
					this.getWindowManager().getDefaultDisplay().getMetrics(dm); 
					int mw = bitMark.getScaledWidth(dm);
					scale = mw*1.0f / ow;
					Log.d(TAG6, "ow="+ow+",mw="+mw+";scale="+scale);
				}
				//缩放比例最大取0.8
				scale = (scale > 0.8f)?0.8f:scale;
				paintCanvas.setMarkBitmap(bitMark, (int)(ow*scale), (int)(oh*scale));
				paintCanvas.setFixScale(1.0f/scale);
				this.syncImageMatrix();
				// Recording the page stops later calls for the same page from reloading the mark.
				this.displayedMarkPage = curPage;
			}
		}
	}
	protected void handleMarkForPage(int curPage){
		if(this.marksLoaded && this.currentPage == curPage && this.displayedMarkPage != curPage){
			BookPageMark pageMark = this.pageMarks.get(curPage);
			// A page with no stored mark gets a new blank mark flagged as loaded and is shown at
			// once.
			if(null == pageMark){
				pageMark = new BookPageMark();
				pageMark.setAttach_page_num(curPage);
				pageMark.setAttachment_id(this.subjectBook.getAttachment_id());
				//无数据默认完成
				pageMark.setLoaded(true);
				this.pageMarks.put(curPage, pageMark);
				this.displayBookMark(curPage);
			}
			else if(pageMark.isLoaded()){
				this.displayBookMark(curPage);
			}
			else{
				// A stored mark not yet fetched is loaded from its full URL by ImageLoader, with
				// MarkImageLoadListener given the mark and page.
				String fullUrl = ImageUrlUtils.toFullUrl(pageMark.getFile_path());
				ImageLoader.getInstance().loadImage(fullUrl, new MarkImageLoadListener(this, pageMark, curPage));
			}
			// Set in all three branches, including while a remote mark image is still loading.
			this.currentMark = pageMark;
		}
	}
	
	protected void syncImageMatrix() {
		TouchImageView imgView = this.bookPageView.getZoomImageView();
		float[] values = new float[9];
		// Reads the 3x3 image matrix; the x scale and the translations, truncated to int, become
		// the canvas scale and offset, so a translation of 12.7 becomes 12.
		imgView.getImageMatrix().getValues(values);
		float scale = values[Matrix.MSCALE_X];
		int xv = (int) values[Matrix.MTRANS_X];
		int yv = (int) values[Matrix.MTRANS_Y];
		// Refreshes the canvas only when a value changed, so touches that leave the matrix
		// unchanged do not redraw it.
		if(scale != this.paintCanvas.getScale()
				|| xv != this.paintCanvas.getOffsetX() || yv != this.paintCanvas.getOffsetY()){
			this.paintCanvas.setScale(scale);
			this.paintCanvas.setOffset(xv, yv);
			this.paintCanvas.refresh();
		}
	}
	
	protected void saveReadProgress() {
		BookReadInfo readInfo = this.subjectBook.getReadInfo();
		// Skips the upload when the stored read page already equals currentPage; otherwise needs a
		// connection and no save task already running.
		if(null == readInfo || readInfo.getRead_page() != this.currentPage){
			if(isNetworkConnected() && !this.listenerRegistry.isTaskRunning(SaveBookReadTask.class.getName())){
				this.progressTask = new SaveBookReadTask(subjectBook.getAttachment_id(), this.currentPage);
				this.listenerRegistry.addTask(this.progressTask);
				this.progressTask.executeDefault();
			}
		}
	}
	
	protected String saveMarkBitmap(Bitmap bitMark, String markPath) {
		FileOutputStream outStream = null;
		String targetPath = null;
		try{
			// A null bitmap writes nothing and returns null.
			if(null != bitMark){
				// With no path, a new PNG named from the current time under the pictures storage
				// directory is used; otherwise the existing file is overwritten.
				if(StringUtils.isEmpty(markPath)) {
					markPath = MessageFormat.format("{0}{1}.png", 
							AppUtils.getStoragePath(StorageDir.Pictures, true), DateUtils.formatNow("'MARK'_yyyyMMdd_HHmmss"));
				}
				outStream = new FileOutputStream(markPath);
				// PNG is lossless, so the quality value 100 does not change the output.
				bitMark.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.flush();
				// Path is returned only after a successful write; any failure leaves null and
				// shows a toast.
				targetPath = markPath;
			}
		}
		catch(Exception ex) {
			Log.d(TAG6, "saveMark Error", ex);
			this.showLongToast("保存草稿错误:"+ex.getMessage());
		}
		finally {
			if(null != outStream) {
				try {
					outStream.close();
				}
				catch(Exception ex2) {
				}
			}
		}
		return targetPath;
	}
	protected String saveCurrentMark(String markPath) {
		return this.saveMarkBitmap(this.paintCanvas.getMarkBitmap(), markPath);
	}
	protected void saveCurrentPageMark() {
		BookPageMark pageMark = this.pageMarks.get(this.currentPage);
		// Saves only when the current page has a mark entry and its image is tagged as fully
		// zoomed.
		if(null != pageMark && ZoomState.COMPLETE.name().equals(this.bookPageView.getZoomImageView().getTag(R.id.zoom_imageview))){
			//文件本地化
			String markLocalPath = this.saveCurrentMark(pageMark.getLocal_path());
			if(null != markLocalPath) {
				//重新设置草稿文件地址
				pageMark.setLocal_path(markLocalPath);
				//保存网络数据
				if(this.isNetworkConnected()){
					if(!this.listenerRegistry.isTaskRunning(SaveBookPageMarkTask.class.getName())){
						this.markSaveTask = new SaveBookPageMarkTask(pageMark);
						this.listenerRegistry.addTask(this.markSaveTask);
						this.markSaveTask.executeDefault();
					}
				}
				else{
					this.showLongToast(R.string.no_connection);
				}
				
			}
		}
	}

	//手势监听
	class SingleTapListener extends SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Returns false after toggling the bars.
			SubjectBookActivity.this.toggleBookBtnGroup();
			return false;
		}
		
	}

}
