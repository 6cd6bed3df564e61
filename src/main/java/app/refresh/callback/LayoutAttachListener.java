package app.refresh.callback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 监听器:加载布局
 */
public interface LayoutAttachListener extends OnRefreshListener {

    /**
     * 加载布局
     *
     * @param layout 布局
     */
    void onLayoutAttached(@NonNull RefreshLayout layout);

    @Override
    default void onRefresh(@NonNull RefreshLayout layout) {
        onLayoutAttached(layout);
    }

}
