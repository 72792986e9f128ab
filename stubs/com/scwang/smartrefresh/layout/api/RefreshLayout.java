// Stand-in for SmartRefreshLayout 1.1's RefreshLayout: the calls a screen makes on the layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the load started through OnLoadMoreListener, so the next one can start. */
    RefreshLayout finishLoadMore();
}
