/*
 * Shows a student's course paper drafts as image pages in a pager, with a paint canvas over them
 * that the path menu switches on and off. createView builds the root view, fills the menu lists,
 * binds the views and installs the handler. showPaper accepts the first paper and starts the paper
 * info load, so createView must run first because loadPaperData uses pathMenu. Delayed message 9
 * records the body size for the canvas. showPaperInfo, given the loaded info, fills the title and
 * the draft pages.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.draw.MarkCanvasView;
import cn.welnetor.android.draw.menu.PaintMenu;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.extra.widget.pathmenu.MenuItem;
import cn.welnetor.extra.widget.pathmenu.OnItemClickListener;
import cn.welnetor.extra.widget.pathmenu.PathMenuView;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.ViewPagerAdapter;
import cn.com.renrera.yuexue.model.AbstractPaper;
import cn.com.renrera.yuexue.model.FileInfo;
import cn.com.renrera.yuexue.model.PaperInfo;
import cn.com.renrera.yuexue.model.StuExamPaper;
import cn.com.renrera.yuexue.task.LoadPaperInfoTask;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StudentCoursePaperView extends AbstractStudyPaperView implements
      OnItemClickListener {
   private static final String TAG = StudentCoursePaperView.class
         .getSimpleName();
   protected ViewGroup rootView = null;
   protected TextView titleView = null;
   protected PathMenuView pathMenu;
   protected ViewGroup bodyView;

   protected MarkCanvasView paintCanvas;
   protected PaintMenu paintController;

   protected List<MenuItem> resetMenuItems = new ArrayList<MenuItem>();
   protected List<MenuItem> paintMenuItems = new ArrayList<MenuItem>();

   protected Handler handler;
   protected LoadPaperInfoTask paperLoadTask;
   protected TaskCallback screenListener;

   protected Dialog loadingDialog;
   protected StuExamPaper exam;

   protected ViewPager draftPager;
   protected ViewPagerAdapter draftAdapter;
   protected List<View> draftViews = new ArrayList<View>();

   protected int canvasWidth, canvasHeight;
   protected PaperInfo paperInfo;

   /**
    * Only the first paper is kept; once this.exam is set, later calls only notify the right
    * button. The cast throws unless the paper is a StuExamPaper.
    */
   @Override
   public void showPaper(AbstractPaper exam) {
      if (null != callback)
         callback.notifyRightButton(false);
      if (null == this.exam) {
         this.exam = (StuExamPaper) exam;
         loadPaperData();
      }
   }

   @Override
   public void toggleMode() {
   }

   /**
    * A new root is built when none exists or refresh is true; otherwise the cached view is
    * returned.
    */
   @Override
   public View createView(boolean refresh) {
      if (rootView == null || refresh)
         createRootView();
      return rootView;
   }

   @Override
   public void init() {
   }

   protected void createRootView() {
      rootView = (ViewGroup) LayoutInflater.from(context).inflate(
            R.layout.tea_stu_course_paper, null);
      initMenuItems();
      bindViews();
      initHandler();
   }

   /**
    * Appends, so each root rebuild adds duplicate entries to both lists; ids 16, 17 and 21 must
    * match the cases in onMenuItemClick.
    */
   protected void initMenuItems() {
      resetMenuItems.add(new MenuItem(16, "清除", R.drawable.path_paint_reset_select));
      resetMenuItems.add(new MenuItem(17, "返回", R.drawable.path_exit_select));
      paintMenuItems.add(new MenuItem(21, "画笔", R.drawable.path_paint_pencil_select));
   }

   protected void bindViews() {
      bodyView = (ViewGroup)rootView.findViewById(R.id.paper_body_view_ly);
      titleView = (TextView) rootView.findViewById(R.id.paper_body_title_tv);
      draftPager = (ViewPager) rootView.findViewById(R.id.draft_viewpager);
      draftAdapter = new ViewPagerAdapter();
      draftPager.setAdapter(draftAdapter);
      paintCanvas = (MarkCanvasView) rootView.findViewById(R.id.paint_main);
      paintController = new PaintMenu(context, paintCanvas);
      pathMenu = (PathMenuView) rootView.findViewById(R.id.body_path_menu);
      pathMenu.setShowNames(true);
      pathMenu.setMinItemSize(5);
   }
   
   /**
    * The handler and click listener are replaced on every rebuild. The screen listener is
    * registered with the activity only once, so rebuilds do not add more listeners.
    */
   protected void initHandler(){
      handler = new StudentCoursePaperHandler(this);
      pathMenu.setClickListener(this);
      if (null == screenListener) {
         screenListener = new PaperInfoLoadListener(this);
         activity.addListener(screenListener);
      }
      // delayed message that reads the body size for the paint canvas
      Message msg = new Message();
      // The value 9 must match the check in handleMessage. If the body is not laid out by then,
      // both sizes stay 0 and enterPaintMode reads them again.
      msg.what = 9;
      handler.sendMessageDelayed(msg, 2000L);
   }
   
   /**
    * Messages with any other what value are ignored.
    */
   protected void handleMessage(Message msg){
      if (msg.what == 9) {
         canvasWidth = bodyView.getWidth();
         canvasHeight = bodyView.getHeight();
      }
   }

   /**
    * Ids with no case here fall into default and do nothing.
    */
   @Override
   public void onMenuItemClick(MenuItem item) {
      switch (item.getId()) {
      case 16:
         paintController.clearDrawing(true);
         break;
      case 17:
         exitPaintMode();
         break;
      case 12:
         paintController.showColorPicker();
         break;
      case 14:
         paintController.showSizeDialog();
         break;
      case 15:
         paintController.useEraser();
         break;
      case 11:
         paintController.selectShape();
         break;
      case 21:
         enterPaintMode();
         break;
      default:
         break;
      }
   }

   /**
    * Swaps the menu to the clear and back items and shows the canvas. It then sizes the mark
    * bitmap to the body and starts drawing shapes in red.
    */
   protected void enterPaintMode() {
      pathMenu.setMenuItems(resetMenuItems);
      pathMenu.layoutItems();
      paintCanvas.setVisibility(View.VISIBLE);
      // Uses the size captured by the delayed message, or the body's own size when paint mode is
      // entered before that message arrives.
      if (canvasWidth == 0 || canvasHeight == 0) {
         canvasWidth = bodyView.getWidth();
         canvasHeight = bodyView.getHeight();
      }
      paintCanvas.setMarkBitmap(null, canvasWidth, canvasHeight);
      paintController.setColor(Color.RED);
      paintController.selectShape();
   }

   /**
    * Undoes enterPaintMode in reverse: the menu goes back to the pencil item and the canvas
    * bitmaps are freed before the canvas is hidden.
    */
   protected void exitPaintMode() {
      pathMenu.collapse();
      pathMenu.setMenuItems(paintMenuItems);
      pathMenu.layoutItems();
      paintCanvas.releaseBitmaps();
      paintCanvas.setVisibility(View.GONE);      
   }
   
   /**
    * With no network only a toast is shown. A new load task starts only if no task of this class,
    * looked up by class name, is already running. The loading dialog is created even when no task
    * starts. Its arguments are paper id, examination id and "true". The menu is reset in every
    * case.
    */
   protected void loadPaperData() {
      if (isNetworkAvailable()) {
         loadingDialog = DialogUtils.createLoadingDialog(context, context
               .getString(R.string.Loading));
         if (!delegate.isTaskRunning(LoadPaperInfoTask.class.getName())) {
            paperLoadTask = new LoadPaperInfoTask();
            paperLoadTask.setDialog(loadingDialog);
            delegate.addTask(paperLoadTask);
            paperLoadTask.start(new String[]{exam.getPaper_id(), 
                  exam.getMy_examination_id(), "true"});
         }
      } else {
         showLongToast(R.string.no_connection);
      }
      pathMenu.setMenuItems(paintMenuItems);
      pathMenu.layoutItems();
   }

   /**
    * The "----草稿" suffix marks the title as the draft view. The adapter is given the draft list
    * again and the pager returns to its first page.
    */
   protected void showPaperInfo(PaperInfo info) {
      paperInfo = info;
      titleView.setText(new StringBuilder(String.valueOf(paperInfo.getPaper_name())).append("----草稿").toString());
      loadDrafts();
      draftAdapter.setViews(draftViews);
      draftAdapter.notifyDataSetChanged();
      draftPager.setCurrentItem(0);
   }

   /**
    * Draft pages are built only while the list is empty, so later paper infos never replace
    * existing drafts. With null drafts the pager stays empty. Each draft inflates an image item,
    * and ImageLoader fills it from the full URL.
    */
   protected void loadDrafts() {
      if (draftViews.size() == 0) {
         LayoutInflater inflater = LayoutInflater.from(context);
         List<FileInfo> drafts = paperInfo.getDrafts();
         if (drafts != null)
            for (FileInfo draft : drafts) {
               String url = draft.getFile_path();
               ViewGroup imageView = (ViewGroup) inflater.inflate(
                     R.layout.image_view_item, null);
               ImageView ivImage = (ImageView) imageView
                     .findViewById(R.id.image_item_iv);
               ImageLoader.getInstance().displayImage(ImageUrlUtils.getFullUrl(url),
                     ivImage, ImageUtils.getDefaultPictureOptions());
               draftViews.add(imageView);
            }
      }
   }
}
