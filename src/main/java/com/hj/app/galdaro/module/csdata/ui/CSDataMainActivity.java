/*
 * Builds the cloud-store data hub, a screen of five text entries that open role-specific
 * statistics screens. initData reads the user type from the shared preference store and scans the
 * logged-in user's roles for ROLE_MARKET_LEADER. initViews then shows or hides entries from those
 * two values, and onClick routes each tap to the screen that matches them. initViews reads
 * userType, so initData must have run before it. A user whose type matches no branch gets a
 * no-permission toast instead of a new screen.
 */
package com.hj.app.galdaro.module.csdata.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.ui.base.BaseActivity;

import preference.PreferenceStore;
import service.ServiceLocator;

public class CSDataMainActivity extends BaseActivity {
    //【成果】控件
    private TextView achievementText;

    //【云店数】控件
    private TextView csCountText;

    //【商品销量】控件
    private TextView goodsSaleText;

    //【审批登记】控件
    private TextView approveRegisterText;

    //【邀请云店】控件
    private TextView inviteCsText;


    private TextView titleText;
    private ImageView titleLeftIcon;

    /**
     * 用户类型
     */
    private String userType;

    //是否具有 ROLE_MARKET_LEADER 角色
    private boolean isMarketLeader=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the findViewById calls in initViews can
        // resolve whenever the base class invokes them.
        setContentView(R.layout.cs_data_main_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // userType is dereferenced with equals here, so it must already be non-null; initData
        // ensures this by defaulting the preference to an empty string, and an empty type matches
        // no check below, which leaves the count entry visible and goods sales hidden unless the
        // user is a market leader.
        titleText = findViewById(R.id.title_tv);
        titleText.setText("云店数据中心");

        titleLeftIcon = findViewById(R.id.title_left_iv);

        achievementText = findViewById(R.id.achievement_tv);
        csCountText=findViewById(R.id.csCount_tv);
        goodsSaleText = findViewById(R.id.goodsSale_tv);
        // Goods sales starts hidden and is turned back on below only for a general manager or a
        // market leader.
        goodsSaleText.setVisibility(View.GONE);
        approveRegisterText = findViewById(R.id.approveRegister_tv);
        // The approval register entry is hidden for every user in this method, while its click
        // case still limits it to STORE_MANAGER.
        approveRegisterText.setVisibility(View.GONE);
        inviteCsText = findViewById(R.id.inviteCS_tv);

        // A cloud-store manager loses the count entry, and the matching click case has no branch
        // for that type either.
        if(userType.equals("CLOUD_STORE_MANAGER")){//云店无【云店数】权限
            csCountText.setVisibility(View.GONE);
        }

        // The role flag overrides the stored type: a SUPERVISOR holding ROLE_MARKET_LEADER also
        // sees goods sales.
        if (userType.equals("GENERAL_MANAGER")|| isMarketLeader){//总经理和市场负责人可见【商品销量】
            goodsSaleText.setVisibility(View.VISIBLE);
        }

        if (userType.equals("STORE_MANAGER")){

        }

    }

    @Override
    public void initListeners() {
        // The activity handles every click itself, and all six views funnel into onClick.
        titleLeftIcon.setOnClickListener(this);

        achievementText.setOnClickListener(this);
        csCountText.setOnClickListener(this);
        goodsSaleText.setOnClickListener(this);
        approveRegisterText.setOnClickListener(this);
        inviteCsText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userType = ((PreferenceStore) ServiceLocator.getService("SHARED_PREFERENCE")).getPreferences().getString("type", "");
        // With no user info, isMarketLeader keeps its false default and only the stored type
        // decides access.
        UserInfoBean userInfoBean = MyApplication.getInstance().getUserInfo();
        if (userInfoBean!=null){
            String[] role=userInfoBean.getRole();
            // The linear scan stops at the first match, so duplicate role entries change nothing.
            for (int i=0; i<role.length;i++){
                if ("ROLE_MARKET_LEADER".equals(role[i])){
                    isMarketLeader=true;
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        // Every case tests the general-manager-or-market-leader condition first, so the role wins
        // over the type; for example, type MANAGER plus ROLE_MARKET_LEADER opens AchiGMActivity,
        // not AchiProvinceActivity.
        switch (v.getId()){
            case R.id.title_left_iv:
                CSDataMainActivity.this.finish();
                break;

            //【成果】
            case R.id.achievement_tv:
                if (userType.equals("GENERAL_MANAGER")|| isMarketLeader){
                    intent = new Intent(this, AchiGMActivity.class);
                    startActivity(intent);
                }else if (userType.equals("MANAGER")||userType.equals("MANAGER_ASSISTANT")){//省经理和省经理助理
                    intent = new Intent(this, AchiProvinceActivity.class);
                    startActivity(intent);
                }else if (userType.equals("SUPERVISOR")){
                    intent = new Intent(this, AchiAreaActivity.class);
                    startActivity(intent);
                }else if (userType.equals("STORE_MANAGER")){//门店经理
                    intent = new Intent(this, AchiStoreActivity.class);
                    startActivity(intent);
                }else if (userType.equals("CLOUD_STORE_MANAGER")){//云店经理
                    intent = new Intent(this, AchiCSActivity.class);
                    startActivity(intent);
                }else {
                    showToast("当前用户无查看权限");
                }
                break;

            //【云店数】
            case R.id.csCount_tv:
                // This case has no CLOUD_STORE_MANAGER branch, which matches the entry being
                // hidden for that type in initViews.
                if (userType.equals("GENERAL_MANAGER")|| isMarketLeader){
                    intent = new Intent(this, CSCountGMActivity.class);
                    startActivity(intent);
                }else if (userType.equals("MANAGER")||userType.equals("MANAGER_ASSISTANT")){//省经理和省经理助理
                    intent = new Intent(this, CSCountProvinceActivity.class);
                    startActivity(intent);
                }else if (userType.equals("SUPERVISOR")){
                    intent = new Intent(this, CSCountAreaActivity.class);
                    startActivity(intent);
                }else if (userType.equals("STORE_MANAGER")){//门店经理
                    intent = new Intent(this, CSCountStoreActivity.class);
                    startActivity(intent);
                }else {
                    showToast("当前用户无查看权限");
                }
                break;

            //【商品销量】
            case R.id.goodsSale_tv:
                if (userType.equals("GENERAL_MANAGER")|| isMarketLeader){
                    intent = new Intent(this, GoodsSalesActivity.class);
                    startActivity(intent);
                }else {
                    showToast("当前用户无查看权限");
                }
                break;

            //【审批登记】
            case R.id.approveRegister_tv:
                // Only the STORE_MANAGER type opens the approval list, and unlike the other
                // entries the market-leader role grants nothing here.
                if (userType.equals("STORE_MANAGER")){
                    intent = new Intent(this, ApproveRegisterListActivity.class);
                    startActivity(intent);
                }else {
                    showToast("当前用户无查看权限");
                }
                break;

            //【邀请云店】
            case R.id.inviteCS_tv:
                // This uses the same five-way routing as the achievement entry and ends at the
                // cloud-store manager's own screen.
                if (userType.equals("GENERAL_MANAGER") || isMarketLeader){
                    intent = new Intent(this, InviteCSCountGMActivity.class);
                    startActivity(intent);
                }else if (userType.equals("MANAGER")||userType.equals("MANAGER_ASSISTANT")){//省经理和省经理助理
                    intent = new Intent(this, InviteCSCountProvinceActivity.class);
                    startActivity(intent);
                }else if (userType.equals("SUPERVISOR")){
                    intent = new Intent(this, InviteCSCountAreaActivity.class);
                    startActivity(intent);
                }else if (userType.equals("STORE_MANAGER")) {//门店经理
                    intent = new Intent(this, InviteCSCountStoreActivity.class);
                    startActivity(intent);
                }else if (userType.equals("CLOUD_STORE_MANAGER")) {//云店经理
                    intent = new Intent(this, InviteCSCountCSActivity.class);
                    startActivity(intent);
                }else {
                    showToast("当前用户无查看权限");
                }
                break;
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String message, int code) {

    }
}
