/*
 * Shows a teacher's view of a course paper and lets the teacher mark up its body. showPaper keeps
 * the first paper it gets and starts a LoadPaperInfoTask. bindPaperInfo fills the header and
 * splits the attachments into an image grid and a list of other files. Opening an image attachment
 * swaps the base content for the body layout and shows the images in a pager; an HTML attachment
 * opens in the web view, and other files open in FileViewActivity. In the body, the path menu
 * switches between default items and paint items. Paint mode puts a MarkCanvasView over the body
 * and saves the combined picture as a JPEG when it closes. The canvas size is shared state, set by
 * handler message 9 or when paint mode starts.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnetor.android.draw.MarkCanvasView;
import cn.welnetor.android.draw.menu.PaintMenu;
import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.util.AppUtils;
import cn.welnetor.android.util.DialogUtils;
import cn.welnetor.android.util.ImageUrlUtils;
import cn.welnetor.android.util.ImageUtils;
import cn.welnetor.android.util.StorageDir;
import cn.welnetor.extra.widget.pathmenu.MenuItem;
import cn.welnetor.extra.widget.pathmenu.OnItemClickListener;
import cn.welnetor.extra.widget.pathmenu.PathMenuView;
import cn.welnetor.extra.widget.webview.ProgressWebView;
import cn.welnetor.extra.widget.webview.UrlWebViewClient;
import cn.welnetor.extra.widget.webview.VideoChromeClient;
import cn.welnetor.jraf.pinyin.DateUtils;
import cn.welnetor.jraf.util.StringUtils;
import cn.welnetor.jraf.pinyin.ImageFileUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.activities.FileViewActivity;
import cn.com.renrera.yuexue.adapter.MultiImageAdapter;
import cn.com.renrera.yuexue.adapter.ViewPagerAdapter;
import cn.com.renrera.yuexue.model.AbstractPaper;
import cn.com.renrera.yuexue.model.FileInfo;
import cn.com.renrera.yuexue.model.PaperInfo;
import cn.com.renrera.yuexue.model.StudyPaper;
import cn.com.renrera.yuexue.task.LoadPaperInfoTask;
import cn.com.renrera.yuexue.util.IconResolver;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Also receives path menu clicks; bindListeners registers this object as the menu's click
 * listener.
 */
public class TeacherCoursePaperView extends AbstractStudyPaperView implements
        OnItemClickListener {

    private final static String TAG = TeacherCoursePaperView.class
            .getSimpleName();

    protected ViewGroup rootView = null;

    protected ViewGroup baseContentLayout;
    protected TextView kpNameText;
    protected ViewGroup limitLayout;
    protected TextView limitTimesTitle;
    protected TextView limitTimesText;
    protected TextView deadlineText;
    protected TextView paperNameText;
    protected TextView paperDescText;

    protected ViewGroup attachmentMainLayout;
    protected GridView imagesGrid;
    protected ViewGroup attachmentLayout;

    protected ViewGroup bodyLayout;
    protected ViewGroup bodyTitleLayout;
    protected TextView bodyTitleText;

    protected ViewGroup bodyMainLayout;
    protected ViewGroup bodyViewLayout;
    protected ProgressWebView webView;
    protected ViewPager draftViewPager;
    protected MarkCanvasView markCanvas;
    protected PathMenuView pathMenu;

    /**
     * Two item sets for the one path menu: the default items shown in body mode and the drawing
     * tools shown in paint mode. Their ids are the cases in onMenuItemClick.
     */
    protected List<MenuItem> defaultMenuItems = new ArrayList<MenuItem>();
    protected List<MenuItem> paintMenuItems = new ArrayList<MenuItem>();

    protected ViewPagerAdapter draftAdapter;
    protected PaintMenu paintController;
    /**
     * Size for the mark bitmap; 0 means not yet measured, and enterPaintMode then falls back to
     * the live layout size.
     */
    protected int canvasWidth;
    protected int canvasHeight;

    protected StudyPaper paper;
    protected PaperInfo paperInfo;
    protected LoadPaperInfoTask praxesLoadTask;
    protected Dialog loadingDialog;
    protected TaskCallback taskListener;
    protected Handler handler;

    protected MultiImageAdapter attachmentAdapter = null;
    protected List<FileInfo> imageAttachments = new ArrayList<FileInfo>();
    /**
     * Set to true by showDraftPage; showAttachmentTitle changes the title only while it is true.
     */
    protected boolean fileViewing = false;
    protected List<FileInfo> otherAttachments = new ArrayList<FileInfo>();

    /**
     * Gets one file path for each draft that saveDraft writes without error.
     */
    protected List<String> savedDraftPaths = new ArrayList<String>();
    /**
     * Pager pages for the image attachments, built once by showDraftPage on its first call.
     */
    protected List<View> imageViews = new ArrayList<View>();
    /**
     * Pages for the paper's drafts, filled by buildDraftViews only while the list is still empty.
     */
    protected List<View> draftViews = new ArrayList<View>();

    /**
     * Hides the host's right button on every call. Only the first non-null paper is stored and
     * loaded; later calls keep the stored paper even if a different one is passed.
     */
    @Override
    public void showPaper(AbstractPaper paper) {
        if (this.callback != null) {
            this.callback.notifyRightButton(false);
        }
        if (this.paper == null) {
            this.paper = (StudyPaper) paper;
            loadPaper();
        }
    }

    @Override
    public void toggleMode() {
    }

    /**
     * Inflates again when isFirst is true or nothing is built yet; otherwise the same root view is
     * returned, so the widgets and their state are kept.
     */
    @Override
    public View createView(boolean isFirst) {
        if (rootView == null || isFirst) {
            inflateView();
        }
        return rootView;
    }

    @Override
    public void init() {
    }

    /**
     * Assumes createView has already run, because webView is only assigned in bindViews.
     */
    @Override
    public void onPause() {
        this.webView.onPause();
    }

    @Override
    public void onResume() {
        this.webView.onResume();
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    /**
     * The order matters: bindViews must find the widgets before initWebView sets up webView and
     * before bindListeners attaches listeners to them.
     */
    protected void inflateView() {
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.tea_course_paper, null);
        initMenuItems();
        bindViews();
        initWebView();
        bindListeners();
    }

    protected void bindViews() {
        this.baseContentLayout = (ViewGroup) this.rootView
                .findViewById(R.id.base_content_ly);
        this.kpNameText = (TextView) this.rootView
                .findViewById(R.id.paper_kp_name_tv);
        this.limitLayout = (ViewGroup) this.rootView
                .findViewById(R.id.paper_limit_ly);
        this.limitTimesTitle = (TextView) this.rootView
                .findViewById(R.id.limit_times_title);
        this.limitTimesText = (TextView) this.rootView
                .findViewById(R.id.limit_times_tv);
        this.deadlineText = (TextView) this.rootView
                .findViewById(R.id.deadline_tv);
        this.paperNameText = (TextView) this.rootView
                .findViewById(R.id.paper_name_tv);
        this.paperDescText = (TextView) this.rootView
                .findViewById(R.id.paper_desc_tv);

        this.attachmentMainLayout = (ViewGroup) this.rootView
                .findViewById(R.id.paper_attachment_main_ly);
        this.imagesGrid = (GridView) this.rootView
                .findViewById(R.id.paper_images_gv);
        this.attachmentLayout = (ViewGroup) this.rootView
                .findViewById(R.id.paper_attachment_ly);
        // The grid adapter starts empty; bindAttachments gives it images later.
        this.attachmentAdapter = new MultiImageAdapter(context);
        this.imagesGrid.setAdapter(this.attachmentAdapter);

        this.bodyLayout = (ViewGroup) this.rootView
                .findViewById(R.id.paper_body_ly);
        this.bodyTitleLayout = (ViewGroup) this.rootView
                .findViewById(R.id.paper_body_title_ly);
        this.bodyTitleText = (TextView) this.rootView
                .findViewById(R.id.paper_body_title_tv);

        this.bodyMainLayout = (ViewGroup) this.rootView
                .findViewById(R.id.paper_body_main_ly);
        this.bodyViewLayout = (ViewGroup) this.rootView
                .findViewById(R.id.paper_body_view_ly);
        this.webView = (ProgressWebView) this.rootView
                .findViewById(R.id.webview);
        this.draftViewPager = (ViewPager) this.rootView
                .findViewById(R.id.draft_viewpager);
        this.draftAdapter = new ViewPagerAdapter();
        this.draftViewPager.setAdapter(this.draftAdapter);
        this.markCanvas = (MarkCanvasView) this.rootView
                .findViewById(R.id.paint_main);
        // Drawing commands from the menu go through this controller, which acts on markCanvas.
        this.paintController = new PaintMenu(context, markCanvas);

        this.pathMenu = (PathMenuView) this.rootView
                .findViewById(R.id.body_path_menu);
        this.pathMenu.setShowNames(true);
        // Five appears to be the smallest item size the menu uses when it lays out its items;
        // PathMenuView is not shown here.
        this.pathMenu.setMinItemSize(5);
    }

    /**
     * Appends to both lists, so items from an earlier call stay in them.
     */
    protected void initMenuItems() {
        this.defaultMenuItems.add(new MenuItem(1,
                "留痕", R.drawable.path_draft_select));
        this.defaultMenuItems.add(new MenuItem(99, "返回",
                R.drawable.path_exit_select));

        this.paintMenuItems.add(new MenuItem(11,
                "画笔", R.drawable.path_paint_pencil_select));
        this.paintMenuItems.add(new MenuItem(15,
                "橡皮", R.drawable.path_paint_eraser_select));
        this.paintMenuItems.add(new MenuItem(16, "清除",
                R.drawable.path_paint_reset_select));
        this.paintMenuItems.add(new MenuItem(17, "返回",
                R.drawable.path_exit_select));
    }

    protected void initWebView() {
        this.webView.setBackgroundColor(this.context.getResources().getColor(
                R.color.gray_f7));
        this.webView.setWebChromeClient(new VideoChromeClient(this.webView,
                null));
        this.webView.setFocusable(true);
        this.webView.setFocusableInTouchMode(true);
        this.webView.requestFocus(View.FOCUS_FORWARD);
        this.webView.setWebViewClient(new UrlWebViewClient());
        this.webView.getSettings().setLoadsImagesAutomatically(true);

        WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pages are loaded again on each request and not served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    protected void bindListeners() {
        // showBodyView posts message 9 to this handler, so bodies can only be shown after this
        // point.
        this.handler = new TeacherCoursePaperHandler(this);
        this.pathMenu.setClickListener(this);
        this.draftViewPager
                .setOnPageChangeListener(new TeacherPageChangeListener(this));
        this.imagesGrid
                .setOnItemClickListener(new TeacherItemClickListener(this));

        // The task listener is registered with the activity only once, even when the view is
        // inflated again.
        if (this.taskListener == null) {
            this.taskListener = new TeacherPaperInfoLoadListener(this);
            this.activity.addListener(this.taskListener);
        }
    }

    /**
     * Does nothing but show a toast when offline. A loading dialog is made each time and handed to
     * the task. A new task starts only if the delegate has no LoadPaperInfoTask running, so
     * repeated calls don't queue duplicate loads.
     */
    protected void loadPaper() {
        if (isNetworkAvailable()) {
            this.loadingDialog = DialogUtils.createLoadingDialog(context,
                    context.getString(R.string.Loading));
            if (!this.delegate.isTaskRunning(LoadPaperInfoTask.class.getName())) {
                this.praxesLoadTask = new LoadPaperInfoTask();
                this.praxesLoadTask.setDialog(this.loadingDialog);
                this.delegate.addTask(this.praxesLoadTask);
                this.praxesLoadTask.start(new String[] { paper.getPaperId(),
                        null, "false" });
            }
        } else {
            showLongToast(R.string.no_connection);
        }
    }

    /**
     * Any id that no case matches is only logged.
     */
    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        Log.d(TAG, "PathMenuItem.click." + menuItem.getId());
        switch (menuItem.getId()) {
        case 1:
            this.enterPaintMode();
            return;
        case 11:
            this.paintController.selectShape();
            return;
        case 12:
            this.paintController.showSizeDialog();
            return;
        case 14:
            this.paintController.showColorPicker();
            return;
        case 15:
            this.paintController.useEraser();
            return;
        case 16:
            this.paintController.showClearConfirm();
            return;
        case 17:
            this.exitPaintMode();
            return;
        case 99:
            this.exitBodyMode();
            return;
        default:
            break;
        }
    }

    protected void handleMessage(Message msg) {
        switch (msg.what) {
        // body view has been laid out: record the canvas size
        case 9:
            // The body layout's size becomes the size of the drawing bitmap in enterPaintMode. The
            // value stays 0 until message 9 arrives, 2 seconds after showBodyView, unless
            // enterPaintMode reads it first.
            this.canvasWidth = this.bodyViewLayout.getWidth();
            this.canvasHeight = this.bodyViewLayout.getHeight();
            break;
        default:
            break;
        }
    }

    /**
     * Sets the menu to drawing tools, shows the canvas over the body and starts a fresh mark
     * bitmap the size of the body. If message 9 has not arrived yet, the size is read from
     * bodyViewLayout now. The pen tool is selected, so the teacher can draw right away.
     */
    protected void enterPaintMode() {
        this.pathMenu.setMenuItems(this.paintMenuItems);
        this.pathMenu.layoutItems();
        this.markCanvas.setVisibility(View.VISIBLE);
        this.bodyTitleText.setText("草稿");

        if (this.canvasWidth == 0 || this.canvasHeight == 0) {
            this.canvasWidth = this.bodyViewLayout.getWidth();
            this.canvasHeight = this.bodyViewLayout.getHeight();
        }
        this.markCanvas.setMarkBitmap(null, this.canvasWidth, this.canvasHeight);
        this.paintController.selectShape();
    }

    /**
     * saveDraft must run before releaseBitmaps, because it reads the mark bitmap that the release
     * frees. Needs paperInfo to be set, because the title goes back to the paper name.
     */
    protected void exitPaintMode() {
        this.saveDraft();
        this.pathMenu.collapse();

        this.pathMenu.setMenuItems(this.defaultMenuItems);
        this.pathMenu.layoutItems();
        this.bodyTitleText.setText(this.paperInfo.getPaper_name());
        this.markCanvas.releaseBitmaps();
        this.markCanvas.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard and swaps the base content for the body layout. The delay gives layout
     * time to size bodyViewLayout before message 9 reads it.
     */
    protected void showBodyView() {
        AppUtils.hideKeyboard(this.activity);
        this.baseContentLayout.setVisibility(View.GONE);
        this.bodyLayout.setVisibility(View.VISIBLE);

        Message msg = new Message();
        msg.what = 9;
        this.handler.sendMessageDelayed(msg, 2000);
    }

    /**
     * Puts the default items on the menu, so the first menu choices are drafting (id 1) or leaving
     * (id 99).
     */
    protected void enterBodyMode() {
        this.showBodyView();
        this.pathMenu.setMenuItems(this.defaultMenuItems);
        this.pathMenu.layoutItems();
    }

    /**
     * Goes back to the base content. Needs paperInfo to be set to restore the title.
     */
    protected void exitBodyMode() {
        this.pathMenu.collapse();
        this.bodyLayout.setVisibility(View.GONE);
        this.baseContentLayout.setVisibility(View.VISIBLE);
        this.bodyTitleText.setText(this.paperInfo.getPaper_name());
    }

    /**
     * Builds the pages once, while the list is empty. If the paper has no drafts, the list stays
     * empty and a later call tries again.
     */
    protected void buildDraftViews() {
        if (this.draftViews.size() == 0) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            List<FileInfo> drafts = this.paperInfo.getDrafts();
            if (drafts != null) {
                for (FileInfo draft : drafts) {
                    String path = draft.getFile_path();
                    ViewGroup draftView = (ViewGroup) inflater.inflate(
                            R.layout.image_view_item, null);
                    ImageView imageView = (ImageView) draftView
                            .findViewById(R.id.image_item_iv);
                    // Each stored file path is turned into a full URL before the image loader
                    // fetches it into the page.
                    ImageLoader.getInstance().displayImage(
                            ImageUrlUtils.getFullUrl(path), imageView,
                            ImageUtils.getDefaultPictureOptions());
                    this.draftViews.add(draftView);
                }
            }
        }
    }

    /**
     * position indexes imageAttachments, the same list the grid and the image pager use.
     */
    protected void showAttachmentTitle(int position) {
        if (fileViewing) {
            FileInfo fileInfo = this.imageAttachments.get(position);
            this.bodyTitleText.setText(fileInfo.getFile_name());
        }
    }

    /**
     * Draws the body view into its drawing cache and paints the mark bitmap over it at the origin,
     * using an identity Matrix. The result is written as a JPEG at quality 80 into the app's
     * Pictures storage, named from the current time with a MARK prefix. Errors are logged and
     * shown in a toast, and the stream is closed in finally. Nothing is written when there is no
     * mark bitmap.
     */
    protected void saveDraft() {
        FileOutputStream fos = null;
        Bitmap markBitmap = this.markCanvas.getMarkBitmap();
        if (markBitmap != null) {
            try {
                this.bodyViewLayout.setDrawingCacheEnabled(true);
                this.bodyViewLayout.buildDrawingCache();
                Bitmap bitmap = this.bodyViewLayout.getDrawingCache();
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(markBitmap, new Matrix(), null);
                String path = AppUtils.getStoragePath(StorageDir.Pictures, true)
                        + DateUtils.formatNow("'MARK'_yyyyMMdd_HHmmss") + ".jpg";
                fos = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                this.savedDraftPaths.add(path);
            } catch (Exception e) {
                Log.d(TAG, "saveMark Error", e);
                this.activity.showLongToast("保存草稿错误:" + e.getMessage());
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                    }
                }
            }
            // Frees the cached copy of the body after each save, so the next save builds a fresh
            // one.
            this.bodyViewLayout.destroyDrawingCache();
        }
    }

    /**
     * position indexes imageAttachments. The web view is hidden and paused while the pager shows
     * the images. The pages are built from the attachments present at the first call and are
     * reused after that.
     */
    protected void showDraftPage(int position) {
        this.enterBodyMode();
        this.fileViewing = true;
        FileInfo fileInfo = this.imageAttachments.get(position);
        this.bodyTitleText.setText(fileInfo.getFile_name());
        this.webView.setVisibility(View.GONE);
        this.webView.onPause();
        this.draftViewPager.setVisibility(View.VISIBLE);

        if (this.imageViews.size() == 0) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            for (FileInfo info : this.imageAttachments) {
                String path = info.getFile_path();
                ViewGroup imageView = (ViewGroup) inflater.inflate(
                        R.layout.image_view_item, null);
                ImageView imageItem = (ImageView) imageView
                        .findViewById(R.id.image_item_iv);
                ImageLoader.getInstance().displayImage(
                        ImageUrlUtils.getFullUrl(path), imageItem,
                        ImageUtils.getDefaultPictureOptions());
                this.imageViews.add(imageView);
            }
        }

        this.draftAdapter.setViews(this.imageViews);
        this.draftAdapter.notifyDataSetChanged();
        // Opens the pager at the tapped image. For example, position 2 shows the third image
        // attachment.
        this.draftViewPager.setCurrentItem(position);
    }

    /**
     * Only a non-empty access path ending in ".html" opens inside the body web view; any other
     * file is passed to FileViewActivity as the "fileInfo" extra.
     */
    protected void openAttachment(FileInfo fileInfo) {
        String path = fileInfo.getAccess_path();
        if (StringUtils.isNotEmpty(path) && path.endsWith(".html")) {
            this.enterBodyMode();
            this.webView.setVisibility(View.VISIBLE);
            this.draftViewPager.setVisibility(View.GONE);
            this.bodyTitleText.setText(fileInfo.getFile_name());
            this.webView.loadUrl(ImageUrlUtils.getFullUrl(path));
        } else {
            Intent intent = new Intent(this.activity, FileViewActivity.class);
            intent.putExtra("fileInfo", fileInfo);
            this.activity.startActivity(intent);
        }
    }

    /**
     * Stores paperInfo for later title resets. The header reads as type[subject][grade][folder];
     * for example, the values Lesson, Math, Grade 3 and Unit 1 give "Lesson[Math][Grade 3][Unit
     * 1]". String.concat needs every part to be non-null.
     */
    protected void bindPaperInfo(PaperInfo paperInfo) {
        this.paperInfo = paperInfo;
        this.kpNameText.setText(paperInfo.getResource_type_desc()
                .concat("[").concat(paperInfo.getSubjname()).concat("]")
                .concat("[").concat(paperInfo.getGrade_name()).concat("]")
                .concat("[").concat(paperInfo.getFolder_name()).concat("]"));
        // The time-limit fields stay hidden for course papers; the exam subclass shows them again.
        this.limitTimesTitle.setVisibility(View.INVISIBLE);
        this.limitTimesText.setVisibility(View.INVISIBLE);
        if (StringUtils.isEmpty(paperInfo.getComplete_time())) {
            this.deadlineText.setText("不限时");
        } else {
            this.deadlineText.setText(paperInfo.getComplete_time());
        }
        this.paperNameText.setText(paperInfo.getPaper_name());
        this.paperDescText.setText(paperInfo.getSend_content());

        this.bindAttachments();
    }

    /**
     * Both lists are cleared first, so binding again doesn't add duplicates. When there are no
     * attachments, the method returns before changing attachmentMainLayout. Each attachment goes
     * to the image grid or to a row in the file list, decided by its file type. For example, types
     * jpg, pdf and png give two grid images and one file row.
     */
    protected void bindAttachments() {
        imageAttachments.clear();
        otherAttachments.clear();
        List<FileInfo> attachments = this.paperInfo.getAttachments();
        if (attachments == null || attachments.size() == 0) {
            return;
        }

        this.attachmentMainLayout.setVisibility(View.VISIBLE);
        for (FileInfo fileInfo : attachments) {
            if (ImageFileUtils.isImageExtension(fileInfo.getFile_type())) {
                imageAttachments.add(fileInfo);
            } else {
                otherAttachments.add(fileInfo);
            }
        }

        if (imageAttachments.size() > 0) {
            this.imagesGrid.setVisibility(View.VISIBLE);
            attachmentAdapter.setImages(imageAttachments);
            attachmentAdapter.notifyDataSetChanged();
        } else {
            this.imagesGrid.setVisibility(View.GONE);
        }

        // Rows from an earlier bind are removed before new rows are added.
        this.attachmentLayout.removeAllViews();
        if (otherAttachments.size() > 0) {
            this.attachmentLayout.setVisibility(View.VISIBLE);
            for (FileInfo info : otherAttachments) {
                // Each row is built in code: a file-type icon and a single-line name. Heights and
                // padding are in pixels, and the text size of 18 is in scaled pixels.
                LinearLayout ly = new LinearLayout(this.context);
                ly.setOrientation(LinearLayout.HORIZONTAL);
                ly.setGravity(Gravity.CENTER_VERTICAL);
                ly.setMinimumHeight(40);
                ImageView imageView = new ImageView(this.context);
                imageView.setBackgroundResource(IconResolver
                        .getIconResId(info.getFile_type()));
                ly.addView(imageView);
                TextView nameText = new TextView(this.context);
                nameText.setSingleLine(true);
                nameText.setPadding(5, 0, 0, 0);
                nameText.setText(info.getFile_name());
                nameText.setTextSize(18);
                nameText.setTextColor(this.activity.getResources().getColor(
                        R.color.gray_78));
                ly.addView(nameText);
                // The click listener is given this row's FileInfo.
                ly.setOnClickListener(new TeacherFileClickListener(this, info));
                this.attachmentLayout.addView(ly);
            }
        } else {
            this.attachmentLayout.setVisibility(View.GONE);
        }
    }

}
