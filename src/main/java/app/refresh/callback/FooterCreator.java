package app.refresh.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 创建尾刷新器
 */
public interface FooterCreator {

    /**
     * 创建尾刷新器
     *
     * @param context 上下文
     * @param layout  布局
     * @return 尾刷新器
     */
    @NonNull
    RefreshFooter createFooter(@NonNull Context context, @NonNull RefreshLayout layout);

}
