/*
 * Adds API version and bearer token headers to NoHttp requests. It also shows a modal dialog when
 * the token is expired or invalid. Confirming the dialog logs out: stored login data is cleared,
 * an EventBus event is posted and the user is returned to the login screen.
 */
package com.hj.app.galdaro.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.jpush.AliasUtil;
import com.hj.app.galdaro.ui.activity.LoginActivity;
import com.yolanda.nohttp.rest.Request;

import app.common.EventType;
import service.ServiceLocator;
import preference.PreferenceStore;

public class ReloginHelper {

    private static final String HEADER_AUTHORIZATION = "X-Authorization";
    private static final String AUTH_VALUE_TEMPLATE = "Bearer ${token}";
    private static final String HEADER_API_VERSION = "X-ApiVersion";
    private static final String API_VERSION_TEMPLATE = "${apiVersion}";

    /**
     * 添加Api header
     */
    public static void addApiVersionHeader(Request request, String apiVersion) {
        // The template is only the placeholder, so the header value is apiVersion itself.
        String apiVersionValue = API_VERSION_TEMPLATE.replace("${apiVersion}", apiVersion);
        request.addHeader(HEADER_API_VERSION, apiVersionValue);
    }

    /**
     * 添加token
     */
    public static void addAuthHeader(Request httpRequest, String token) {
        // E.g. token abc gives Bearer abc under X-Authorization; a null token makes String.replace
        // throw NullPointerException.
        String value = AUTH_VALUE_TEMPLATE.replace("${token}", token);
        httpRequest.addHeader(HEADER_AUTHORIZATION, value);
    }

    private Activity activity;
    private int errorCode;
    private Dialog dialog;

    public ReloginHelper(Activity activity, int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    public static String getVersion() {
        return "1.0.0";
    }

    private void logout() {
        // The push alias is removed for the id held in the shared preference store before the user
        // info is cleared.
        PreferenceStore store = (PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE");
        AliasUtil.removeAlias(activity, store.getPreferences().getString("id", ""));

        UserInfoStore userInfoStore = new UserInfoStore(activity);
        userInfoStore.clearUserInfo();
        org.greenrobot.eventbus.EventBus.getDefault()
                .post(EventType.CHANGE_USER_LOGIN_STATE);
        Intent loginIntent1 = new Intent(this.activity, LoginActivity.class);
        activity.startActivity(loginIntent1);
        MyApplication.instance.finishAllActivitiesExceptMain();
    }

    public void show() {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_tips_relogin, null);
        dialog = new Dialog(activity);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);
        // Only taps outside are blocked; setCancelable keeps its default, so the back key can
        // still cancel.
        dialog.setCanceledOnTouchOutside(false);
        try {
            // The title divider is found by its framework resource name and made transparent; any
            // failure here is ignored so the dialog still shows.
            int dividerId = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView messageText = (TextView) dialogView.findViewById(R.id.tv_reLogin_msg);
        // 4001 and 4002 pick the expired or invalid message; any other code keeps the layout's own
        // text.
        if (errorCode == 4001) {
            messageText.setText(R.string.token_expired);
        } else if (errorCode == 4002) {
            messageText.setText(R.string.token_invalid);
        }
        TextView confirmText = (TextView) dialogView.findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(v -> {
            // Dismissed first, before logout starts the login screen and finishes other
            // activities.
            dialog.dismiss();
            logout();
        });
        dialog.show();
    }

}
