/** Stand-in for the zxing scanner screen (camera, not rebuilt): returns, as "qrcode_result", the text given in that extra or typed in by the user. */
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    public static final String RESULT_EXTRA = "qrcode_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String given = getIntent().getStringExtra(RESULT_EXTRA);
        if (!TextUtils.isEmpty(given)) {
            deliver(given);
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("输入条码内容");
        input.setSingleLine();
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    deliver(text);
                }
            }
        });
        layout.addView(input);
        layout.addView(confirm);
        setContentView(layout);
    }

    /** Ends the scan with text as its result. */
    protected void deliver(String text) {
        setResult(RESULT_OK, new Intent().putExtra(RESULT_EXTRA, text));
        finish();
    }
}
