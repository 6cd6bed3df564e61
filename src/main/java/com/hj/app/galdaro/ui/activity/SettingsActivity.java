/*
 * Provides the settings screen: links to password reset and the about page, cache clearing, an
 * update check and logout. initData reads the stored user id from the preference store obtained
 * through ServiceLocator and measures the cache size. initState, called from initViews, shows that
 * size and the app version and hides the rows that need a login when the id is empty. It therefore
 * relies on initData having set both values first. Clicks go through onClick, and the update
 * check's answer comes back in setVersionInfo or onError.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.galdaro.custclothes.module.main.bean.UpgradeVersionBean;
import com.hj.app.galdaro.biz.mine.presenter.UpgradeVersionPresenter;
import com.hj.app.galdaro.biz.mine.view.UpgradeVersionView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.ui.dialog.LogoutDialogUtil;
import com.hj.app.galdaro.util.AppVersionUtil;
import com.hj.app.galdaro.util.ApkInstallUtils;
import com.hj.app.galdaro.util.CacheUtil;

import service.ServiceLocator;

import preference.PreferenceStore;

import com.hj.app.galdaro.util.ImageCacheManager;

/**
 * 功能描述：设置
 */

public class SettingsActivity extends BaseActivity implements UpgradeVersionView {

    private RelativeLayout rl_reset_pwd;
    private RelativeLayout rl_clear_cache;
    private RelativeLayout rl_version_upgrade;
    private RelativeLayout rl_about;
    private TextView tv_cache;
    private TextView tv_version;
    private Button btn_logout;

    /**
     * An empty string stands for no logged-in user. It is also handed to the logout dialog.
     */
    private String userId;
    /**
     * Holds the cache size text returned by CacheUtil. The value "0" is read as nothing to clear.
     */
    private String cacheSize;

    private UpgradeVersionPresenter upgradeVersionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_settings);
        super.onCreate(savedInstanceState);

        upgradeVersionPresenter = new UpgradeVersionPresenter(this);
        // The presenter is also kept in the base class field presenter.
        presenter = upgradeVersionPresenter;
        upgradeVersionPresenter.attachView(this);
    }

    @Override
    public void initViews() {

        rl_reset_pwd = findViewById(R.id.rl_reset_pwd);
        rl_clear_cache = findViewById(R.id.rl_clear_cache);
        rl_version_upgrade = findViewById(R.id.rl_version_upgrade);
        rl_about = findViewById(R.id.rl_about);
        tv_cache = findViewById(R.id.tv_cache);
        tv_version = findViewById(R.id.tv_version);
        btn_logout = findViewById(R.id.btn_logout);

        initState();
    }

    @Override
    public void initData() {
        // The default "" keeps userId non-null when no "id" is stored, so initState can call
        // isEmpty on it.
        userId = ((PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE")).getPreferences().getString("id", "");
        // The cache is measured once here. It is measured again only after a clear that found a
        // non-zero size.
        cacheSize = CacheUtil.calculateCacheSize(this);
    }

    @Override
    public void initListeners() {
        rl_reset_pwd.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        rl_version_upgrade.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.settings);

        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, then this switch handles the rows that belong to this
        // screen.
        super.onClick(view);
        switch (view.getId()){
            case R.id.rl_reset_pwd:
                startActivity(AccountSecurityActivity.class,null);
                break;
            case R.id.rl_clear_cache:
                // Both the file cache and the image cache are cleared before checking the size.
                // The toast reports the size measured before clearing; after that the size is
                // measured again and shown.
                CacheUtil.clearCache(this);
                ImageCacheManager.getInstance().clear();

                // When the earlier size was "0", only a toast appears and tv_cache is left
                // unchanged.
                if(cacheSize.equals("0")){
                    showToast(getString(R.string.no_cache));
                }else{
                    showToast(getString(R.string.clear_success) + cacheSize + getString(R.string.cache));
                    cacheSize = CacheUtil.calculateCacheSize(this);
                    tv_cache.setText(cacheSize);
                }
                break;
            case R.id.rl_version_upgrade:
                // The result arrives asynchronously in setVersionInfo, or in onError on failure.
                upgradeVersionPresenter.getLastVersionInfo(true);
                break;
            case R.id.rl_about:
                startActivity(AboutActivity.class,null);
                break;
            case R.id.btn_logout:
                LogoutDialogUtil dialog = new LogoutDialogUtil(this,userId);
                dialog.show();
                break;
        }
    }

    @Override
    public void setVersionInfo(UpgradeVersionBean bean) {
        // The returned version info is passed on to ApkInstallUtils.checkUpgrade together with
        // this activity.
        ApkInstallUtils.checkUpgrade(this,bean,false);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int errorCode) {
        showToast(msg);
    }

    private void initState(){
        tv_cache.setText(cacheSize);

        tv_version.setText(AppVersionUtil.getVersionName(this));

        // Without a user id, the password reset row and the logout button are hidden.
        if(userId.isEmpty()){
            rl_reset_pwd.setVisibility(View.GONE);
            btn_logout.setVisibility(View.GONE);
        }
    }
}
