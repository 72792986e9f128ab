/*
 * Binds InviteIncomeDetailsActivity's toolbar, list and refresh layout by id in the constructor.
 * unbind sets those fields and the stored target back to null, and throws IllegalStateException if
 * it is called a second time.
 */
package com.platform.zhongbao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.platform.zhongbao.R;
import com.platform.zhongbao.widget.ToolbarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteIncomeDetailsActivity_ViewBinding<T extends InviteIncomeDetailsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InviteIncomeDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails on a missing or wrongly typed view, and the quoted text names the
        // field in that failure.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", ToolbarView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        this.target = null;
    }
}
