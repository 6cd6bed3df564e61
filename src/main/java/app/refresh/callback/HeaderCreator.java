package app.refresh.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 创建刷新头
 */
public interface HeaderCreator {

    /**
     * 创建刷新头
     *
     * @param context 上下文
     * @param layout  布局
     * @return 刷新头
     */
    @NonNull
    RefreshHeader createHeader(@NonNull Context context, @NonNull RefreshLayout layout);

}
