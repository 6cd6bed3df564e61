/*
 * Lists warranty cards in four ViewPager tabs, each a WarrCardListFragment built with a status
 * filter, under a MagicIndicator tab strip bound to the pager. On creation it asks, through a
 * dialog, for storage permission when that is missing, then builds the views and tabs. The scan
 * icon starts the HMS scanner once camera permission is held, and onActivityResult opens
 * WarrCardSearchListActivity with the scanned text as "barCode". The search field and the search
 * button open that screen without a code, and the add button opens UploadWarrCardDetailActivity.
 */
package com.hj.app.galdaro.module.warrantycard.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.MyFragmentPagerAdapter;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.PermissionChecker;
import com.hj.app.galdaro.view.DialogManager;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.common.PermissionGroups;

/**
 * 保修卡列表页
 */
public class WarrCardListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView titleLeftIv;
    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter pagerAdapter;
    private ImageView scanIv;
    private EditText searchEt;
    private Button searchBtn;
    private Button addBtn;

    /**
     * Parallel lists: titles at index i labels fragments at index i, so both must be filled in the
     * same order.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Request code passed to ScanUtil.startScan and matched in onActivityResult to pick out the
     * scan result.
     */
    private int scanRequestCode = 11001;

    private PermissionChecker permissionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warr_card_list_activity);

        permissionChecker = new PermissionChecker(this);

        // Missing storage permission does not block the screen. The dialog's positive button
        // requests it with request code 0, the negative button only shows a toast, and initView
        // runs in every case.
        if (permissionChecker.lacksPermissions(PermissionGroups.storagePermissions)) {
            DialogManager.newAskDialog(this, "温馨提示",
                    "为了让您完整体验保修卡功能,请允许应用读取您手机本地的文件.",
                    new DialogManager.IDialogButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            ActivityCompat.requestPermissions(WarrCardListActivity.this,
                                    PermissionGroups.storagePermissions, 0);
                        }

                        @Override
                        public void onNegativeButtonClick() {
                            ToastUtil.showToast(WarrCardListActivity.this, "您将无法完整体验上传保修卡功能!");
                        }
                    });
        }

        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("保修卡");
        titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
        titleLeftIv.setOnClickListener(this);

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        scanIv = (ImageView) findViewById(R.id.title_scan_iv);
        searchEt = (EditText) findViewById(R.id.title_search_et);
        searchBtn = (Button) findViewById(R.id.title_search_btn);

        scanIv.setOnClickListener(this);
        searchEt.setOnClickListener(this);
        searchBtn.setOnClickListener(this);

        addBtn = (Button) findViewById(R.id.add_btn);
        addBtn.setOnClickListener(this);

        setupTabs();
    }

    private void setupTabs() {
        // Title order must match the order in which the fragments are added below.
        titles.add("全部");
        titles.add("待标记");
        titles.add("已标记");
        titles.add("图片模糊");

        // Filter values -1, 0, 1 and 2 follow the titles: -1 goes with 全部, and 0 to 2 are the
        // check codes that WarrCardDetailActivity turns into these same labels.
        WarrCardListFragment warrCardListFragment1 = WarrCardListFragment.newInstance(-1);
        fragments.add(warrCardListFragment1);
        WarrCardListFragment warrCardListFragment2 = WarrCardListFragment.newInstance(0);
        fragments.add(warrCardListFragment2);
        WarrCardListFragment warrCardListFragment3 = WarrCardListFragment.newInstance(1);
        fragments.add(warrCardListFragment3);
        WarrCardListFragment warrCardListFragment4 = WarrCardListFragment.newInstance(2);
        fragments.add(warrCardListFragment4);

        // The adapter gets the same fragments list, so page i is fragment i and lines up with
        // title i.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        magicIndicator.setBackgroundResource(R.color.white);
        navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setSkimOver(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles, which holds as many entries as fragments.
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator line and the selected title share the color parsed from the
                // indicator_color string; Color.parseColor throws if that string is not a valid
                // color.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.parseColor(getString(R.string.indicator_color)));
                indicator.setRoundRadius(3);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor(getString(R.string.indicator_color)));
                // Tapping a title moves the pager to that index, while ViewPagerHelper.bind keeps
                // the strip in step with swipes.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the scan request is handled here, and a null data Intent opens nothing.
        if (scanRequestCode == requestCode) {
            if (data != null) {
                String result = MediaUtils.getScanResult(data);
                Log.d(TAG, "扫码结果: " + result);

                // The text from MediaUtils.getScanResult goes to the search screen as the
                // "barCode" extra.
                Intent intent = new Intent(WarrCardListActivity.this, WarrCardSearchListActivity.class);
                intent.putExtra("barCode", result);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_scan_iv:
                // When camera permission is missing, this tap may only request it and never starts
                // the scan; after the permission is granted the icon must be tapped again.
                if (permissionChecker.lacksPermissions(PermissionGroups.cameraPermissions)) {
                    DialogManager.newAskDialog(this, "温馨提示",
                            "为了让您完整体验保修卡功能,请允许应用调用摄像头进行拍照.",
                            new DialogManager.IDialogButtonClickListener() {
                                @Override
                                public void onPositiveButtonClick() {
                                    ActivityCompat.requestPermissions(WarrCardListActivity.this,
                                            PermissionGroups.cameraPermissions, 0);
                                }

                                @Override
                                public void onNegativeButtonClick() {
                                    ToastUtil.showToast(WarrCardListActivity.this, "您将无法完整体验保修卡功能!");
                                }
                            });
                    return;
                } else {
                    // 生成自定义参数;
                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().create();
                    // 调用扫码页面;
                    ScanUtil.startScan(this, scanRequestCode, options);
                }
                break;
            // The search field and the search button both open the search screen with no barCode
            // extra, so any text typed in searchEt is not passed on.
            case R.id.title_search_et:
            case R.id.title_search_btn:
                Intent intent = new Intent(WarrCardListActivity.this, WarrCardSearchListActivity.class);
                startActivity(intent);
                break;
            case R.id.add_btn:
                // Opens the upload screen to add a new card.
                Intent intent2 = new Intent(WarrCardListActivity.this, UploadWarrCardDetailActivity.class);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
}
