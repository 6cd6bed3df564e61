/*
 * Presenter contract: attach or detach a view of type V, report name.
 */
package com.hj.app.galdaro.biz;

public interface Presenter<V>
{
    void attachView(V view);    // 关联view
    void detachView(V view);    // 解除关联
    String getName();
}
