package ru.ralvoza.space.ui.recyclerview;

/**
 * Simple interface for load more logic
 */
public interface OnLoadMoreListener {
    /**
     * Takes no arguments, so implementations track their own paging state.
     */
    void onLoadMore();
}
