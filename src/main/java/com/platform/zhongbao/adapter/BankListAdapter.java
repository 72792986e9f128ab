/*
 * Shows a list of bank names as rows, each with that bank's icon, and lets the user pick one
 * unless the adapter was built with mode 1. bindItem looks up an icon resource for each name, and
 * a row is only filled when that lookup returns non-zero. A pick hands the name back to the
 * hosting Activity as a result and closes it, so the adapter must be created with an Activity
 * context.
 */
package com.platform.zhongbao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linxiao.framework.adapter.BaseRecyclerAdapter;
import com.linxiao.framework.adapter.BaseViewHolder;
import com.platform.zhongbao.R;
import com.platform.zhongbao.utils.BankIconUtils;

/**
 * 银行列表的适配器
 */
public class BankListAdapter extends BaseRecyclerAdapter<String, BankListAdapter.BankViewHolder>{

    Activity activity;
    int mode; // 为1时点击没有效果，否则点击后返回所选银行

    public BankListAdapter(Context context, int mode) {
        super(context);
        // The cast throws ClassCastException if context is not an Activity; the Activity is needed
        // later to set a result and finish.
        activity = (Activity) context;
        this.mode = mode;
    }

    @Override
    protected void bindItem(BankViewHolder bankViewHolder, final int i, final String name) {

        int iconRes = BankIconUtils.getBankIcon(name);
        // With a zero resource the row's views are not touched and no click listener is set.
        if (iconRes != 0){
            bankViewHolder.logo.setBackgroundResource(iconRes);
            bankViewHolder.nameText.setText(name);
            if (mode != 1){
                bankViewHolder.selectedLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("bankName", name);
                        // The caller receives result code 1001 with the chosen name under
                        // "bankName", then the picker screen closes.
                        activity.setResult(1001,intent);
                        activity.finish();
                    }
                });
            } else {
                // In mode 1 the list is display-only, so the selection mark is hidden and rows get
                // no click action.
                bankViewHolder.selectIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected BankViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new BankViewHolder(inflate(R.layout.support_bank_layout,null));
    }


    public class BankViewHolder extends BaseViewHolder {

        public RelativeLayout selectedLayout;
        public ImageView logo;
        public TextView nameText;
        public ImageView selectIcon;

        public BankViewHolder(View itemView) {
            super(itemView);

            selectedLayout = itemView.findViewById(R.id.bank_list_seclected);
            logo = itemView.findViewById(R.id.bank_Logo);
            nameText = itemView.findViewById(R.id.bank_name_string);
            selectIcon = itemView.findViewById(R.id.sure_seclect);

        }
    }
}
