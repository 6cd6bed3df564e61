/*
 * Collects after-sale work-order filters on one screen and hands them to
 * AfterSaleSearchListActivity. Several fields are filled by taps that open a date picker, a
 * scanner or a list activity, and onActivityResult copies the chosen object back into the field
 * plus a matching member (storeId, goodsId, bindUid, aboutUid, status). clearForm resets each
 * field together with its member, and startSearch reads them all into Intent extras. A scan starts
 * only when the camera permission is already held; otherwise a dialog offers to request it.
 */
package com.hj.app.galdaro.module.aftersale.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.zxing.activity.CaptureActivity;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.bean.GoodsDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.module.aftersale.bean.StoreDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.UserBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.PermissionChecker;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.DialogManager;

import app.common.PermissionGroups;

/**
 * 售后服务：筛选工单
 */
public class AfterSaleSearchActivity extends BaseActivity{

    private ImageView titleLeftIcon;
    private TextView titleText;

    private EditText startTimeEdit;
    private EditText endTimeEdit;
    private ImageView barCodeIcon;
    private EditText goodsSnEdit;

    private EditText bindUidEdit;
    private EditText techUidEdit;

    private EditText storeNameEdit;
    private EditText goodsNameEdit;

    private EditText processEdit;
    private EditText logisticsEdit;
    private ImageView logisticsIcon;

    private Button submitButton;
    private Button clearButton;

    /**
     * Each request code ties a result in onActivityResult to the activity that was launched; they
     * must stay distinct, since each branch matches exactly one of them.
     */
    private int barCodeRequestCode = 10001;
    private int storeRequestCode = 10002;
    private int goodsRequestCode = 10003;
    private int bindUidRequestCode = 10004;
    private int logisticsRequestCode = 10005;
    private int processRequestCode = 10006;
    private int techUidRequestCode = 10007;

    //类型
    private int type;
    /**
     * bindUid and aboutUid hold the ids of the users picked for bindUidEdit and techUidEdit; 0
     * means none was picked, and the list screen then leaves that filter out of its request.
     */
    private long bindUid;
    private long aboutUid;
    //店铺Id
    private long storeId;
    //商品Id
    private long goodsId;
    //状态
    private String status = "";

    /**
     * Created in onCreate; the two scan click handlers read it, so it has to exist before any
     * click arrives.
     */
    private PermissionChecker permissionHelper;

    @Override
    public void initViews() {
        // The title reads type, so it shows whatever type holds when this runs: 1, 2 and 3 give
        // 待处理, 处理中 and 已结束, and any other value leaves empty parentheses, e.g. 筛选工单().
        titleText= findViewById(R.id.title_tv);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("筛选工单").append("(");
        if ( 1== type) {
            stringBuilder.append("待处理");
        } else if ( 2== type) {
            stringBuilder.append("处理中");
        } else if ( 3== type) {
            stringBuilder.append("已结束");
        }
        stringBuilder.append(")");
        titleText.setText(stringBuilder.toString());
        titleLeftIcon = findViewById(R.id.title_left_iv);
        titleLeftIcon.setOnClickListener(this);

        startTimeEdit = findViewById(R.id.startTime_et);
        endTimeEdit = findViewById(R.id.endTime_et);
        barCodeIcon = findViewById(R.id.barCode_iv);

        storeNameEdit = findViewById(R.id.storeName_et);
        goodsNameEdit = findViewById(R.id.goodsName_et);

        bindUidEdit = findViewById(R.id.bindUid_et);
        techUidEdit = findViewById(R.id.techUid_et);

        goodsSnEdit = findViewById(R.id.goodsSn_et);

        processEdit = findViewById(R.id.process_et);
        logisticsEdit = findViewById(R.id.logistics_et);
        logisticsIcon = findViewById(R.id.logistics_iv);

        submitButton = findViewById(R.id.submit_btn);
        clearButton = findViewById(R.id.clear_btn);
    }

    @Override
    public void initData() {
        // Defaults to 1 when the launching Intent has no "type" extra; startSearch forwards the
        // value unchanged.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    public void initListeners() {
        // Most edits here act as buttons that open pickers; goodsSnEdit and logisticsEdit get no
        // click listener, and the scan icons fill them instead.
        startTimeEdit.setOnClickListener(this);
        endTimeEdit.setOnClickListener(this);
        barCodeIcon.setOnClickListener(this);

        storeNameEdit.setOnClickListener(this);
        bindUidEdit.setOnClickListener(this);
        techUidEdit.setOnClickListener(this);
        goodsNameEdit.setOnClickListener(this);
        processEdit.setOnClickListener(this);

        logisticsIcon.setOnClickListener(this);

        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanner's text arrives under "qrcode_result"; an empty or missing value shows a
        // toast and returns, leaving the previous serial number in place.
        if (barCodeRequestCode == requestCode && null!=data) {//扫描流水码
            String code = data.getStringExtra("qrcode_result");
            Log.d(TAG, "扫码结果: " + code);
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(this, "无效的流水码");
                return;
            }
            goodsSnEdit.setText(code);
        } else if (storeRequestCode == requestCode && Activity.RESULT_OK == resultCode && null != data ) {
            // The field shows the name while storeId keeps the id that startSearch sends; both are
            // set together so the visible text and the filter agree.
            StoreDetailBean storeDetailBean = (StoreDetailBean) data.getSerializableExtra("StoreDetailBean");
            storeId = storeDetailBean.getId();
            storeNameEdit.setText(ValueConverter.toStringValue(storeDetailBean.getName()));
        } else if (goodsRequestCode == requestCode && Activity.RESULT_OK == resultCode && null != data ) {
            GoodsDetailBean goodsDetailBean = (GoodsDetailBean) data.getSerializableExtra("GoodsDetailBean");
            goodsId = goodsDetailBean.getId();
            goodsNameEdit.setText(ValueConverter.toStringValue(goodsDetailBean.getName()));
        } else if (bindUidRequestCode == requestCode && null != data) {
            // Both user pickers return the same "UserBean" extra; only the request code decides
            // whether it fills the bound-user pair or the technician pair.
            UserBean options3Item = (UserBean)data.getSerializableExtra("UserBean");
            bindUidEdit.setText(options3Item.getRealName());
            this.bindUid = options3Item.getId();
        } else if (techUidRequestCode == requestCode && null != data) {
            UserBean options3Item = (UserBean)data.getSerializableExtra("UserBean");
            techUidEdit.setText(options3Item.getRealName());
            this.aboutUid = options3Item.getId();
        } else if (processRequestCode == requestCode && null != data) {
            ProcessBean processBean = (ProcessBean)data.getSerializableExtra("ProcessBean");
            processEdit.setText(processBean.getTitle());
            // The field shows the process title, while status keeps the code that is sent as the
            // filter.
            status = processBean.getStatus();
        } else if (logisticsRequestCode == requestCode && null != data) {//扫描物流单号
            String code = data.getStringExtra("qrcode_result");
            Log.d(TAG, "扫码结果: " + code);
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(this, "无效的物流单号");
                return;
            }
            logisticsEdit.setText(code);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.startTime_et: {
                // The picker's dateDesc string goes straight into the field and is later sent as
                // startTime without conversion; no year before 2022 can be picked.
                new com.bruce.pickerview.popwindow.DatePickerPopWin.Builder(this, new com.bruce.pickerview.popwindow.DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        startTimeEdit.setText(dateDesc);
                    }
                })
                        .textConfirm("确定")
                        .textCancel("取消")
                        .colorCancel(Color.parseColor("#999999"))
                        .colorConfirm(Color.parseColor("#009900"))
                        .minYear(2022)
                        .build()
                        .showPopWin(this);
                break;
            }
            case R.id.endTime_et: {
                new com.bruce.pickerview.popwindow.DatePickerPopWin.Builder(this, new com.bruce.pickerview.popwindow.DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        endTimeEdit.setText(dateDesc);
                    }
                })
                        .textConfirm("确定")
                        .textCancel("取消")
                        .colorCancel(Color.parseColor("#999999"))
                        .colorConfirm(Color.parseColor("#009900"))
                        .minYear(2022)
                        .build()
                        .showPopWin(this);
                break;
            }
            case R.id.barCode_iv:
                // When the camera permission is missing, the dialog only requests it and does not
                // open the scanner, so the user taps the icon again after granting; request code 0
                // is shared with every other permission request in this class.
                if (permissionHelper.lacksPermissions(PermissionGroups.cameraPermissions)) {
                    DialogManager.newAskDialog(AfterSaleSearchActivity.this, "温馨提示", "需要获取您的相机权限才能扫描流水码,请允许应用获取相关权限.", new DialogManager.IDialogButtonClickListener() {
                        @Override
                        public void onNegativeButtonClick() {
                            ToastUtil.showToast(AfterSaleSearchActivity.this, "您将无法完整体验查询功能!");
                        }

                        @Override
                        public void onPositiveButtonClick() {
                            ActivityCompat.requestPermissions(AfterSaleSearchActivity.this, PermissionGroups.cameraPermissions, 0);
                        }
                    });
                } else {
                    // The scan result comes back under barCodeRequestCode and fills goodsSnEdit.
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, barCodeRequestCode);
                }
                break;
            case R.id.storeName_et:
                Intent intent3 = new Intent(this, StoreListActivity.class);
                startActivityForResult(intent3, storeRequestCode);
                break;
            case R.id.bindUid_et:
                Intent intent4 = new Intent(this, UserListActivity.class);
                // The same UserListActivity serves both user filters with a different "userType"
                // extra (2 here, 1 for the technician field); the request codes route each answer
                // to its own field.
                intent4.putExtra("userType", 2);
                startActivityForResult(intent4, bindUidRequestCode);
                break;
            case R.id.techUid_et:
                Intent intent5 = new Intent(this, UserListActivity.class);
                intent5.putExtra("userType", 1);
                startActivityForResult(intent5, techUidRequestCode);
                break;
            case R.id.goodsName_et:
                Intent intent6 = new Intent(this, GoodsListActivity.class);
                startActivityForResult(intent6, goodsRequestCode);
                break;
            case R.id.process_et:
                Intent intent7 = new Intent(this, ProcessListActivity.class);
                startActivityForResult(intent7, processRequestCode);
                break;
            case R.id.logistics_iv:
                if (permissionHelper.lacksPermissions(PermissionGroups.cameraPermissions)) {
                    DialogManager.newAskDialog(AfterSaleSearchActivity.this, "温馨提示", "需要获取您的相机权限才能扫描物流单号,请允许应用获取相关权限.", new DialogManager.IDialogButtonClickListener() {
                        @Override
                        public void onNegativeButtonClick() {
                            ToastUtil.showToast(AfterSaleSearchActivity.this, "您将无法完整体验查询功能!");
                        }

                        @Override
                        public void onPositiveButtonClick() {
                            ActivityCompat.requestPermissions(AfterSaleSearchActivity.this, PermissionGroups.cameraPermissions, 0);
                        }
                    });
                } else {
                    Intent scanIntent = new Intent(this, CaptureActivity.class);
                    // Same flow as the serial-number scan, but the result arrives under
                    // logisticsRequestCode and fills logisticsEdit.
                    startActivityForResult(scanIntent, logisticsRequestCode);
                }
                break;
            case R.id.clear_btn:
                clearForm();
                break;
            case R.id.submit_btn:
                startSearch();
                break;
        }
    }

    /**
     * Each visible field is cleared together with the id or code behind it; ids reset to 0 and
     * status to "" make the list screen omit those filters, since it only sends non-zero ids and
     * non-empty strings.
     */
    private void clearForm() {
        startTimeEdit.setText("");
        endTimeEdit.setText("");
        goodsSnEdit.setText("");

        bindUidEdit.setText("");
        bindUid = 0L;
        storeNameEdit.setText("");
        storeId = 0L;
        goodsNameEdit.setText("");
        goodsId = 0L;

        processEdit.setText("");
        status = "";
        logisticsEdit.setText("");
        techUidEdit.setText("");
        aboutUid = 0L;
    }

    private void startSearch() {
        // Trimming turns whitespace-only input into "", which the list screen then leaves out of
        // its query.
        String strStartTime = startTimeEdit.getText().toString().trim();
        String strEndTime = endTimeEdit.getText().toString().trim();
        String goodsSn = goodsSnEdit.getText().toString().trim();
        String expressNum = logisticsEdit.getText().toString().trim();

        Intent intent = new Intent();
        intent.setClass(this, AfterSaleSearchListActivity.class);
        intent.putExtra("startTime", strStartTime);
        intent.putExtra("endTime", strEndTime);
        // Ids and status come from the members set in onActivityResult, not from the text shown in
        // the fields.
        intent.putExtra("bindUid", bindUid);
        intent.putExtra("aboutUid", aboutUid);
        intent.putExtra("storeId", storeId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsSn", goodsSn);
        intent.putExtra("status", status);
        intent.putExtra("expressNum", expressNum);
        // type is forwarded so the results screen queries and titles the same category.
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every request in this class uses code 0, so one check covers camera and storage alike;
        // any denied entry shows the long toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 系统回调
        if (!isCanUse(grantResults)) {
            Toast.makeText(this, "已禁止该权限，如有功能异常，可在应用软件管理中将权限设为允许", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns false at the first denied entry; an empty array, which Android delivers when the
     * request is interrupted, returns true and shows no toast.
     */
    private boolean isCanUse(int[] grantResults) {
        for(int i : grantResults) {
            if(i == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before super.onCreate, so any view lookup made from the base
        // class's onCreate already finds this layout's views.
        setContentView(R.layout.after_sale_search_activity);
        super.onCreate(savedInstanceState);

        permissionHelper = new PermissionChecker(this);
        // The storage permission is asked about on each creation of the screen while it is
        // missing; declining only shows a toast.
        if (permissionHelper.lacksPermissions(PermissionGroups.storagePermissions)) {
            DialogManager.newAskDialog(AfterSaleSearchActivity.this, "温馨提示", "为了让您完整体验查询功能,请允许应用读取您手机本地的文件.", new DialogManager.IDialogButtonClickListener() {
                @Override
                public void onNegativeButtonClick() {
                    ToastUtil.showToast(AfterSaleSearchActivity.this, "您将无法完整体验查询功能!");
                }

                @Override
                public void onPositiveButtonClick() {
                    ActivityCompat.requestPermissions(AfterSaleSearchActivity.this, PermissionGroups.storagePermissions, 0);
                }
            });
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String errorMessage, int errorCode) {

    }
}
