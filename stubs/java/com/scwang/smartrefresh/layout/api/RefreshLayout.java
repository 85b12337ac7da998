// Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (the 1.x library is not served
// by any registry; the 2.x there has another API): the members the app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * A layout that refreshes when its content is pulled down and loads more when pulled up.
 */
public interface RefreshLayout {

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
