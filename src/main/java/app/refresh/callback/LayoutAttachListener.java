package app.refresh.callback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 监听器:加载布局
 */
public interface LayoutAttachListener {

    /**
     * 加载布局
     *
     * @param layout 布局
     */
    void onLayoutAttached(@NonNull RefreshLayout layout);

}
