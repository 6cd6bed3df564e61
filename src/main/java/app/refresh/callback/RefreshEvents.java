package app.refresh.callback;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * 刷新事件
 *
 */
public interface RefreshEvents extends
        LayoutCallbacks,
        LayoutStyler {

    /**
     * 底部刷新器变化时
     *
     * @param footer        底部刷新器
     * @param footerHeight  底部刷新器的高度
     * @param maxDragHeight 最大拖动高度
     */
    void onFooterChanged(RefreshFooter footer, int footerHeight, int maxDragHeight);

    /**
     * 头部刷新器变化时
     *
     * @param header        头部刷新器
     * @param newNoMoreData 新的无更多数据状态
     */
    void onHeaderChanged(RefreshHeader header, boolean newNoMoreData);

    /**
     * 头部刷新器移动时
     *
     * @param header        头部刷新器
     * @param headerHeight  头部刷新器的高度
     * @param maxDragHeight 最大拖动高度
     */
    void onHeaderMoved(RefreshHeader header, int headerHeight, int maxDragHeight);

    /**
     * 底部刷新器完成时
     *
     * @param footer     底部刷新器
     * @param successful 是否成功
     */
    void onFooterFinished(RefreshFooter footer, boolean successful);

    /**
     * 头部刷新器被释放时
     *
     * @param header       头部刷新器
     * @param successful   是否成功
     * @param percent      百分比
     * @param offset       偏移
     * @param headerHeight 头部刷新器的高度
     * @param extendHeight 延展高度
     */
    void onHeaderReleased(RefreshHeader header, boolean successful, float percent, int offset, int headerHeight, int extendHeight);

    /**
     * 底部刷新器开始时
     *
     * @param footer        底部刷新器
     * @param footerHeight  底部刷新器的高度
     * @param maxDragHeight 最大拖动高度
     */
    void onFooterStarted(RefreshFooter footer, int footerHeight, int maxDragHeight);

    /**
     * 头部刷新器开始时
     *
     * @param header        头部刷新器
     * @param headerHeight  头部刷新器的高度
     * @param maxDragHeight 最大拖动高度
     */
    void onHeaderStarted(RefreshHeader header, int headerHeight, int maxDragHeight);

    /**
     * 底部刷新器被释放时
     *
     * @param footer       底部刷新器
     * @param successful   是否成功
     * @param percent      百分比
     * @param offset       偏移
     * @param footerHeight 底部刷新器的高度
     * @param extendHeight 延展高度
     */
    void onFooterReleased(RefreshFooter footer, boolean successful, float percent, int offset, int footerHeight, int extendHeight);

}
