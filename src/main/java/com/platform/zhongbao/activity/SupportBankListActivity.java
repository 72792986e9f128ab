/*
 * Shows the list of supported banks in a RecyclerView, with a toolbar whose back button closes the
 * screen. onCreate binds the views, reads the "support" int extra and passes it to both the
 * toolbar setup and BankListAdapter. The adapter is filled with the names from
 * BankIconUtils.getBankNames.
 */
package com.platform.zhongbao.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.activity.BaseActivity;
import com.linxiao.framework.log.Logger;
import com.platform.zhongbao.R;
import com.platform.zhongbao.adapter.BankListAdapter;
import com.platform.zhongbao.utils.BankIconUtils;
import com.platform.zhongbao.widget.ColorDividerDecoration;
import com.platform.zhongbao.widget.ToolbarView;

/**
 * 支持的银行列表
 */
public class SupportBankListActivity  extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.tool_bar)
    ToolbarView toolbarView;

    @BindView(R.id.bank_list)
    RecyclerView recyclerView;

    private int supportType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_bank_list_layout);
        ButterKnife.bind(this);
        // Defaults to 0 when the launching intent has no "support" extra.
        supportType = getIntent().getIntExtra("support",0);
        // Must follow the read above, because initToolbar branches on supportType.
        initToolbar();
        BankListAdapter adapter = new BankListAdapter(this,supportType);
        adapter.setData(BankIconUtils.getBankNames());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ColorDividerDecoration(this));
        recyclerView.setAdapter(adapter);
    }

    public void initToolbar(){
        Logger.log("type值","" + supportType);
        // Only type 1 sets a title here; any other value keeps the title the layout gives.
        if (supportType == 1){
            toolbarView.setTitle("支持银行");
        }
        // Only the back action does anything; title and right clicks are ignored.
        toolbarView.setOnClickListener(new ToolbarView.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                SupportBankListActivity.this.finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }
}
