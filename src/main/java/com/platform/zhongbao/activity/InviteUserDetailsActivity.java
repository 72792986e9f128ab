/*
 * Shows a paged list of invited users in a RecyclerView, fetched from AccountRepository one page
 * at a time. onCreate wires the toolbar back button, turns off pull-to-refresh and turns on
 * load-more, and gives the adapter loading, empty and error views. It then calls loadData for the
 * first page. loadData requests page currentPage of size pageSize. On success it appends the
 * records, advances currentPage and turns load-more off once currentPage * pageSize reaches the
 * reported total. The load-more listener and the empty view's action callback both call loadData
 * again, so currentPage and firstLoad are shared by every request.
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
import com.platform.zhongbao.adapter.InviteUserDetailsAdapter;
import com.platform.zhongbao.data.ApiCallback;
import com.platform.zhongbao.data.BasePageResponse;
import com.platform.zhongbao.data.BaseResponse;
import com.platform.zhongbao.data.account.AccountRepository;
import com.platform.zhongbao.data.account.bean.InviteUserDetailBean;
import com.platform.zhongbao.utils.RecyclerViewUtils;
import com.platform.zhongbao.widget.ColorDividerDecoration;
import com.platform.zhongbao.widget.ToolbarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class InviteUserDetailsActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    ToolbarView toolBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private InviteUserDetailsAdapter adapter;
    /**
     * Pages are 1-based. currentPage only advances after a non-empty page arrives, so a failed or
     * empty response leaves it unchanged and the next loadData requests the same page again.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * True only until the first loadData call, so the adapter's loading view is shown once and
     * later load-more requests don't show it.
     */
    boolean firstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_income_details_activity);
        ButterKnife.bind(this);

        toolBar.setOnClickListener(new ToolbarView.ToolbarClickAdapter() {
            @Override
            public void onBackClick() {
                InviteUserDetailsActivity.this.onBackPressed();
            }
        });

        // Only load-more is enabled, so no path here resets currentPage or clears the adapter's
        // data.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InviteUserDetailsAdapter(this);
        recyclerView.setAdapter(adapter);

        // The adapter switches between these three views through showLoadingView, showEmptyView
        // and showErrorView in loadData.
        adapter.setLoadingView(RecyclerViewUtils.createAccountListLoadingView(recyclerView));
        adapter.setEmptyView(RecyclerViewUtils.createLoadFailView(recyclerView, "暂无内容", 1, new RecyclerViewUtils.ActionCallback() {
            @Override
            public void onAction() {
                loadData();
            }
        }));
        adapter.setErrorView(RecyclerViewUtils.createLoadFailView(recyclerView, "网络不给力，请检查网络再试试", 2, null));
        // Adds the divider only when the list has no decoration yet, so dividers are not stacked.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ColorDividerDecoration(this));
        }

        loadData();
    }

    private void loadData() {
        if (firstLoad) {
            adapter.showLoadingView();
            firstLoad = false;
        }
        AccountRepository.getInstance().getInviteUsers(new ApiCallback<BaseResponse<BasePageResponse<InviteUserDetailBean>>>() {

            @Override
            public void onSuccess(BaseResponse<BasePageResponse<InviteUserDetailBean>> resp) {
                // Stops the load-more indicator before the page is examined, whatever the page
                // holds. onError does the same.
                refreshLayout.finishLoadMore();
                // total is the count across all pages. Below it decides whether another page may
                // exist.
                int total = resp.getData().getTotal();
                List<InviteUserDetailBean> records = resp.getData().getRecords();
                // A null or empty record list shows the empty view and does not advance
                // currentPage.
                if (records == null || records.size() == 0) {
                    adapter.showEmptyView();
                } else {
                    adapter.addData(records);
                    // Example: pageSize 10, total 25. After page 2, 20 < 25 and setEnableLoadMore(true) is passed.
                    // After page 3, 30 >= 25 and setEnableLoadMore(false) is passed.
                    if (currentPage * pageSize >= total) {
                        refreshLayout.setEnableLoadMore(false);
                    } else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    // Advances only after records were added, so the next load-more asks for the
                    // following page.
                    currentPage++;
                }
            }

            @Override
            public void onError(Throwable throwable, String errMsg) {
                super.onError(throwable, errMsg);
                refreshLayout.finishLoadMore();
                adapter.showErrorView();
            }

            @Override
            public void onTimeout() {

            }
        }, currentPage, pageSize);
        addDataManager(AccountRepository.getInstance());
    }


}
