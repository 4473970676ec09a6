// Stand-in for PowerRefresh (com.lovejjfg.powerrefresh), which the reachable registries do not serve.
// Written from the app's callers (25 files: layouts, ButterKnife bindings, list screens), not from the library's source.
package com.lovejjfg.powerrefresh;

public interface OnRefreshListener {
    /** The user pulled the content down far enough and released. */
    void onRefresh();

    /** Declared for load-more footers; this stand-in has no footer and never calls it. */
    void onLoadMore();
}
