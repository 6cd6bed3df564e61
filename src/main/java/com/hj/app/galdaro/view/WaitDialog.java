/*
 * A spinner progress dialog with no title that stays open when the user touches outside it. A null
 * or empty message falls back to a string resource. The title feature is requested in the
 * constructor, before the dialog builds its content.
 */
package com.hj.app.galdaro.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;

import com.hj.app.galdaro.R;

public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context, CharSequence message) {
        super(context);
        if (TextUtils.isEmpty(message)) {
            setMessage(context.getText(R.string.wait_dialog_title));
        } else {
            setMessage(message);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false); // 设置点击屏幕任意位置不会消失
        setProgressStyle(STYLE_SPINNER);
    }
}
