/*
 * Shows a course paper to a student on top of the teacher paper view, and lets the student draw
 * marks on it and keep them as draft images. showPaper takes the first paper it is given.
 * loadPaper binds any locally stored paper info, then starts network tasks to receive the paper
 * and load its content. The path menu ids chosen in onMenuItemClick switch between body, paint and
 * draft modes. In paint mode saveDraft writes a JPEG of the marked page and adds its path to
 * savedPaths. Those paths are later uploaded by onVisibilityChanged, or turned into pager pages by
 * addDraftImages.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.extra.widget.pathmenu.MenuItem;
import cn.welnetor.jraf.pinyin.DateUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.dao.ExamPaperDao;
import cn.com.renrera.yuexue.dao.PaperInfoDao;
import cn.com.renrera.yuexue.model.AbstractPaper;
import cn.com.renrera.yuexue.model.ExamPaper;
import cn.com.renrera.yuexue.model.FileInfo;
import cn.com.renrera.yuexue.model.PaperInfo;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.PraxesAnswer;
import cn.com.renrera.yuexue.task.LoadPaperInfoTask;
import cn.com.renrera.yuexue.task.ReceivePaperTask;
import cn.com.renrera.yuexue.task.SaveExamTask;
import cn.com.renrera.yuexue.view.PaperStatus;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CoursePaperView extends TeacherCoursePaperView {
  private static final String TAG = CoursePaperView.class.getSimpleName();
  protected ViewGroup startPaperBtnLayout;
  protected Button startPaperBtn;

  protected ExamPaper examPaper;
  protected ReceivePaperTask paperTask;
  protected SaveExamTask saveDraftTask;

  protected TaskCallback paperListener;
  /**
   * Local JPEG paths written by saveDraft and not yet turned into draft pages; addDraftImages
   * empties it.
   */
  protected List<String> savedPaths = new ArrayList<String>();// 缓存的图片地址

  /**
   * Pages for the draft pager: server drafts first, then local marks appended by addDraftImages.
   */
  protected List<View> draftImageViews = new ArrayList<View>();
  protected List<MenuItem> draftMenuItems = new ArrayList<MenuItem>();

  @Override
  public void showPaper(AbstractPaper paper) {
    if (callback != null) callback.notifyRightButton(false);
    // Only the first paper is kept and loaded; later calls leave the current paper in place.
    if (this.examPaper == null) {
      this.examPaper = (ExamPaper) paper;
      loadPaper();
    }
  }

  @Override
  protected void inflateView() {
    rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.stu_course_paper, null);
    initMenuItems();
    bindViews();
    initWebView();
    bindListeners();
  }

  @Override
  protected void bindViews() {
    super.bindViews();
    startPaperBtnLayout = (ViewGroup) rootView.findViewById(R.id.start_paper_btn_ly);
    startPaperBtn = (Button) rootView.findViewById(R.id.start_paper_btn);
  }

  @Override
  protected void initMenuItems() {
    defaultMenuItems.add(new MenuItem(1, "留痕", R.drawable.path_draft_select));
    defaultMenuItems.add(new MenuItem(2, "保存", R.drawable.path_save_select));
    defaultMenuItems.add(new MenuItem(99, "返回", R.drawable.path_exit_select));

    paintMenuItems.add(new MenuItem(11, "画笔", R.drawable.path_paint_pencil_select));
    paintMenuItems.add(new MenuItem(15, "橡皮", R.drawable.path_paint_eraser_select));
    paintMenuItems.add(new MenuItem(16, "清除", R.drawable.path_paint_reset_select));
    paintMenuItems.add(new MenuItem(17, "返回", R.drawable.path_exit_select));

    draftMenuItems.add(new MenuItem(99, "返回", R.drawable.path_exit_select));
  }

  @Override
  protected void bindListeners() {
    super.bindListeners();
    startPaperBtn.setOnClickListener(new CoursePaperClickListener(this));
    // The null check keeps the activity from getting a second listener if bindListeners runs
    // again.
    if (paperListener == null) {
      paperListener = new CourseSaveExamCallback(this);
      activity.addListener(paperListener);
    }
  }

  @Override
  protected void loadPaper() {
    // 获取本地试卷信息
    PaperInfoDao dao = new PaperInfoDao();
    // Local info is bound before any network check, so cached paper details show even when
    // offline.
    PaperInfo info = dao.findById(examPaper.getExamId());
    if (info != null) this.bindPaperInfo(info);
    if (isNetworkAvailable()) {
      loadingDialog = DialogUtils.createLoadingDialog(context, context.getString(R.string.Loading));
      // The paper is only received while its status is still INIT and no receive task is already
      // running.
      if (PaperStatus.INIT.code.equals(examPaper.getStatus()) && !delegate.isTaskRunning(ReceivePaperTask.class.getName())) {
        paperTask = new ReceivePaperTask(examPaper);
        delegate.addTask(paperTask);
        paperTask.executeDefault();
      }
      if (!delegate.isTaskRunning(LoadPaperInfoTask.class.getName())) {
        praxesLoadTask = new LoadPaperInfoTask();
        praxesLoadTask.setDialog(loadingDialog);
        delegate.addTask(praxesLoadTask);
        // Drafts are asked for when the resource type is "20" or the paper is complete; otherwise
        // the third argument is empty.
        String hasDrafts = ("20".equals(examPaper.getResource_type()) || PaperStatus.COMPLETE.code.equals(examPaper
            .getStatus()) ? "true" : "");
        praxesLoadTask.start(new String[] { examPaper.getPaper_id(), examPaper.getExamId(), hasDrafts });
      }
    } else {
      this.showLongToast(R.string.no_connection);
    }
  }

  @Override
  public void onMenuItemClick(MenuItem item) {
    Log.d(TAG, "PathMenuItem.click." + item.getId());
    switch (item.getId()) {
    // Ids 1, 2 and 99 come from defaultMenuItems, 11 and 15–17 from paintMenuItems, and 99 alone
    // from draftMenuItems.
    case 1: // 留痕
      enterPaintMode();
      break;
    case 2: // 保存
      // Saving goes through onVisibilityChanged with false, which uploads the marks collected in
      // savedPaths.
      onVisibilityChanged(false);
      break;
    case 11: // 画笔
      paintController.selectShape();
      break;
    case 12:
      paintController.showSizeDialog();
      break;
    case 14:
      paintController.showColorPicker();
      break;
    case 15: // 橡皮
      paintController.useEraser();
      break;
    case 16: // 清除
      paintController.showClearConfirm();
      break;
    case 17: // 返回
      exitPaintMode();
      break;
    case 99: // 返回
      exitBodyMode();
      break;
    }
  }

  @Override
  protected void exitPaintMode() {
    // The draft is captured before the menu and canvas leave paint mode, while the marks are still
    // on markCanvas.
    saveDraft();
    pathMenu.collapse();
    pathMenu.setMenuItems(defaultMenuItems);
    pathMenu.layoutItems();
    bodyTitleText.setText(paperInfo.getPaper_name());
    markCanvas.setVisibility(View.GONE);
  }

  @Override
  protected void showBodyView() {
    AppUtils.hideKeyboard(activity);
    baseContentLayout.setVisibility(View.GONE);
    startPaperBtnLayout.setVisibility(View.GONE);
    bodyLayout.setVisibility(View.VISIBLE);
    // Message 9 goes to the inherited handler two seconds after the body becomes visible.
    final Message message = new Message();
    message.what = 9;
    handler.sendMessageDelayed(message, 2000);
  }

  @Override
  protected void exitBodyMode() {
    pathMenu.collapse();
    bodyLayout.setVisibility(View.GONE);
    baseContentLayout.setVisibility(View.VISIBLE);
    startPaperBtnLayout.setVisibility(View.VISIBLE);
    bodyTitleText.setText(paperInfo.getPaper_name());
  }

  @Override
  protected void buildDraftViews() {
    // Server drafts are inflated only once; a non-empty list means they, and any local pages, are
    // already there.
    if (draftImageViews.size() == 0) {
      LayoutInflater inflater = LayoutInflater.from(context);
      List<FileInfo> drafts = paperInfo.getDrafts();
      if (drafts != null) {
        for (FileInfo info : drafts) {
          String file_path = info.getFile_path();
          ViewGroup imageItemView = (ViewGroup) inflater.inflate(R.layout.image_view_item, null);
          ImageView imageView = (ImageView) imageItemView.findViewById(R.id.image_item_iv);
          ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(file_path), imageView,
              ImageUtils.getDefaultPictureOptions());
          draftImageViews.add(imageItemView);
        }
      }
    }
  }

  protected void showDrafts() {
    showBodyView();
    pathMenu.setMenuItems(draftMenuItems);
    pathMenu.layoutItems();
    bodyTitleText.setText("草稿");
    // The web view is hidden and paused while drafts are shown, so it does no work behind the
    // pager.
    webView.setVisibility(View.GONE);
    webView.onPause();
    draftViewPager.setVisibility(View.VISIBLE);
    // With fileViewing false, showAttachmentTitle leaves the "草稿" title alone as pages change.
    fileViewing = false;
    buildDraftViews();
    draftAdapter.setViews(draftImageViews);
    draftAdapter.notifyDataSetChanged();
    draftViewPager.setCurrentItem(0);
  }

  @Override
  protected void showAttachmentTitle(int position) {
    // position indexes imageAttachments, so titles follow the attachment list only while
    // attachments are being viewed.
    if (fileViewing) {
      FileInfo file_info = imageAttachments.get(position);
      bodyTitleText.setText(file_info.getFile_name());
    }
  }

  @Override
  protected void bindPaperInfo(PaperInfo info) {
    super.bindPaperInfo(info);
    // The status from the stored or loaded info is copied onto examPaper and saved, so the next
    // INIT check in loadPaper uses it.
    examPaper.setStatus(info.getStatus());
    ExamPaperDao dao = new ExamPaperDao();
    dao.save(examPaper);
  }

  @Override
  protected void saveDraft() {
    FileOutputStream fos = null;
    Bitmap bitmap = markCanvas.getMarkBitmap();
    // With no mark bitmap, nothing is written and savedPaths is unchanged.
    if (bitmap != null) {
      try {
        bodyViewLayout.setDrawingCacheEnabled(true);
        bodyViewLayout.buildDrawingCache();
        Bitmap body = bodyViewLayout.getDrawingCache();
        // The marks are drawn over a snapshot of the body layout, so the JPEG shows the page with
        // the strokes on it.
        Canvas canvas = new Canvas(body);
        canvas.drawBitmap(bitmap, new Matrix(), null);
        StringBuilder path = new StringBuilder();
        path.append(AppUtils.getStoragePath(StorageDir.Pictures, true));
        // The quoted MARK is literal text, so names look like MARK_ followed by date and time; two
        // saves in the same second use the same path.
        path.append(DateUtils.formatNow("'MARK'_yyyyMMdd_HHmmss"));
        path.append(".jpg");
        fos = new FileOutputStream(path.toString());
        body.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        fos.flush();
        // A path is recorded only after compress and flush succeed; on an exception the user sees
        // a toast and savedPaths is left alone.
        savedPaths.add(path.toString());
      } catch (Exception e) {
        Log.d(TAG, "saveMark Error", e);
        activity.showToast("保存草稿错误:" + e.getMessage());
      } finally {
        if (fos != null) {
          try {
            fos.close();
          } catch (Exception e) {}
        }
      }
      // The cache is destroyed after each save, so the next save snapshots the layout fresh.
      bodyViewLayout.destroyDrawingCache();
    }
  }

  protected void addDraftImages(List<PaperPraxes> praxes, boolean upload) {
    if (savedPaths.size() > 0) {
      // Server drafts are built first, if not yet present, so local marks come after them in the
      // pager.
      buildDraftViews(); // 尝试加载
      LayoutInflater inflater = LayoutInflater.from(context);
      for (String file_path : savedPaths) {
        if (file_path.startsWith("/")) file_path = "file://" + file_path;
        ViewGroup imageItemView = (ViewGroup) inflater.inflate(R.layout.image_view_item, null);
        ImageView imageView = (ImageView) imageItemView.findViewById(R.id.image_item_iv);
        ImageLoader.getInstance().displayImage(file_path, imageView, ImageUtils.getDefaultPictureOptions());
        draftImageViews.add(imageItemView);
      }
      // Clearing stops the same files being added again on a later call.
      savedPaths.clear();
    }
  }

  @Override
  protected void onVisibilityChanged(boolean visibility) {
    if (isNetworkAvailable()) {
      loadingDialog = DialogUtils.createLoadingDialog(context, "正在保存草稿");
      // If a save task is already running, only the loading dialog is created and nothing is
      // submitted.
      if (!delegate.isTaskRunning(SaveExamTask.class.getName())) {
        saveDraftTask = new SaveExamTask(examPaper.getPaper_id(), examPaper.getExamId(), visibility);
        saveDraftTask.setDialog(loadingDialog);
        // 课件没有题目: 只带草稿, 不带用时
        saveDraftTask.setPaperAndIds(new PraxesAnswer(new PaperPraxes()), savedPaths, 10000);
        delegate.addTask(saveDraftTask);
        saveDraftTask.executeDefault();
      }
    } else {
      this.showLongToast(R.string.no_connection);
    }
  }
}
