// Stands in for com.linxiao.framework.adapter.BaseViewHolder of the linxiao framework library.
package com.linxiao.framework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
