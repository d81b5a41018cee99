/*
 * Shows the timed-training paper list for one chapter, split into four difficulty tiles and a
 * question bank entry, with the list itself in a LimitTrainPaperListView fragment. onCreate closes
 * the activity unless the Intent carries a chapter with a non-empty id. Otherwise it injects the
 * views, tags each tile with its difficulty code, wires the listeners and reloads the fragment for
 * that chapter. Tile clicks go to the fragment first, and the activity handles them through
 * onTabClick and handleViewClick. The fragment reports the available types to showPaperTypes,
 * which sets the progress icons and the default selection. Opening the bank starts
 * PaperBankActivity with the current type and the book.
 */
package cn.com.renrera.yuexue.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnetor.android.inject.ViewInjector;
import cn.welnetor.android.inject.annotation.Injectable;
import cn.welnetor.android.inject.annotation.InjectView;
import cn.welnetor.android.widget.BaseActivity;
import cn.welnetor.jraf.util.StringUtils;
import cn.com.renrera.yuexue.R;
import cn.com.renrera.yuexue.model.PaperTypeModel;
import cn.com.renrera.yuexue.model.SubjectBook;
import cn.com.renrera.yuexue.model.SubjectBookChapter;
import cn.com.renrera.yuexue.ui.group.PaperTypeTabListener;
import cn.com.renrera.yuexue.ui.paper.LimitTrainPaperListView;
import cn.com.renrera.yuexue.util.FontLoader;
import cn.com.renrera.yuexue.util.UserSession;
import cn.com.renrera.yuexue.view.DifficultyLevel;
import cn.com.renrera.yuexue.view.ProgressIconResolver;
import cn.com.renrera.yuexue.view.UserRole;

import java.util.Map;

@Injectable
public class TimeLimitTrainActivity extends BaseActivity implements
        View.OnClickListener, PaperTypeTabListener {
    private static final String logTag = TimeLimitTrainActivity.class
            .getSimpleName();
    /**
     * Fields from here to the icons are filled by ViewInjector.inject in initViews and stay null
     * until then.
     */
    @InjectView(viewId = R.id.canceall)
    protected ImageView cancelButton = null;
    @InjectView(viewId = R.id.keqianlayot)
    protected ViewGroup preLayout = null;
    @InjectView(viewId = R.id.kezhonglayot)
    protected ViewGroup midLayout = null;
    @InjectView(viewId = R.id.kehoulayot)
    protected ViewGroup postLayout = null;
    @InjectView(viewId = R.id.ceshilayot)
    protected ViewGroup testLayout = null;
    @InjectView(viewId = R.id.questionbanklayout)
    protected ViewGroup questionBankLayout = null;
    @InjectView(viewId = R.id.ttx)
    protected TextView questionBankText = null;
    @InjectView(viewId = R.id.qtx)
    protected TextView preText = null;
    @InjectView(viewId = R.id.ctx)
    protected TextView midText = null;
    @InjectView(viewId = R.id.htx)
    protected TextView postText = null;
    @InjectView(viewId = R.id.ztx)
    protected TextView testText = null;

    @InjectView(viewId = R.id.ziv)
    protected ImageView midIcon = null;
    @InjectView(viewId = R.id.qiv)
    protected ImageView preIcon = null;
    @InjectView(viewId = R.id.hiv)
    protected ImageView postIcon = null;
    @InjectView(viewId = R.id.civ)
    protected ImageView testIcon = null;

    /**
     * Assigned in initViews only after the chapter check passes, which is why the lifecycle
     * handlers check it for null.
     */
    protected LimitTrainPaperListView paperList;
    protected SubjectBook book;
    protected SubjectBookChapter chapter;
    /**
     * Last chosen difficulty code; it stays null until a tile is picked or showPaperTypes picks a
     * default, and it is sent to PaperBankActivity as it is, even when null.
     */
    private String currentType=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        book = (SubjectBook) getIntent().getSerializableExtra(
                "bundle.book");
        chapter = (SubjectBookChapter) getIntent().getSerializableExtra(
                "bundle.book.chapter");
        // Only a chapter with a non-empty id goes on; otherwise the activity closes without
        // building views, which leaves paperList null.
        if (chapter != null && chapter.getChapterId().length() > 0) {
            initViews();
            setListeners();
            loadPapers();
        } else {
            finish();
        }
    }

    /**
     * Teachers get a separate layout; any other user type gets the default one.
     */
    protected int getLayoutId() {
        if (UserRole.TEACHER.code.equals(UserSession.getUserType())) {
            return R.layout.activity_limit_train_tea;
        } else {
            return R.layout.activity_limit_train;
        }
    }

    @Override
    public void overrideTransition() {
        // Finishes before running the base transition, so the cancel tile closes this activity.
        finish();
        super.overrideTransition();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键始终由本界面消费
            if (this.paperList != null) {
                // The fragment's own return value is ignored, so the base class never receives the
                // back key.
                this.paperList.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded so the fragment follows the activity; they are skipped
        // when the chapter check closed the activity early.
        if (this.paperList != null) {
            this.paperList.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.paperList != null) {
            this.paperList.onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment, including those from PaperBankActivity opened with
        // request code 10; the base class is not called.
        if (this.paperList != null) {
            this.paperList.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void initViews() {
        ViewInjector.inject(this, this);
        preText.setTypeface(FontLoader.getBodyTypeface());
        midText.setTypeface(FontLoader.getBodyTypeface());
        postText.setTypeface(FontLoader.getBodyTypeface());
        questionBankText.setTypeface(FontLoader.getBodyTypeface());
        testText.setTypeface(FontLoader.getBodyTypeface());
        // Each tile carries its difficulty code as a tag, and selectType compares against that tag
        // to mark the selected tile.
        preLayout.setTag(DifficultyLevel.QIAN.code);
        midLayout.setTag(DifficultyLevel.ZHONG.code);
        postLayout.setTag(DifficultyLevel.HOU.code);
        testLayout.setTag(DifficultyLevel.CES.code);
        // Looked up after injection; setListeners and loadPapers use it without a null check.
        this.paperList = (LimitTrainPaperListView) getSupportFragmentManager()
                .findFragmentById(R.id.trainlist_fr);
    }

    protected void setListeners() {
        preLayout.setOnClickListener(this);
        midLayout.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        testLayout.setOnClickListener(this);
        questionBankLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Registers this activity as the fragment's tab listener, so the fragment can call back
        // into it.
        this.paperList.setTabListener(this);
    }

    protected void loadPapers() {
        // The chapter id is passed as the paper type before the list reloads.
        this.paperList.setPaperType(chapter.getChapterId());
        this.paperList.reload();
    }

    @Override
    public void onClick(View v) {
        // Every click is handed to the fragment first; the activity's own handling runs through
        // onTabClick into handleViewClick.
        this.paperList.notifyTabClick(v);
    }

    protected void handleViewClick(View v) {
        // Matches by view id: the four difficulty tiles switch type, the question bank opens
        // PaperBankActivity with no paper id, and cancel closes through overrideTransition.
        if (v.getId() == preLayout.getId()) {
            switchPaperType(DifficultyLevel.QIAN.code);
        } else if (v.getId() == midLayout.getId()) {
            switchPaperType(DifficultyLevel.ZHONG.code);
        } else if (v.getId() == postLayout.getId()) {
            switchPaperType(DifficultyLevel.HOU.code);
        } else if (v.getId() == testLayout.getId()) {
            switchPaperType(DifficultyLevel.CES.code);
        } else if (v.getId() == questionBankLayout.getId()) {
            showPapers(null);
        } else if (v.getId() == cancelButton.getId()) {
            overrideTransition();
        }
    }

    @Override
    public void selectType(String paperType) {
        // A null or empty code is ignored and leaves the current selection untouched.
        if (StringUtils.isEmpty(paperType)) {
            return;
        }
        currentType=paperType;
        // Each tile is selected only when its tag equals the code; e.g. the ZHONG code selects
        // midLayout and clears the other three.
        preLayout.setSelected(paperType.equals(preLayout.getTag()));
        midLayout.setSelected(paperType.equals(midLayout.getTag()));
        postLayout.setSelected(paperType.equals(postLayout.getTag()));
        testLayout.setSelected(paperType.equals(testLayout.getTag()));
    }

    protected void switchPaperType(String paperType) {
        // Changes the fragment's selected type and reloads it; tile highlighting is left to
        // selectType.
        this.currentType=paperType;
        this.paperList.setSelectedType(paperType);
        paperList.reload();
    }

    @Override
    public void onTabClick(View v) {
     handleViewClick(v);   
    }

    @Override
    public void showPapers(String paperid) {
        Log.d(logTag, "typeposion = "+currentType);
        Intent intent = new Intent();
        intent.setClass(context,
                PaperBankActivity.class);
        Bundle bundle = new Bundle();
        // currentType goes under the key typeposion; paperid is added only when one is given, so
        // opening the question bank carries none.
        bundle.putString("typeposion", currentType);
        bundle.putSerializable("book", book);
        if (paperid != null) {
            bundle.putString("paperid", paperid);
        }
        intent.putExtras(bundle);// 跳转到另一个页面
        // Opened for result with request code 10; the result comes back through onActivityResult
        // and is passed to the fragment.
        startActivityForResult(intent, 10);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void showPaperTypes(Map<String, PaperTypeModel> typeList) {
        // Each type present in the map shows its icon, chosen by ProgressIconResolver from its
        // uncompleted count, and each absent type hides its icon. While currentType is null, the
        // first present type in the order QIAN, ZHONG, HOU, CES is selected, because selectType
        // sets currentType and the later checks are then skipped; e.g. with only HOU and CES
        // present, HOU is selected.
        if (typeList.get(DifficultyLevel.QIAN.code) != null) {
            preIcon.setVisibility(View.VISIBLE);
            preIcon.setImageResource(ProgressIconResolver
                    .of(typeList.get(DifficultyLevel.QIAN.code)
                            .getUnCompleteNum()).iconRes);
            if (currentType == null) {
                selectType(DifficultyLevel.QIAN.code);
            }
        } else {
            preIcon.setVisibility(View.INVISIBLE);
        }
        if (typeList.get(DifficultyLevel.ZHONG.code) != null) {
            midIcon.setVisibility(View.VISIBLE);
            midIcon.setImageResource(ProgressIconResolver
                    .of(typeList.get(DifficultyLevel.ZHONG.code)
                            .getUnCompleteNum()).iconRes);
            if (currentType == null) {
                selectType(DifficultyLevel.ZHONG.code);
            }
        } else {
            midIcon.setVisibility(View.INVISIBLE);
        }
        if (typeList.get(DifficultyLevel.HOU.code) != null) {
            postIcon.setVisibility(View.VISIBLE);
            postIcon.setImageResource(ProgressIconResolver
                    .of(typeList.get(DifficultyLevel.HOU.code)
                            .getUnCompleteNum()).iconRes);
            if (currentType == null) {
                selectType(DifficultyLevel.HOU.code);
            }
        } else {
            postIcon.setVisibility(View.INVISIBLE);
        }
        if (typeList.get(DifficultyLevel.CES.code) != null) {
            testIcon.setVisibility(View.VISIBLE);
            testIcon.setImageResource(ProgressIconResolver
                    .of(typeList.get(DifficultyLevel.CES.code)
                            .getUnCompleteNum()).iconRes);
            if (currentType == null) {
                selectType(DifficultyLevel.CES.code);
            }
        } else {
            testIcon.setVisibility(View.INVISIBLE);
        }
    }

}
