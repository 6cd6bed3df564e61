/*
 * Builds and shows the app's dialogs. Each centred prompt factory fills one shared prompt layout
 * through newPromptDialog, and the two list factories fill a bottom layout through newBottom plus
 * an adapter. Each factory shows the dialog before returning it. Button and item handlers dismiss
 * the dialog first and then call the listener, if one was given, so a listener that opens another
 * dialog does so after this one is gone. Empty titles, messages and negative labels hide their
 * views.
 */
package com.hj.app.galdaro.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;

import java.util.List;

/**
 * 统一的弹窗: 提示/确认弹窗居中显示, 选项弹窗从底部弹出; 点击任一按钮或选项后弹窗关闭再回调
 */
public class DialogManager {

    /**
     * Two-button callback; the negative handler defaults to doing nothing, so callers may
     * implement only the positive one.
     */
    public interface IDialogButtonClickListener {
        void onPositiveButtonClick();

        default void onNegativeButtonClick() {
        }
    }

    /**
     * Single-button callback used by the one-button factories and adapted through promptOf.
     */
    public interface IDialogPromptClickListener {
        void onPositiveButtonClick();
    }

    // 询问: 取消 / 确定
    public static Dialog newAskDialog(Activity activity, String title, String message, IDialogButtonClickListener listener) {
        return newPromptDialog(activity, title, message, "取消", "确定", listener);
    }

    // 变更确认: 只有内容, 取消 / 确定
    public static Dialog newAlterDialog(Activity activity, String message, IDialogButtonClickListener listener) {
        return newPromptDialog(activity, null, message, "取消", "确定", listener);
    }

    // 支付结果: 遇到问题 / 已完成支付
    public static Dialog newPayResultDialog(Activity activity, IDialogButtonClickListener listener) {
        return newPromptDialog(activity, "支付结果", "请确认支付是否已完成", "支付遇到问题", "已完成支付", listener);
    }

    /**
     * One-button prompt: the negative label is null, so setText hides that button.
     */
    public static Dialog newComfirmDialog(Activity activity, String title, String message, IDialogPromptClickListener listener) {
        return newPromptDialog(activity, title, message, null, "确定", promptOf(listener));
    }

    public static Dialog newKnownDialog(Activity activity, String title, String message, IDialogPromptClickListener listener) {
        return newPromptDialog(activity, title, message, null, "我知道了", promptOf(listener));
    }

    public static Dialog newComfirm2Dialog(Activity activity, String message, IDialogPromptClickListener listener) {
        return newPromptDialog(activity, null, message, null, "确定", promptOf(listener));
    }

    public static Dialog newSuccessDialog(Activity activity, String title, String message, IDialogPromptClickListener listener) {
        // The title gets a check-mark prefix, e.g. "Saved" becomes "✔ Saved".
        return newPromptDialog(activity, "✔ " + title, message, null, "确定", promptOf(listener));
    }

    // 底部选项列表, 带取消
    public static Dialog newBottomDialog(Activity activity, List<BottomDialogItemBean> list, BottomDialogAdapter.IDialogItemClickListener listener) {
        Dialog dialog = newBottom(activity, null);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_dialog_items);
        // Wraps the caller's listener so that an item click dismisses the dialog before forwarding
        // the item.
        recyclerView.setAdapter(new BottomDialogAdapter(activity, list, item -> {
            dialog.dismiss();
            if (listener != null) {
                listener.dialogItemClickListener(item);
            }
        }));
        return dialog;
    }

    // 带标题的底部选项列表
    public static Dialog newBottomListDialog(Activity activity, String title, List<BottomDialogItemBean> list, BottomDialogAdapter.IDialogItemClickListener listener) {
        Dialog dialog = newBottom(activity, title);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_dialog_items);
        // Same flow as newBottomDialog, but with BottomListDialogAdapter and a visible title.
        recyclerView.setAdapter(new BottomListDialogAdapter(activity, list, item -> {
            dialog.dismiss();
            if (listener != null) {
                listener.dialogItemClickListener(item);
            }
        }));
        return dialog;
    }

    private static IDialogButtonClickListener promptOf(IDialogPromptClickListener listener) {
        // Adapts a one-button listener to IDialogButtonClickListener and keeps null as null, so
        // the prompt's null checks skip the callback.
        return listener == null ? null : listener::onPositiveButtonClick;
    }

    private static Dialog newPromptDialog(Activity activity, String title, String message, String negative, String positive, IDialogButtonClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_manager_prompt);
        // Prompt dialogs do not close on outside touches, but the back key still cancels them
        // without calling any listener.
        dialog.setCanceledOnTouchOutside(false);
        setText(dialog.findViewById(R.id.tv_dialog_title), title);
        setText(dialog.findViewById(R.id.tv_dialog_message), message);
        TextView negativeView = dialog.findViewById(R.id.btn_dialog_negative);
        setText(negativeView, negative);
        // The negative button gets a handler even when it is hidden.
        negativeView.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onNegativeButtonClick();
            }
        });
        TextView positiveView = dialog.findViewById(R.id.btn_dialog_positive);
        // The positive label is set directly rather than through setText, so this button always
        // stays visible.
        positiveView.setText(positive);
        positiveView.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onPositiveButtonClick();
            }
        });
        // Shown here, so callers receive an already visible dialog.
        dialog.show();
        return dialog;
    }

    private static Dialog newBottom(Activity activity, String title) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_manager_bottom);
        setText(dialog.findViewById(R.id.tv_dialog_title), title);
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_dialog_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The bottom cancel button only dismisses the dialog; no listener is told.
        dialog.findViewById(R.id.btn_dialog_negative).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        // Window size and gravity are set after show(). The sheet spans the full width, is as tall
        // as its content and sits at the bottom.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    // 空文字时隐藏该控件
    private static void setText(TextView view, String text) {
        view.setText(text);
        // TextUtils.isEmpty treats null and "" alike, and both hide the view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
