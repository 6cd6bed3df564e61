/*
 * Shows a logout confirmation alert. Confirming removes the push alias bound to userId, clears
 * stored user info, posts CHANGE_USER_LOGIN_STATE on the default EventBus and finishes the
 * activity. Cancelling only closes the alert.
 */
package com.hj.app.galdaro.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.jpush.AliasUtil;
import com.hj.app.galdaro.util.UserInfoStore;

import app.common.EventType;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc: 退出的工具类
 */
public class LogoutDialogUtil {

    private Activity mActivity;
    /**
     * Passed to AliasUtil.removeAlias when the user confirms.
     */
    private String userId;

    public LogoutDialogUtil(Activity mActivity, String userId) {
        this.mActivity = mActivity;
        this.userId = userId;
    }


    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("提示");
        builder.setMessage(R.string.confirm_exit);

        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                //1：对极光取消绑定UserId
                AliasUtil.removeAlias(mActivity, userId);

                //2、删除用户数据
                new UserInfoStore(mActivity).clearUserInfo();
                //3、发送退出登录事件
                EventBus.getDefault().post(EventType.CHANGE_USER_LOGIN_STATE);

                // Runs after the event is posted, so subscribers are notified before this activity
                // closes.
                mActivity.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog builder1 = builder.create();
        builder1.show();
    }

}
