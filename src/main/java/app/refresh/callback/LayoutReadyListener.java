package app.refresh.callback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 监听:布局已准备就绪
 */
public interface LayoutReadyListener {

    /**
     * 布局已准备就绪
     *
     * @param layout 布局
     */
    void onLayoutReady(@NonNull RefreshLayout layout);

}
