/*
 * Shows a bottom dialog for picking one of four level groups and then one of five star entries.
 * initView binds the views, gathers them into parallel lists, fills their texts and images from
 * typed arrays, and marks the first level. A level click marks that level and reloads the star
 * texts from its own array. A star click reports the 1-based level, the 1-based star and the
 * level's image resource to the listener, then dismisses. The listener must be set before a star
 * is clicked, because selectLevel stores selectedLevel for selectStar to read later.
 */
package com.platform.zhongbao.widget.dialog;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.linxiao.framework.dialog.BaseDialogFragment;
import com.platform.zhongbao.R;
import com.platform.zhongbao.ZBApplication;

import java.util.ArrayList;
import java.util.List;

public class LevelSelectDialog extends BaseDialogFragment {
    @BindView(R.id.view_star_level) LinearLayout mStarLevel;
    @BindView(R.id.view_diamond_level) LinearLayout mDiamondLevel;
    @BindView(R.id.view_crown_level) LinearLayout mCrownLevel;
    @BindView(R.id.view_gold_crown_level) LinearLayout mGoldCrownLevel;
    @BindView(R.id.img_star_level) ImageView mImgStarLevel;
    @BindView(R.id.img_diamond_level) ImageView mImgDiamondLevel;
    @BindView(R.id.img_crown_level) ImageView mImgCrownLevel;
    @BindView(R.id.img_gold_crown_level) ImageView mImgGoldCrownLevel;
    @BindView(R.id.tv_start_level) TextView mTvStartLevel;
    @BindView(R.id.tv_diamond_level) TextView mTvDiamondLevel;
    @BindView(R.id.tv_crown_level) TextView mTvCrownLevel;
    @BindView(R.id.tv_gold_crown_level) TextView mTvGoldCrownLevel;
    @BindView(R.id.tv_start_1) TextView mStart1;
    @BindView(R.id.tv_start_2) TextView mStart2;
    @BindView(R.id.tv_start_3) TextView mStart3;
    @BindView(R.id.tv_start_4) TextView mStart4;
    @BindView(R.id.tv_start_5) TextView mStart5;

    /**
     * Set on each initView and released in onDestroyView, so it always belongs to the current
     * view.
     */
    Unbinder unbinder;
    /**
     * Filled from typed arrays in initView. Each array is sized from its view list, so index i
     * here lines up with view i in the matching list.
     */
    private int[] levelTextIds;
    private int[] levelImageIds;
    private int[] starTextIds;
    private List<LinearLayout> levelViews = new ArrayList<>();
    private List<TextView> starViews = new ArrayList<>();
    private List<TextView> levelTexts = new ArrayList<>();
    private List<ImageView> levelImages = new ArrayList<>();

    /**
     * Index 0..3 into levelViews and levelImageIds. It is written only by selectLevel and read
     * when a star is picked.
     */
    private int selectedLevel = 0; //从0开始
    /**
     * Index 0..4 into starViews, reported to the listener plus one.
     */
    private int selectedStar = 0;  //从0开始

    private LevelSelectListener listener;
    public void setListener(LevelSelectListener listener) {
        this.listener = listener;
    }

    public LevelSelectDialog() {
        super();
        // The size comes from the application's resources because the fragment has no context of
        // its own while it is being constructed.
        setHeight(ZBApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_319));
        setThemeStyle(R.style.AppTheme_Widget_BottomDialog);
    }

    @Override protected int getLayoutId() {
        return R.layout.dialog_level_select;
    }

    @Override protected void initView(Dialog dialog, View view) {
        unbinder = ButterKnife.bind(this, view);
        // Shown again, the dialog has new views: the lists drop the previous ones first.
        levelViews.clear();
        levelImages.clear();
        levelTexts.clear();
        starViews.clear();

        levelViews.add(mStarLevel);
        levelViews.add(mDiamondLevel);
        levelViews.add(mCrownLevel);
        levelViews.add(mGoldCrownLevel);

        levelImages.add(mImgStarLevel);
        levelImages.add(mImgDiamondLevel);
        levelImages.add(mImgCrownLevel);
        levelImages.add(mImgGoldCrownLevel);

        levelTexts.add(mTvStartLevel);
        levelTexts.add(mTvDiamondLevel);
        levelTexts.add(mTvCrownLevel);
        levelTexts.add(mTvGoldCrownLevel);

        starViews.add(mStart1);
        starViews.add(mStart2);
        starViews.add(mStart3);
        starViews.add(mStart4);
        starViews.add(mStart5);

        // The id arrays must be filled before the two populate calls below, which read them.
        levelTextIds = new int[levelViews.size()];
        loadResourceIds(R.array.level_group, levelTextIds);
        levelImageIds = new int[levelViews.size()];
        loadResourceIds(R.array.level_img_group, levelImageIds);
        starTextIds = new int[starViews.size()];
        // Level 0 comes first, so the star texts start out from star_group to match the
        // selectLevel(0) below.
        loadResourceIds(R.array.star_group, starTextIds);
        populateStarTexts();
        populateLevelViews();

        // Only the level is marked here; no star view is marked and selectedStar keeps its last
        // value.
        selectLevel(0);
    }

    /**
     * Overwrites intArray in place with the first intArray.length resource ids of the typed array.
     * An entry that holds no resource reference becomes -1. The TypedArray is recycled once read.
     */
    private void loadResourceIds(int arrayId, int[] intArray) {
        TypedArray typedArray = getResources().obtainTypedArray(arrayId);
        for (int i = 0; i < intArray.length; i++) {
            intArray[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
    }

    private void populateStarTexts() {
        // The star views take their text from string resource ids, not from the int value itself.
        for (int i = 0; i < starTextIds.length; i++) {
            starViews.get(i).setText(starTextIds[i]);
        }
    }

    private void populateLevelViews() {
        // levelImageIds has the same length as levelTextIds, because both are sized from
        // levelViews.
        for (int i = 0; i < levelTextIds.length; i++) {
            levelTexts.get(i).setText(levelTextIds[i]);
            levelImages.get(i).setImageResource(levelImageIds[i]);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the bound views after super.onDestroyView, so that initView can bind again when
        // the dialog is next shown.
        unbinder.unbind();
    }

    @OnClick({R.id.view_star_level, R.id.view_diamond_level, R.id.view_crown_level, R.id.view_gold_crown_level,
            R.id.tv_start_1, R.id.tv_start_2, R.id.tv_start_3, R.id.tv_start_4, R.id.tv_start_5})
    public void onViewClicked(View v) {
        // Level clicks mark a level and swap in that level's star texts without closing. Star
        // clicks report and close. For example, tapping the diamond view and then the third star
        // calls onSelected(2, 3, levelImageIds[1]).
        switch (v.getId()) {
            case R.id.view_star_level:
                selectLevel(0);
                // starTextIds is refilled in place, so its length stays at the five star views and
                // only their texts change.
                loadResourceIds(R.array.star_group, starTextIds);
                populateStarTexts();
                break;
            case R.id.view_diamond_level:
                selectLevel(1);
                loadResourceIds(R.array.diamond_group, starTextIds);
                populateStarTexts();
                break;
            case R.id.view_crown_level:
                selectLevel(2);
                loadResourceIds(R.array.crown_group, starTextIds);
                populateStarTexts();
                break;
            case R.id.view_gold_crown_level:
                selectLevel(3);
                loadResourceIds(R.array.gold_crown_group, starTextIds);
                populateStarTexts();
                break;
            case R.id.tv_start_1:
                selectStar(0, true);
                break;
            case R.id.tv_start_2:
                selectStar(1, true);
                break;
            case R.id.tv_start_3:
                selectStar(2, true);
                break;
            case R.id.tv_start_4:
                selectStar(3, true);
                break;
            case R.id.tv_start_5:
                selectStar(4, true);
                break;
        }
    }

    private void selectLevel(int position) {
        // Exactly one level view ends up selected. The current star selection is left alone.
        for (int i = 0; i < levelViews.size(); i++) {
            if (position == i) {
                levelViews.get(i).setSelected(true);
            } else {
                levelViews.get(i).setSelected(false);
            }
        }
        selectedLevel = position;
    }

    /**
     * With executeListener false, this only moves the mark; every call in this class passes true.
     */
    private void selectStar(int position, boolean executeListener) {
        for (int i = 0; i < starViews.size(); i++) {
            if (position == i) {
                starViews.get(i).setSelected(true);
            } else {
                starViews.get(i).setSelected(false);
            }
        }
        selectedStar = position;
        if (executeListener) {
            if (listener != null) {
                // The stored 0-based indices are shifted to 1-based. The icon is the image
                // resource id shown for the chosen level.
                listener.onSelected(selectedLevel + 1, selectedStar + 1, levelImageIds[selectedLevel]);
            }
            // Runs even with no listener set, so a star pick always closes the dialog.
            dismiss();
        }
    }

    public interface LevelSelectListener {
        /**
         * level is 1..4, star is 1..5, and levelIcon is an image resource id from level_img_group.
         */
        void onSelected(int level, int star, int levelIcon);
    }
}
