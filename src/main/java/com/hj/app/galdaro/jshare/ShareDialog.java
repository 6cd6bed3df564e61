/*
 * Shows a bottom dialog of share targets and sends a web link built from a ShareInfoBean through
 * the Umeng share SDK. The constructor only stores the activity and info. show() inflates the
 * layout, sizes and places the window, and binds one click listener to the four platform views and
 * the cancel view. show() must run before hideQqShare, hideWbShare or any click, because they use
 * the dialog and view fields it sets. Each platform click dismisses the dialog and shares; QQ
 * first trims the title and text in place.
 */
package com.hj.app.galdaro.jshare;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bean.ShareInfoBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 自定义底部分享Dialog
 */

public class ShareDialog {

    private Activity activity;
    /**
     * Created in show(), so it is null until then; each call to show() replaces it with a new
     * dialog.
     */
    private Dialog dialog;
    private ShareInfoBean shareInfo;

    /**
     * These are assigned in show(); hideQqShare and hideWbShare use qqShareView and wbShareView.
     */
    private TextView friendShareView;
    private TextView wxShareView;
    private TextView qqShareView;
    private TextView wbShareView;

    public ShareDialog(final Activity activity, ShareInfoBean shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;

    }

    /**
     * One listener serves all five clickable views and dispatches on the id of the clicked view.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    dialog.dismiss();
                    break;
                case R.id.tv_share_friend:
                    share2(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.tv_share_wx:
                    share2(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.tv_share_qq:
                    String title = shareInfo.getTitle();
                    String text = shareInfo.getText();
                    // Caps for QQ: a title over 30 chars is cut to 30 and a text over 40 is cut to
                    // 40, e.g. a 45-char title keeps its first 30. The cut is written back into
                    // shareInfo, so any later share from this dialog reuses the shortened strings.
                    if (title.length() > 30) {
                        shareInfo.setTitle(title.substring(0, 30));
                    }
                    if (text.length() > 40) {
                        shareInfo.setText(text.substring(0, 40));
                    }
                    share2(SHARE_MEDIA.QQ);
                    break;
                case R.id.tv_share_wb:
                    share2(SHARE_MEDIA.SINA);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The dialog is dismissed first, then a share happens only when shareType is 1; any other type
     * just closes the dialog.
     */
    private void share2(SHARE_MEDIA shareMedia) {
        dialog.dismiss();
        if (shareInfo.getShareType() == 1) {

            UMWeb web = new UMWeb(shareInfo.getUrl());
            web.setTitle(shareInfo.getTitle());
            // Raw image data wins over an image URL; with neither, the link is shared with no
            // thumbnail.
            if (shareInfo.getImageData() != null) {
                web.setThumb(new UMImage(activity, shareInfo.getImageData()));
            } else if (!TextUtils.isEmpty(shareInfo.getImageUrl())){
                web.setThumb(new UMImage(activity, shareInfo.getImageUrl()));
            }
            web.setDescription(shareInfo.getText());
            // The outcome is reported as a toast by a ShareResultListener bound to the same
            // activity.
            new ShareAction(activity).withMedia(web)
                    .setPlatform(shareMedia)
                    .setCallback(new ShareResultListener(activity))
                    .share();

        }
    }

    public void hideQqShare() {
        qqShareView.setVisibility(View.GONE);
    }

    public void hideWbShare() {
        wbShareView.setVisibility(View.GONE);
    }

    public void show() {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_share, null);
        // new Dialog
        dialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // config animation
        Window window = dialog.getWindow();
        // The animation style is applied to the window before it is shown, so the opening uses it.
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置显示位置
        int x = 0;
        // y is set to the full display height, e.g. 1920 on a display 1920 pixels tall, pushing
        // the window as far down as it can go so it sits at the bottom.
        int y = activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.x = x;
        wl.y = y;
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Clearing the decor view's padding lets the MATCH_PARENT width reach both screen edges.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        //设置对话框的属性
        dialog.onWindowAttributesChanged(wl);
        //点击Dialog外部消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // config
        friendShareView = (TextView) dialogView.findViewById(R.id.tv_share_friend);
        wxShareView = (TextView) dialogView.findViewById(R.id.tv_share_wx);
        qqShareView = (TextView) dialogView.findViewById(R.id.tv_share_qq);
        wbShareView = (TextView) dialogView.findViewById(R.id.tv_share_wb);
        // bind listener
        friendShareView.setOnClickListener(clickListener);
        wxShareView.setOnClickListener(clickListener);
        qqShareView.setOnClickListener(clickListener);
        wbShareView.setOnClickListener(clickListener);
        LinearLayout llCancel = (LinearLayout) dialogView.findViewById(R.id.ll_cancel);
        // The cancel row is forced visible here, whatever its visibility in the layout.
        llCancel.setVisibility(View.VISIBLE);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(clickListener);
    }

}
