/*
 * Connects AreaSelectDialog to its layout. It fills the dialog's city picker field and sets a
 * click listener on the cancel and confirm views. Both views are kept so unbind can remove their
 * listeners and drop every reference it set.
 */
package com.platform.zhongbao.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.CitySelectView;

public class AreaSelectDialog_ViewBinding<T extends AreaSelectDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View verifyView;

  @UiThread
  public AreaSelectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the lookup fails with an error naming cityView.
    target.cityView = Utils.findRequiredViewAsType(source, R.id.city_view, "field 'cityView'", CitySelectView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new AreaCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_verify, "method 'onViewClicked'");
    verifyView = view;
    view.setOnClickListener(new AreaVerifyClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as cleared. Because of this check, calling unbind twice
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cityView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;

    this.target = null;
  }
}
