/*
 * Shows one mattress's saved settings and keeps its view in step with the power switch of the
 * hosting MattressActivity. initData reads the bean from the arguments, and initView then hands it
 * to MattressView and registers the fragment as a power listener. onDestroy unregisters it, so the
 * activity stops calling into a destroyed view.
 */
package com.hj.app.galdaro.ui.fragment.device;

import android.os.Bundle;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bean.MattressParamsBean;
import com.hj.app.galdaro.ui.activity.MattressActivity;
import com.hj.app.galdaro.ui.base.BaseFragment;
import com.hj.app.galdaro.view.MattressView;

/**
 * 一张床垫的控制面板: 显示床垫上次的设置, 随 MattressActivity 的电源开关启用或停用
 */
public class MattressFragment extends BaseFragment implements MattressActivity.OnPowerChangeListener {

    private MattressParamsBean bean;
    private MattressView mattressView;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_mattress;
    }

    @Override
    protected void initData(Bundle args) {
        bean = (MattressParamsBean) args.getSerializable("mattress_bean");
    }

    /**
     * This only works inside MattressActivity, because the cast of mActivity to it throws
     * ClassCastException in any other host.
     */
    @Override
    protected void initView() {
        mattressView = findViewById(R.id.mattressView);
        mattressView.initLastConfig(bean);
        ((MattressActivity) mActivity).addPowerChangeListener(this);
    }

    @Override
    public void onPowerChange(boolean isOn) {
        // MattressActivity calls this while the fragment is registered, and the on/off state goes
        // straight to the view.
        mattressView.setPower(isOn);
    }

    @Override
    public void onDestroy() {
        ((MattressActivity) mActivity).removePowerChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String msg, int errorCode) {
    }
}
