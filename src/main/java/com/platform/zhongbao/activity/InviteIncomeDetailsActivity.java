/*
 * Lists account flow records page by page, titled and filtered by the integer "cashType" extra.
 * onCreate sets up the adapter's loading, empty and error views, disables pull-to-refresh, keeps
 * only load-more and then loads the first page. loadData is the single entry point for the first
 * load, each load-more and the error view's retry. pageIndex and firstLoad are the state it
 * carries from one call to the next.
 */
package com.platform.zhongbao.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.linxiao.framework.activity.BaseActivity;
import com.platform.zhongbao.R;
import com.platform.zhongbao.adapter.FlowDetailsAdapter;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BasePageResponse;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.account.AccountRepository;
import com.platform.zhongbao.data.account.bean.AccountFlowBean;
import com.platform.zhongbao.utils.RecyclerViewUtils;
import com.platform.zhongbao.widget.ColorDividerDecoration;
import com.platform.zhongbao.widget.ToolbarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class InviteIncomeDetailsActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    ToolbarView toolBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * The 1-based page to request next; it advances only after a page that returns records.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private FlowDetailsAdapter adapter;
    /**
     * Makes the loading view appear on the first request only, not on load-more or retry.
     */
    boolean firstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_income_details_activity);
        ButterKnife.bind(this);
        // A missing extra gives 0. Values 0 to 3 each pick a title, and any other value keeps the
        // layout's title, while the value is still sent with every request.
        final int cashType = getIntent().getIntExtra("cashType",0);
        if (cashType ==0){
            toolBar.setTitle("明细");
        }else if (cashType == 1){
            toolBar.setTitle("本金明细");
        }else if (cashType == 2){
            toolBar.setTitle("奖励金明细");
        }else if (cashType == 3){
            toolBar.setTitle("邀请收益明细");
        }
        toolBar.setOnClickListener(new ToolbarView.ToolbarClickAdapter() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FlowDetailsAdapter(this);
        recyclerView.setAdapter(adapter);
        // The divider is added only when the list has no decoration yet, so it is never stacked on
        // an existing one.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ColorDividerDecoration(this));
        }
        adapter.setLoadingView(RecyclerViewUtils.createAccountListLoadingView(recyclerView));
        adapter.setEmptyView(RecyclerViewUtils.createLoadFailView(recyclerView, "暂无内容", 1, null));
        // Retry calls loadData with the same cashType and the unchanged pageIndex, so it asks
        // again for the page that failed.
        adapter.setErrorView(RecyclerViewUtils.createLoadFailView(recyclerView, "网络不给力，请检查网络再试试", 2, new RecyclerViewUtils.ActionCallback() {
            @Override
            public void onAction() {
                loadData(cashType);
            }
        }));

        // Only load-more stays enabled; its listener requests the page at the current pageIndex.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(cashType);
            }
        });
        loadData(cashType);
    }

    private void loadData(int cashType) {//获取明细数据
        if (firstLoad) {
            adapter.showLoadingView();
            firstLoad = false;
        }
        AccountRepository.getInstance().getAccountFlow(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onFlowList((BaseResponse<BasePageResponse<AccountFlowBean>>) data);
            }

            public void onFlowList(BaseResponse<BasePageResponse<AccountFlowBean>> data) {
                // finishLoadMore() is called on both the success and error paths.
                refreshLayout.finishLoadMore();
                // total is the record count across all pages and decides below whether load-more
                // stays on.
                int total =data.getData().getTotal();
                List<AccountFlowBean> flowList = data.getData().getRecords();
                // An empty or null page shows the empty view and leaves both pageIndex and the
                // load-more setting as they were.
                if (flowList == null || flowList.size() == 0) {
                    adapter.showEmptyView();
                } else {
                    adapter.addData(flowList);
                    pageIndex++;
                    // pageIndex now points at the next page, so (pageIndex - 1) pages have been loaded
                    if ((pageIndex - 1) * pageSize >= total) {
                        // For example, with total 25 and pageSize 10: after the third page
                        // pageIndex is 4, and 3 * 10 = 30 >= 25, so setEnableLoadMore(false) is called.
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                }

            }
            @Override
            public void onError(Throwable e, String errorMsg) {
                super.onError(e, errorMsg);
                refreshLayout.finishLoadMore();
                // Shows the error view, whose retry action calls loadData again.
                adapter.showErrorView();
            }

            @Override
            public void onTimeout() {

            }
        },pageIndex,pageSize,cashType);
        addDataManager(AccountRepository.getInstance());
    }



}
