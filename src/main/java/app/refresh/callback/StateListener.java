package app.refresh.callback;

/**
 * 状态改变监听器
 */
public interface StateListener {

    /**
     * Both flags arrive together; isNoMoreData is reported alongside success or failure.
     */
    void onStateChanged(boolean isSuccess, boolean isNoMoreData);

}
