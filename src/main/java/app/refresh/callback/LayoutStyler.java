package app.refresh.callback;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 对布局应用样式
 */
public interface LayoutStyler {

    /**
     * Lint flags calls from outside the library, its group or subclasses; the new style comes
     * before the old one.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void applyStyle(
            @NonNull RefreshLayout layout,
            @NonNull RefreshState newStyle,
            @NonNull RefreshState oldStyle);

}
