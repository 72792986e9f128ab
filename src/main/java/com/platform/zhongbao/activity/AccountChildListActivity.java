/*
 * Runs a load, show and reload cycle for the account list. onCreate builds the toolbar and the
 * recycler with its empty and loading views. loadAccounts then fetches from AccountRepository and
 * either fills the adapter or shows the empty view. onActivityResult is the only other path into
 * loadAccounts, and it also sets this screen's own result to RESULT_OK.
 */
package com.platform.zhongbao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.linxiao.framework.activity.BaseActivity;
import com.platform.zhongbao.R;
import com.platform.zhongbao.adapter.AccountChildListAdapter;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.account.AccountRepository;
import com.platform.zhongbao.data.account.bean.AccountInfoBean;
import com.platform.zhongbao.utils.RecyclerViewUtils;
import com.platform.zhongbao.widget.ColorDividerDecoration;
import com.platform.zhongbao.widget.ToolbarView;

import java.util.List;

/**
 * Lists the user's buyer accounts with their review state. A failed account opens in
 * AccountInfoActivity again (from the adapter), the add button opens an empty one; both come back
 * under request 123, and an account added or resubmitted reloads the list and is reported to the
 * caller as RESULT_OK.
 */
public class AccountChildListActivity extends BaseActivity {

    private AccountChildListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_child_list);

        ToolbarView toolbar = findView(R.id.tool_bar);
        toolbar.setOnClickListener(new ToolbarView.ToolbarClickAdapter() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        RecyclerView list = findView(R.id.list_child_account);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new ColorDividerDecoration(this));
        adapter = new AccountChildListAdapter(this);
        // The adapter owns both placeholder views, and loadAccounts switches between them: first
        // the loading view, then either the data or the empty view.
        adapter.setEmptyView(RecyclerViewUtils.createEmptyView(list, getString(R.string.account_child_empty_desc),
                getString(R.string.account_empty_add), true, false, null));
        adapter.setLoadingView(RecyclerViewUtils.createAccountListLoadingView(list));
        list.setAdapter(adapter);

        findView(R.id.tv_add_child_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 123 must match the one onActivityResult checks; if only one of them
                // changes, the list no longer reloads after an add.
                startActivityForResult(new Intent(AccountChildListActivity.this, AccountInfoActivity.class), 123);
            }
        });

        loadAccounts();
    }

    private void loadAccounts() {
        // The loading view stays until the callback answers; onTimeout does nothing, so on a
        // timeout nothing replaces it.
        adapter.showLoadingView();
        AccountRepository.getInstance().fetchAccountInfoList(new ApiCallback<BaseResponse<List<AccountInfoBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AccountInfoBean>> response) {
                List<AccountInfoBean> accounts = response.getData();
                // A null payload and an empty payload are handled alike, and old rows are cleared
                // first so rows from an earlier load don't stay under the empty view.
                if (accounts == null || accounts.isEmpty()) {
                    adapter.clearItems();
                    adapter.showEmptyView();
                } else {
                    adapter.setData(accounts);
                }
            }

            @Override
            public void onError(Throwable t, String msg) {
                // The base ApiCallback error handling runs before the list is emptied.
                super.onError(t, msg);
                adapter.clearItems();
                adapter.showEmptyView();
            }

            @Override
            public void onTimeout() {
            }
        });
        // This runs after each fetch starts, so every reload registers the same singleton with
        // BaseActivity again.
        addDataManager(AccountRepository.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 123 counts; a cancel leaves both the list and this
        // screen's result untouched.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            loadAccounts();
        }
    }
}
