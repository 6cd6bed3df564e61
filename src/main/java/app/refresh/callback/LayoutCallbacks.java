package app.refresh.callback;

/**
 * 布局回调, 合并布局加载监听器和布局就绪监听器
 */
public interface LayoutCallbacks extends
        LayoutAttachListener,
        LayoutReadyListener {
}
