/*
 * Connects AccountInfoActivity's fields to the views under source by id, and disconnects them
 * again. The constructor looks up each id with Utils.findRequiredViewAsType, which fails with an
 * error naming the field if the view is missing or has another type. unbind nulls the same set of
 * fields and then drops target, so a second unbind throws IllegalStateException. A new bound field
 * has to be added to both lists.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.InfoInputView;
import com.platform.zhongbao.widget.ProgressImageView;
import com.platform.zhongbao.widget.ToolbarView;

/**
 * Binds the toolbar, the eight info rows and the three proof images. The proof and example click
 * listeners are set by the activity itself in initInfoClicks, so none are set here.
 */
public class AccountInfoActivity_ViewBinding<T extends AccountInfoActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind depends on this.
     */
    protected T target;

    @UiThread
    public AccountInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarView.class);
        target.mInfoId = Utils.findRequiredViewAsType(source, R.id.info_id, "field 'mInfoId'", InfoInputView.class);
        target.mInfoName = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'mInfoName'", InfoInputView.class);
        target.mInfoGender = Utils.findRequiredViewAsType(source, R.id.info_gender, "field 'mInfoGender'", InfoInputView.class);
        target.mInfoAge = Utils.findRequiredViewAsType(source, R.id.info_age, "field 'mInfoAge'", InfoInputView.class);
        target.mInfoPhone = Utils.findRequiredViewAsType(source, R.id.info_phone, "field 'mInfoPhone'", InfoInputView.class);
        target.mInfoArea = Utils.findRequiredViewAsType(source, R.id.info_area, "field 'mInfoArea'", InfoInputView.class);
        target.mInfoAddress = Utils.findRequiredViewAsType(source, R.id.info_address, "field 'mInfoAddress'", InfoInputView.class);
        target.mInfoLevel = Utils.findRequiredViewAsType(source, R.id.info_level, "field 'mInfoLevel'", InfoInputView.class);
        // The class token passed here is the type the found view is cast to: ProgressImageView for
        // the three proof images, InfoInputView for the info rows.
        target.mImgAuthLevel = Utils.findRequiredViewAsType(source, R.id.img_auth_level, "field 'mImgAuthLevel'", ProgressImageView.class);
        target.mImgAuthReal = Utils.findRequiredViewAsType(source, R.id.img_auth_real, "field 'mImgAuthReal'", ProgressImageView.class);
        target.mImgAuthHuabei = Utils.findRequiredViewAsType(source, R.id.img_auth_huabei, "field 'mImgAuthHuabei'", ProgressImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mInfoId = null;
        target.mInfoName = null;
        target.mInfoGender = null;
        target.mInfoAge = null;
        target.mInfoPhone = null;
        target.mInfoArea = null;
        target.mInfoAddress = null;
        target.mInfoLevel = null;
        target.mImgAuthLevel = null;
        target.mImgAuthReal = null;
        target.mImgAuthHuabei = null;

        this.target = null;
    }
}
