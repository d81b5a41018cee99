/*
 * Shows a four-row picture quality chooser and keeps the choice in the default shared preferences
 * under the key "picture_type". Inflating binds the four row layouts and their check images, makes
 * this class the click listener of every row, and loads the stored value; init loads it again.
 * Loading and clicking both end the same way: every check image is hidden, then only the one
 * matching pictureType is made visible. A click also writes the new value back, so the next load
 * restores it.
 */
package cn.com.renrera.yuexue.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welnetor.android.ui.BaseUi;
import cn.welnetor.android.util.PrefUtils;
import cn.com.renrera.yuexue.R;

public class PictureQuality extends BaseUi implements View.OnClickListener {
    private static final String TAG = PictureQuality.class.getSimpleName();
    private ViewGroup rootView = null;

    /** 自动 */
    private ViewGroup automationLayout;
    /** 高 */
    private ViewGroup advancedLayout;
    /** 中 */
    private ViewGroup mediumLayout;
    /** 低 */
    private ViewGroup lowLayout;

    /** 自动前面选择图片 */
    private ImageView automationImg;
    /** 高前面选择图片 */
    private ImageView advancedImg;
    /** 中前面选择图片 */
    private ImageView mediumImg;
    /** 低前面选择图片 */
    private ImageView lowImg;
    /** 画质 */
    private String pictureType;

    @Override
    public View createView(boolean forceCreate) {
        // Reuses the inflated tree unless none exists yet or the caller forces a new one; forcing
        // rebinds every view field and listener to the new tree.
        if (rootView == null || forceCreate) {
            inflateView();
        }
        return rootView;
    }

    @Override
    public void init() {
        // Rereads the stored value each time; this needs createView to have run first, because the
        // check image fields are only set there.
        loadPictureType();
    }

    private void inflateView() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.picture_quality, null);

        bindViews();
        bindListeners();

        loadPictureType();
    }

    private void bindViews() {
        automationLayout = (ViewGroup) rootView.findViewById(R.id.picAutomationLay);
        advancedLayout = (ViewGroup) rootView.findViewById(R.id.picAdvancedLay);
        mediumLayout = (ViewGroup) rootView.findViewById(R.id.picMediumLay);
        lowLayout = (ViewGroup) rootView.findViewById(R.id.picLowLay);

        automationImg = (ImageView) rootView.findViewById(R.id.picAuImg);
        advancedImg = (ImageView) rootView.findViewById(R.id.picAdImg);
        mediumImg = (ImageView) rootView.findViewById(R.id.picImg);
        lowImg = (ImageView) rootView.findViewById(R.id.lowImg);
    }

    private void bindListeners() {
        automationLayout.setOnClickListener(this);
        advancedLayout.setOnClickListener(this);
        mediumLayout.setOnClickListener(this);
        lowLayout.setOnClickListener(this);
    }

    /* 加载选择画质 */
    private void loadPictureType() {
        // Falls back to "自动" when nothing has been saved, so a first run checks the automatic row.
        pictureType = PrefUtils.getDefaultPrefs().getString("picture_type", "自动");
        hideAllChecks();
        showSelectedCheck();
    }

    private void hideAllChecks() {
        automationImg.setVisibility(View.INVISIBLE);
        advancedImg.setVisibility(View.INVISIBLE);
        mediumImg.setVisibility(View.INVISIBLE);
        lowImg.setVisibility(View.INVISIBLE);
    }

    private void showSelectedCheck() {
        // Exact string comparison; a stored value matching none of the four leaves every check
        // invisible, since hideAllChecks ran just before.
        if (pictureType.equals("自动")) {
            automationImg.setVisibility(View.VISIBLE);
        } else if (pictureType.equals("高")) {
            advancedImg.setVisibility(View.VISIBLE);
        } else if (pictureType.equals("中")) {
            mediumImg.setVisibility(View.VISIBLE);
        } else if (pictureType.equals("低")) {
            lowImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by reference to the bound layouts, so any other view falls through
        // with no change.
        if (v == automationLayout) {
            setPictureType("自动");
        } else if (v == advancedLayout) {
            setPictureType("高");
        } else if (v == mediumLayout) {
            setPictureType("中");
        } else if (v == lowLayout) {
            setPictureType("低");
        }
    }

    private void setPictureType(String type) {
        // The field and the checks change first and the preference write comes last.
        pictureType = type;
        hideAllChecks();
        showSelectedCheck();

        // Save
        PrefUtils.putString("picture_type", pictureType);
    }
}
