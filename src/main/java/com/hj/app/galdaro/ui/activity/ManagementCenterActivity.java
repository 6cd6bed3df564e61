/*
 * Shows a management screen with two text entries, each opening another screen when tapped, and a
 * header titled with the manager_center string. The sale entry is hidden as soon as the views are
 * found, so only the subordinate account entry can be reached.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.ui.base.BaseActivity;

public class ManagementCenterActivity extends BaseActivity {


    private TextView tv_management_subordinate_account, tv_management_sale;

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        this.tv_management_subordinate_account.setOnClickListener(this);
        this.tv_management_sale.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        this.tv_management_subordinate_account = (TextView) findViewById(R.id.tv_management_subordinate_account);
        this.tv_management_sale = (TextView) findViewById(R.id.tv_management_sale);
        this.tv_management_sale.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The base class's onClick runs before the dispatch on view id; unknown ids fall through
        // to default.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_management_subordinate_account:
                startActivity(SubordinateAccountManagementActivity.class, null);
                break;
            case R.id.tv_management_sale:
                startActivity(SaleManagementActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist if the base class's
        // onCreate looks them up.
        setContentView(R.layout.activity_management_center);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onError(String errorDesc, int errorCode) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void setHeader() {
        super.setHeader();
        // After the base header setup, the title text is set and the left header icon is made
        // visible; tv_title and iv_left come from BaseActivity.
        tv_title.setText(R.string.manager_center);
        iv_left.setVisibility(View.VISIBLE);
    }
}
