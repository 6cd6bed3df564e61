/*
 * Two bottom tabs switch between the mall page and an order list, and a second radio group picks
 * the order state. Each page is kept as a fragment under its own tag and is hidden and shown
 * rather than replaced. The state bar is visible only on the order tab. orderStateId remembers the
 * last state, so returning to orders reopens it.
 */
package com.galdaro.custclothes.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.base.BaseActivity;
import com.galdaro.custclothes.common.upgrade.ApkUpdater;
import com.galdaro.custclothes.common.upgrade.UpgradeChecker;
import com.hj.app.galdaro.view.CustomRadioGroup;
import com.galdaro.custclothes.module.mall.ui.CategoryFragment;
import com.galdaro.custclothes.module.mall.ui.OrderListFragment;

/**
 * 主页：商城、订单两个标签，订单按状态分页；进入时检查更新
 */
public class MainActivity extends BaseActivity {
    /**
     * Fragment currently on screen, which is hidden before the next one is shown.
     */
    private Fragment currentFragment;
    /**
     * Last checked order-state button, used when the order tab is reopened.
     */
    private int orderStateId = R.id.state_all_rb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_activity_main);
        View orderStateBar = findViewById(R.id.order_state_sv);
        CustomRadioGroup orderStateGroup = findViewById(R.id.order_state_rg);
        orderStateGroup.setOnCheckedChangeListener((group, checkedId) -> {
            orderStateId = checkedId;
            // Each state button's tag supplies the state number; for example, tag 2 gives the
            // fragment tag order_2.
            showFragment("order_" + findViewById(checkedId).getTag());
        });
        CustomRadioGroup tabGroup = findViewById(R.id.main_tab_rg);
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            boolean orderTab = checkedId == R.id.tab_order_rb;
            orderStateBar.setVisibility(orderTab ? View.VISIBLE : View.GONE);
            showFragment(orderTab ? "order_" + findViewById(orderStateId).getTag() : "mall");
        });
        ((RadioButton) findViewById(R.id.tab_mall_rb)).setChecked(true);
        UpgradeChecker.checkUpdate(this, false);
    }

    /**
     * 显示标签页 tag（"mall" 或 "order_状态"），没有时新建
     */
    private void showFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking pages up by tag means each page is created once and keeps its state across
        // switches.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment == null) {
            // substring(6) drops the six-character order_ prefix, so order_3 gives 3. A
            // non-numeric suffix throws NumberFormatException.
            fragment = "mall".equals(tag) ? new CategoryFragment()
                    : OrderListFragment.newInstance(Integer.parseInt(tag.substring(6)), true);
            transaction.add(R.id.main_fl, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        // commit is asynchronous, but currentFragment is updated at once so the next switch hides
        // this fragment.
        transaction.commit();
        currentFragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the unknown-sources settings screen starts the APK install, whatever
        // resultCode is.
        if (requestCode == UpgradeChecker.REQUEST_UNKNOWN_SOURCES) {
            ApkUpdater.installApk(this);
        }
    }
}
