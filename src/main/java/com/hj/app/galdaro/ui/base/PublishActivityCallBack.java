/*
 * Navigation operations that BaseActivity implements: starting an activity, starting one for a
 * result, and returning RESULT_OK.
 */
package com.hj.app.galdaro.ui.base;

import android.os.Bundle;

public interface PublishActivityCallBack {

    void startActivity(Class<?> clz, Bundle bundle);

    void openActivityForResult(Class<?> clz, int requestCode, Bundle bundle);

    void setResultOk(Bundle bundle);
}
