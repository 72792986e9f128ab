/*
 * Connects AgeSelectDialog to its layout. It fills the dialog's birthday wheel field and puts a
 * click listener on the cancel and confirm views, keeping those views so unbind can detach them.
 * The dialog keeps the returned instance and calls unbind once, when its view is destroyed.
 */
package com.platform.zhongbao.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.BirthdaySelectView;

public class AgeSelectDialog_ViewBinding<T extends AgeSelectDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View verifyView;

  @UiThread
  public AgeSelectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If an id is missing from the layout, each required lookup fails with an error that names the
    // field or method.
    target.birthdayView = Utils.findRequiredViewAsType(source, R.id.wheel_birthday, "field 'birthdayView'", BirthdaySelectView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new AgeCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_verify, "method 'onViewClicked'");
    verifyView = view;
    view.setOnClickListener(new AgeVerifyClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings are already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.birthdayView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;

    this.target = null;
  }
}
