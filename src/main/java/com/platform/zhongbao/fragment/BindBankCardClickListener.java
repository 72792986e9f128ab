/*
 * Starts the first card binding when the prompt's button is tapped. It replaces the bind_bank_view
 * container with SubmitBankCardFragment built with 1, and pushes the change on the back stack so
 * Back returns to the prompt.
 */
package com.platform.zhongbao.fragment;

import android.view.View;

import com.platform.zhongbao.R;
import com.platform.zhongbao.aspect.AvoidDoubleClick;

class BindBankCardClickListener implements View.OnClickListener {
    final BindBankCardFragment fragment;

    BindBankCardClickListener(BindBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @AvoidDoubleClick
    public void onClick(View v) {
        fragment.getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.bind_bank_view, SubmitBankCardFragment.newInstance(1)).commit();
    }
}
