/*
 * Shows the real-name warning screen and wires its to_real_name_check view to
 * RealNameWarnClickListener, which decides which verification activity to open. The fragment holds
 * no state of its own.
 */
package com.platform.zhongbao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.linxiao.framework.base.BaseFragment;
import com.platform.zhongbao.R;

public class RealNameWarnFragment extends BaseFragment {

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView.findViewById(R.id.to_real_name_check).setOnClickListener(new RealNameWarnClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.real_name_warn_layout;
    }

}
