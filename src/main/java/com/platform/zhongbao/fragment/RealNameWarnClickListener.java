/*
 * Handles the tap on the real-name warning. Builds with a version code below 10501 open
 * AccountRealNameActivity directly. Newer builds first ask AccountRepository for the account
 * status, and RealNameCheckCallback chooses the activity when the answer arrives.
 */
package com.platform.zhongbao.fragment;

import android.content.Intent;
import android.view.View;

import com.platform.zhongbao.ZBApplication;
import com.platform.zhongbao.aspect.AvoidDoubleClick;
import com.platform.zhongbao.activity.AccountRealNameActivity;
import com.platform.zhongbao.data.account.AccountRepository;

class RealNameWarnClickListener implements View.OnClickListener {
    final RealNameWarnFragment fragment;

    RealNameWarnClickListener(RealNameWarnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @AvoidDoubleClick
    public void onClick(View v) {
        if (ZBApplication.getVersionCode() < 10501) {
            Intent intent = new Intent(fragment.getActivity(), AccountRealNameActivity.class);
            fragment.startActivity(intent);
        } else {
            AccountRepository.getInstance().getAccountStatus(new RealNameCheckCallback(RealNameWarnClickListener.this));
        }
    }
}
