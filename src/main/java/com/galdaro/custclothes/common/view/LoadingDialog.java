/*
 * Spinner dialog in the cc_dialog style, bound to one OkHttp call.
 */
package com.galdaro.custclothes.common.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.galdaro.custclothes.R;

import okhttp3.Call;

/**
 * 请求中的加载框，按返回键取消时一并取消请求
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, Call call) {
        super(context, R.style.cc_dialog);
        setContentView(new ProgressBar(context));
        // Touches outside do not close it, so only a back-key cancel reaches the cancel listener.
        setCanceledOnTouchOutside(false);
        // Runs on cancel, not on dismiss, so dismissing the dialog after a response does not
        // cancel the call.
        setOnCancelListener(dialog -> call.cancel());
    }
}
