package com.hj.app.galdaro.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入框只能输入汉字(姓名), 其他字符输入后即被去掉
 */
public class LimitInputTextWatcher implements TextWatcher {
    /**
     * Only the basic CJK block U+4E00 to U+9FA5 is kept. Letters, digits, spaces, punctuation and
     * extension-block characters are removed.
     */
    private static final String REGEX = "[^\u4E00-\u9FA5]";
    private final EditText editText;

    public LimitInputTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        String limited = text.replaceAll(REGEX, "");
        if (!limited.equals(text)) {
            // The listener is removed so that replace does not call afterTextChanged again on this
            // watcher.
            editText.removeTextChangedListener(this);
            // For example, pasting "中a文1" leaves "中文".
            editable.replace(0, editable.length(), limited);
            editText.addTextChangedListener(this);
        }
    }
}
