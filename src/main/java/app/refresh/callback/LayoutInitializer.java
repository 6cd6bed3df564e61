package app.refresh.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 初始化布局
 */
public interface LayoutInitializer {

    /**
     * 初始化布局
     *
     * @param context 上下文
     * @param layout  布局
     */
    void initLayout(@NonNull Context context, @NonNull RefreshLayout layout);

}
