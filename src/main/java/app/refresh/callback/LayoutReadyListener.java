package app.refresh.callback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * 监听:布局已准备就绪
 */
public interface LayoutReadyListener extends OnLoadMoreListener {

    /**
     * 布局已准备就绪
     *
     * @param layout 布局
     */
    void onLayoutReady(@NonNull RefreshLayout layout);

    @Override
    default void onLoadMore(@NonNull RefreshLayout layout) {
        onLayoutReady(layout);
    }

}
