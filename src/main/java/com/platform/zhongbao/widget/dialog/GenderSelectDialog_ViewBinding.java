/*
 * Attaches throttled click listeners to the two gender option views of GenderSelectDialog and
 * keeps those views so unbind can remove the listeners. No dialog fields are filled; only click
 * handling is bound.
 */
package com.platform.zhongbao.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;

public class GenderSelectDialog_ViewBinding<T extends GenderSelectDialog> implements Unbinder {
  protected T target;

  private View genderManView;

  private View genderWomanView;

  @UiThread
  public GenderSelectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with an error naming onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_gender_man, "method 'onViewClicked'");
    genderManView = view;
    view.setOnClickListener(new GenderManClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_gender_woman, "method 'onViewClicked'");
    genderWomanView = view;
    view.setOnClickListener(new GenderWomanClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // If unbind runs again after target was cleared, it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    genderManView.setOnClickListener(null);
    genderManView = null;
    genderWomanView.setOnClickListener(null);
    genderWomanView = null;

    this.target = null;
  }
}
