package ru.ralvoza.space.ui.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls the load-more listener once when the list is scrolled down to within VISIBLE_THRESHOLD
 * rows of its end. It stays quiet until setLoaded() says the load is over.
 */
public class RecyclerViewLoadMoreScroll extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public RecyclerViewLoadMoreScroll(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || loading) return;
        int totalItemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (totalItemCount > 0 && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            loading = true;
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }
}
