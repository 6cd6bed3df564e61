/*
 * Lifecycle hooks for a bridge service: attach to a context, then destroy.
 */
package com.hj.app.galdaro.bridge;

import android.content.Context;

public interface BridgeLifeCycleListener {

    void onAttach(Context context);

    void onDestroy();
}
