/*
 * Wires a LevelSelectDialog's fields to views found in a layout and attaches click listeners, then
 * undoes all of it on unbind. The constructor finds each view by resource id in the source view,
 * checks its type and stores it on the target. Nine of those views also get a click listener and
 * are kept in private fields so unbind can detach them. Unbind must run at most once after
 * construction: it clears every target field, removes the nine listeners and drops the target
 * reference.
 */
package com.platform.zhongbao.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;

public class LevelSelectDialog_ViewBinding<T extends LevelSelectDialog> implements Unbinder {
  /**
   * Dialog whose fields are filled in; unbind sets it to null, which is how a repeat unbind is
   * detected.
   */
  protected T target;

  /**
   * This and the next eight fields hold the same views as the clickable target fields, kept here
   * only so unbind can remove their listeners.
   */
  private View starLevelView;

  private View diamondLevelView;

  private View crownLevelView;

  private View goldCrownLevelView;

  private View start1View;

  private View start2View;

  private View start3View;

  private View start4View;

  private View start5View;

  /**
   * Must run on the UI thread; if any required view is missing, construction throws partway,
   * leaving the fields bound before it set.
   */
  @UiThread
  public LevelSelectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error, so a bad layout fails at bind time rather than later
    // with a null field.
    view = Utils.findRequiredView(source, R.id.view_star_level, "field 'mStarLevel' and method 'onViewClicked'");
    // castView throws, naming the field, if the view is not a LinearLayout.
    target.mStarLevel = Utils.castView(view, R.id.view_star_level, "field 'mStarLevel'", LinearLayout.class);
    starLevelView = view;
    view.setOnClickListener(new StarLevelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_diamond_level, "field 'mDiamondLevel' and method 'onViewClicked'");
    target.mDiamondLevel = Utils.castView(view, R.id.view_diamond_level, "field 'mDiamondLevel'", LinearLayout.class);
    diamondLevelView = view;
    view.setOnClickListener(new DiamondLevelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_crown_level, "field 'mCrownLevel' and method 'onViewClicked'");
    target.mCrownLevel = Utils.castView(view, R.id.view_crown_level, "field 'mCrownLevel'", LinearLayout.class);
    crownLevelView = view;
    view.setOnClickListener(new CrownLevelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.view_gold_crown_level, "field 'mGoldCrownLevel' and method 'onViewClicked'");
    target.mGoldCrownLevel = Utils.castView(view, R.id.view_gold_crown_level, "field 'mGoldCrownLevel'", LinearLayout.class);
    goldCrownLevelView = view;
    view.setOnClickListener(new GoldCrownLevelClickListener(this, target));
    // The five tv_start_* text views follow the same find, cast, store and listen steps as the
    // four level rows above, each with its own listener class.
    view = Utils.findRequiredView(source, R.id.tv_start_1, "field 'mStart1' and method 'onViewClicked'");
    target.mStart1 = Utils.castView(view, R.id.tv_start_1, "field 'mStart1'", TextView.class);
    start1View = view;
    view.setOnClickListener(new LevelStar1ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_start_2, "field 'mStart2' and method 'onViewClicked'");
    target.mStart2 = Utils.castView(view, R.id.tv_start_2, "field 'mStart2'", TextView.class);
    start2View = view;
    view.setOnClickListener(new LevelStar2ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_start_3, "field 'mStart3' and method 'onViewClicked'");
    target.mStart3 = Utils.castView(view, R.id.tv_start_3, "field 'mStart3'", TextView.class);
    start3View = view;
    view.setOnClickListener(new LevelStar3ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_start_4, "field 'mStart4' and method 'onViewClicked'");
    target.mStart4 = Utils.castView(view, R.id.tv_start_4, "field 'mStart4'", TextView.class);
    start4View = view;
    view.setOnClickListener(new LevelStar4ClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_start_5, "field 'mStart5' and method 'onViewClicked'");
    target.mStart5 = Utils.castView(view, R.id.tv_start_5, "field 'mStart5'", TextView.class);
    start5View = view;
    view.setOnClickListener(new LevelStar5ClickListener(this, target));
    // These eight views get no listener, so findRequiredViewAsType does lookup and type check in
    // one call and no private copy is kept.
    target.mImgStarLevel = Utils.findRequiredViewAsType(source, R.id.img_star_level, "field 'mImgStarLevel'", ImageView.class);
    target.mTvStartLevel = Utils.findRequiredViewAsType(source, R.id.tv_start_level, "field 'mTvStartLevel'", TextView.class);
    target.mImgDiamondLevel = Utils.findRequiredViewAsType(source, R.id.img_diamond_level, "field 'mImgDiamondLevel'", ImageView.class);
    target.mTvDiamondLevel = Utils.findRequiredViewAsType(source, R.id.tv_diamond_level, "field 'mTvDiamondLevel'", TextView.class);
    target.mImgCrownLevel = Utils.findRequiredViewAsType(source, R.id.img_crown_level, "field 'mImgCrownLevel'", ImageView.class);
    target.mTvCrownLevel = Utils.findRequiredViewAsType(source, R.id.tv_crown_level, "field 'mTvCrownLevel'", TextView.class);
    target.mImgGoldCrownLevel = Utils.findRequiredViewAsType(source, R.id.img_gold_crown_level, "field 'mImgGoldCrownLevel'", ImageView.class);
    target.mTvGoldCrownLevel = Utils.findRequiredViewAsType(source, R.id.tv_gold_crown_level, "field 'mTvGoldCrownLevel'", TextView.class);
  }

  /**
   * Subclasses overriding unbind must call this version, or the fields and listeners stay in
   * place.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStarLevel = null;
    target.mDiamondLevel = null;
    target.mCrownLevel = null;
    target.mGoldCrownLevel = null;
    target.mStart1 = null;
    target.mStart2 = null;
    target.mStart3 = null;
    target.mStart4 = null;
    target.mStart5 = null;
    target.mImgStarLevel = null;
    target.mTvStartLevel = null;
    target.mImgDiamondLevel = null;
    target.mTvDiamondLevel = null;
    target.mImgCrownLevel = null;
    target.mTvCrownLevel = null;
    target.mImgGoldCrownLevel = null;
    target.mTvGoldCrownLevel = null;

    // Each listener is detached before its private reference is dropped; once nulled, the view
    // could no longer be reached from here to detach it.
    starLevelView.setOnClickListener(null);
    starLevelView = null;
    diamondLevelView.setOnClickListener(null);
    diamondLevelView = null;
    crownLevelView.setOnClickListener(null);
    crownLevelView = null;
    goldCrownLevelView.setOnClickListener(null);
    goldCrownLevelView = null;
    start1View.setOnClickListener(null);
    start1View = null;
    start2View.setOnClickListener(null);
    start2View = null;
    start3View.setOnClickListener(null);
    start3View = null;
    start4View.setOnClickListener(null);
    start4View = null;
    start5View.setOnClickListener(null);
    start5View = null;

    // Cleared last; this null is what the guard at the top checks on a repeat call.
    this.target = null;
  }
}
