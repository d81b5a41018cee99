/*
 * Shows one study paper as pages of a ViewPager, with matching tabs in the title bar. The paper, a
 * view type id, extra arguments and a flag come from the intent. The type id picks a TabInfo from
 * TabRegistry, whose class is instantiated as a PaperPresenter, and the presenter hands back the
 * page views through its callback during present(). currentView tracks the page on screen, so
 * lifecycle calls, activity results and the right button go to that page. Leaving asks the current
 * page to finish via notifyFinished, and viewListener's notifyFinished ends the screen and returns
 * the paper.
 */
package cn.com.renrera.yuexue.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.welnetor.android.widget.BaseActivity;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.adapter.ViewPagerAdapter;
import cn.com.renrera.yuexue.model.AbstractPaper;
import cn.com.renrera.yuexue.ui.group.Refreshable;
import cn.com.renrera.yuexue.ui.paper.AbstractStudyPaperView;
import cn.com.renrera.yuexue.ui.paper.tab.TabInfo;
import cn.com.renrera.yuexue.ui.paper.tab.TabRegistry;
import cn.com.renrera.yuexue.ui.paper2.PaperPresenter;

import java.util.ArrayList;
import java.util.List;

public class StudyPaperViewActivity extends BaseActivity {

    private static final String TAG5 = StudyPaperViewActivity.class.getSimpleName();

    ViewGroup titleGroup;
    private Button leftButton;
    Button rightButton;
    private ViewPager bodyPager;

    private PaperPresenter paperPresenter;
    /**
     * Stays -1 when the intent has no extraType; a type with no TabRegistry entry leaves the
     * screen without pages.
     */
    private int paperType = -1;
    Bundle extraParams = null;
    /**
     * When true, the last page is opened first instead of showing the paper on page 0.
     */
    private boolean sendToMsg = false;

    AbstractPaper paper = null;
    int currentPage = 0;

    /**
     * Indexes match views and pager positions, so tab i belongs to views.get(i);
     * updateTabSelection relies on this.
     */
    List<TextView> tabViews = new ArrayList<TextView>();

    List<AbstractStudyPaperView> views = new ArrayList<AbstractStudyPaperView>();

    private ViewPagerAdapter pagerAdapter = null;

    /**
     * The page on screen. It is null until loadPaperViews finds at least one view, and it receives
     * lifecycle, result and mode-toggle calls.
     */
    private AbstractStudyPaperView currentView;
    AbstractStudyPaperView.StudyPaperCallback viewListener;
    Refreshable statusListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study_paper_main);

        paper = (AbstractPaper) getIntent().getSerializableExtra("bc.param.obj");
        paperType = getIntent().getIntExtra("extraType", -1);
        extraParams = getIntent().getBundleExtra("extraParams");
        sendToMsg = getIntent().getBooleanExtra("extraToMsg", false);

        bindViews();
        // Listeners must exist before loadPaperViews, because that method hands viewListener to
        // each page view.
        bindListeners();
        loadPaperViews();
    }

    private void bindViews() {
        leftButton = (Button) findViewById(R.id.left_btn);
        rightButton = (Button) findViewById(R.id.right_btn);
        titleGroup = (ViewGroup) findViewById(R.id.title_group_ly);
        bodyPager = (ViewPager) findViewById(R.id.body_viewpager);

        leftButton.setVisibility(View.VISIBLE);
        leftButton.setBackgroundResource(R.drawable.icon_title_left_btn);
        pagerAdapter = new ViewPagerAdapter();
        bodyPager.setAdapter(pagerAdapter);
    }

    private void bindListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPaper();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCurrentView();
            }
        });

        bodyPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int page) {
                // Swipes and setCurrentItem both arrive here, so selectPage is the one place that
                // switches currentView.
                selectPage(page);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        statusListener = new Refreshable() {
            @Override
            public void refreshStatus(final boolean status) {
                // GONE rather than INVISIBLE, so a hidden right button takes no layout space.
                rightButton.setVisibility(status == true ? View.VISIBLE : View.GONE);
            }

            @Override
            public boolean isRefreshable() {
                return false;
            }

            @Override
            public void resetRefreshStatus() {

            }
        };

        viewListener = new AbstractStudyPaperView.StudyPaperCallback() {
            @Override
            public void notifyRightButton(final boolean visible) {
                Log.d(TAG5, "notifyRightButton visible=" + visible);
                // A page view's visibility requests go through statusListener instead of touching
                // the button directly.
                statusListener.refreshStatus(visible);
            }

            @Override
            public void setRightIcon(int icon) {
                rightButton.setBackgroundResource(icon);
            }

            @Override
            public void notifyFinished() {
                overrideTransition();
            }

            @Override
            public void onStatusChange(AbstractPaper paper) {
                Log.d(TAG5, "onStatusChange paper=" + paper);
            }

        };
    }

    private void loadPaperViews() {
        if (paper != null) {
            TabInfo viewDef = TabRegistry.findById(paperType);
            if (viewDef != null) {
                try {
                    // newInstance needs an accessible no-argument constructor. Any failure is only
                    // logged and leaves paperPresenter null, so no pages load.
                    paperPresenter = viewDef.fragmentClass.newInstance();
                } catch (Exception e) {
                    Log.d(TAG5, "newInstance err:" + viewDef.title, e);
                }
            }
            if (paperPresenter != null) {
                paperPresenter.setCallback(new PaperPresenter.PaperCallback() {
                    @Override
                    public void initialized(boolean status, AbstractStudyPaperView[] views1) {
                        if (null != views1) {
                            for (AbstractStudyPaperView view : views1) {
                                views.add(view);
                            }
                        }
                    }
                });
                paperPresenter.setPaper(paper);
                paperPresenter.present();//触发initialized()回调

                // A null or empty array from the callback leaves views empty, and the screen shows
                // no pages.
                if (views.size() != 0) {
                    Log.d(TAG5, "--------------------viewData.size()=" + views.size());
                    List<View> viewData = new ArrayList<View>();

                    // Loop index i is both the pager position of the created view and the tab's
                    // page number, so tab order follows the presenter's array.
                    for (int i = 0; i < views.size(); i++) {
                        AbstractStudyPaperView view = views.get(i);
                        view.attachContext(this, this);
                        view.mergeArguments(extraParams);
                        view.setStartListener(viewListener);
                        viewData.add(view.createView(false));
                        addTab(i, view.getTitle());
                    }

                    pagerAdapter.setViews(viewData);
                    pagerAdapter.notifyDataSetChanged();

                    // currentView is set to page 0 before either branch. With sendToMsg and 3
                    // views, setCurrentPage(2) sees a different view and moves the pager, and
                    // onPageSelected then runs selectPage(2).
                    currentView = views.get(0);
                    if (!sendToMsg) {
                        currentView.showPaper(paper);
                        updateTabSelection(0);
                    } else {
                        // With a single view the last index is 0, which holds currentView itself,
                        // so the pager is not moved.
                        setCurrentPage(viewData.size() - 1);
                    }
                }
            }
        }
    }

    @Override
    public void overrideTransition() {
        Intent i = new Intent();
        // The paper goes back with result 100, so the caller gets any status it changed.
        i.putExtra("bc.param.obj", paper);
        setResult(100, i);
        // setResult has to come before finish for the caller to receive the paper; the superclass
        // call comes last.
        finish();
        super.overrideTransition();
    }

    /**
     * The shown page gets to handle leaving first; the screen ends directly with the paper result
     * only when no page is shown.
     */
    final void exitPaper() {
        if (currentView != null) {
            currentView.notifyFinished();
        } else {
            overrideTransition();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always reported as handled, and whether the screen closes is decided by
        // exitPaper.
        boolean back = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitPaper();
                break;
            default:
                back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the page currently shown.
        currentView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentView != null) {
            currentView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG5, "onPause:" + currentView);
        if (currentView != null) {
            currentView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setCurrentPage(int p) {
        // Moves the pager only when page p holds a different view than currentView. The pager's
        // listener then calls selectPage, so currentView is not changed here.
        AbstractStudyPaperView view = views.get(p);
        if (currentView != view) {
            bodyPager.setCurrentItem(p);
        }
    }

    final void selectPage(int page) {
        AbstractStudyPaperView view = views.get(page);
        // The order matters: the old page is paused before the new one shows the paper and
        // resumes. currentView is replaced only after that, and init runs on the new view at every
        // switch.
        if (currentView != view) {
            Log.d(TAG5, "pageOnPause:" + currentView);
            if (currentView != null) {
                currentView.onPause();
            }
            view.showPaper(paper);
            view.onResume();
            updateTabSelection(page);
            currentView = view;
            currentView.init();
        }
    }

    /** 标题栏上的标签, 点击切换页面 */
    private void addTab(final int page, String title) {
        TextView tab = (TextView) getLayoutInflater().inflate(R.layout.study_paper_tab, titleGroup, false);
        tab.setText(title);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentPage(page);
            }
        });
        titleGroup.addView(tab);
        tabViews.add(tab);
    }

    private void updateTabSelection(int page) {
        // For an index in range exactly one tab ends up selected; page 1 of 3 gives false, true,
        // false.
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == page);
        }
    }

    final void submitCurrentView() {
        // The right button toggles the current page's mode; the page sets that button's visibility
        // and icon through viewListener.
        if (currentView != null) {
            currentView.toggleMode();
        }
    }
}
