/*
 * Shows the outcome of an insurance activation. initData copies the success flag, the insurance id
 * and the error text from the launching intent. initViews uses them to pick the icon and title and
 * to decide which action button to show. onClick then closes the screen, opens the order detail or
 * goes home. initViews reads the fields that initData sets, so the data step must run first.
 */
package com.hj.app.galdaro.ui.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.ui.activity.MainActivity;
import com.hj.app.galdaro.ui.base.BaseActivity;

public class InsuredApplyResultActivity extends BaseActivity {
    /**
     * False when the launching intent has no "success" extra, so a missing flag is shown as a
     * failure.
     */
    private boolean success;
    /**
     * Defaults to 0 when the extra is absent. It is passed on to the order detail under the key
     * "ins_id", the key that screen reads.
     */
    private int insId;
    private String errorMsg;

    private Button btn_buy_again;
    private Button btn_show_order;
    private Button btn_go_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views exist for any lookup made during
        // the base setup.
        setContentView(R.layout.activity_insured_apply_result);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        success = getIntent().getBooleanExtra("success", false);
        insId = getIntent().getIntExtra("insId", 0);
        errorMsg = getIntent().getStringExtra("errorMsg");
    }

    @Override
    public void initListeners() {
        btn_buy_again.setOnClickListener(this);
        btn_show_order.setOnClickListener(this);
        btn_go_home.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        ImageView iv_result = findViewById(R.id.iv_result);
        TextView tv_result = findViewById(R.id.tv_result);
        TextView tv_fail_reason = findViewById(R.id.tv_fail_reason);
        btn_buy_again = findViewById(R.id.btn_buy_again);
        btn_show_order = findViewById(R.id.btn_show_order);
        btn_go_home = findViewById(R.id.btn_go_home);

        iv_result.setImageResource(success ? R.drawable.icon_insured_success : R.drawable.icon_insured_fail);
        tv_result.setText(success ? "激活成功" : "激活失败");
        // Set on both outcomes, not only on failure.
        tv_fail_reason.setText(errorMsg);
        // Exactly one of these two buttons is visible: retry on failure, order detail on success.
        btn_buy_again.setVisibility(success ? View.GONE : View.VISIBLE);
        btn_show_order.setVisibility(success ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHeader() {
        super.setHeader();

        tv_title.setText("购买结果");
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_buy_again:
                // Only closes this screen, returning to the activity below it.
                finish();
                break;
            case R.id.btn_show_order:
                Intent intent = new Intent(this, InsuredOrderDetailActivity.class);
                intent.putExtra("ins_id", insId);
                startActivity(intent);
                // Finishing after the launch keeps this result page out of the back stack behind
                // the order detail.
                finish();
                break;
            case R.id.btn_go_home:
                // Unlike the order case, this screen is not finished, so it stays below
                // MainActivity.
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    @Override
    public void onError(String msg, int code) {
    }

    @Override
    public void onSuccess() {
    }
}
