/*
 * Lists training sessions the user can join, with the same paging and refresh handling as the
 * history screen: type 1, request code 1. It also lets the user join a session by scanning a QR
 * code. The scan button checks the camera permission, then either asks for it through a dialog or
 * launches the HMS scanner with SCAN_REQUEST_CODE. onActivityResult checks the scanned text's
 * format and age before joinTrain posts request code 2, and a successful join shows a dialog whose
 * button closes the activity. The title bar's right text opens the history screen.
 */
package com.hj.app.galdaro.module.csattendtrain.ui;

import android.app.Dialog;
import app.common.ApiUrls;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.csattendtrain.adapter.CSAttendTrainAdapter;
import com.hj.app.galdaro.module.cstrain.bean.CSTrainListBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.PermissionChecker;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.view.DialogManager;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import app.common.EventType;
import app.common.PermissionGroups;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CSAttendTrainListActivity extends BaseActivity implements HttpListener<String> {
    private ImageView backIcon;
    private TextView titleView;
    private TextView rightTitleView;
    private Button scanButton;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyIcon;
    private CSAttendTrainAdapter adapter;
    private int pageIndex = 1;
    private List<CSTrainListBean> items = new ArrayList<>();
    /**
     * Matched in onActivityResult so that only results from this scanner launch are parsed.
     */
    private int SCAN_REQUEST_CODE = 10001;

    /**
     * Created again on every scan tap and not kept for later use.
     */
    private PermissionChecker permissionHelper;

    private void setupViews() {
        emptyIcon = findViewById(R.id.empty_iv);
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        recyclerView = findViewById(R.id.listView_rv);
        LinearLayoutManager listLayout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(listLayout);
        adapter = new CSAttendTrainAdapter(this, items);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                requestTrainList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                requestTrainList();
            }
        });
        adapter.setOnItemClickListener(new CSAttendTrainAdapter.TrainItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    private void joinTrain(String id){
        JSONObject params = new JSONObject();
        // id is the second semicolon-separated field of the scanned text.
        params.put("id",id);
        // Request code 2 reaches onSucceed, which shows the success dialog. onFailed only acts on
        // code 1.
        RemoteCallUtil.postJsonNoView(this,ApiUrls.trainJoinUrl,2,params.toJSONString(),this);
    }

    private void requestTrainList() {
        JSONObject params = new JSONObject();
        // type 1 selects joinable sessions, and the history screen sends type 2 to the same URL.
        params.put("type", 1);
        params.put("pageNo", pageIndex);
        params.put("pageSize", 10);
        RemoteCallUtil.postJsonNoView(this, ApiUrls.trainJoinListUrl, 1, params.toJSONString(), this);
    }

    @Override
    public void initListeners() {
        backIcon.setOnClickListener(this);
        // rightTitleView and scanButton are assigned in initViews, which must run before this.
        rightTitleView.setOnClickListener(this);
        scanButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.title_tv);
        titleView.setText("云店培训");
        backIcon = findViewById(R.id.title_left_iv);
        rightTitleView = findViewById(R.id.title_right_tv);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText("参加记录");
        // The shared layout's add button is reused here as the scan button.
        scanButton = findViewById(R.id.add_btn);
        scanButton.setText("扫一扫");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data can be null, and then nothing happens and no toast is shown.
        if(SCAN_REQUEST_CODE == requestCode){
            if(data != null) {
                String value = MediaUtils.getScanResult(data);
                Log.d(TAG,"扫码结果: "+ value);
                if(!TextUtils.isEmpty(value)){
                     // The accepted text has three semicolon-separated fields: "0", the training
                     // id, then a time in seconds, for example "0;42;1000". Any other first field
                     // gives "无效二维码".
                     if(value.contains(";")){
                         String[] values = value.split(";");
                         if(!"0".equals(values[0])){
                             showToast("无效二维码");
                         }else {
                             // Exactly three fields are needed, so "0;42" and "0;42;1000;x" are
                             // both rejected.
                             if(values.length == 3){
                                 // Milliseconds are turned into seconds by dropping the last three
                                 // digits. For example, 1000500 ms becomes 1000 s.
                                 String currentTimeStr = String.valueOf(System.currentTimeMillis());
                                 long currentTime = 0;
                                 // 前10位为秒数
                                 if(currentTimeStr.length() > 3){
                                     currentTime = Long.valueOf(currentTimeStr.substring(0,currentTimeStr.length() - 3));
                                 }
                                 long scanTime;
                                 try {
                                     // A third field that is not a number shows the invalid toast
                                     // and stops before the join.
                                     scanTime = Long.valueOf(values[2]);
                                 } catch (NumberFormatException e) {
                                     showToast("无效二维码");
                                     return;
                                 }
                                 // A code is valid for 300 seconds. With currentTime 1000, a code
                                 // stamped 650 (350 old) has expired and one stamped 800 (200 old)
                                 // joins. A stamp later than now gives a negative difference and
                                 // is accepted.
                                 if(currentTime - scanTime > 300){
                                     showToast("二维码已过期");
                                 }else {
                                     joinTrain(values[1]);
                                 }
                             }else {
                                 showToast("无效二维码");
                             }
                         }
                     }else {
                         showToast("无效二维码");
                     }
                }else {
                    // An empty scan result shows a slightly different message and goes through
                    // ToastUtil, not showToast.
                    ToastUtil.showToast(CSAttendTrainListActivity.this,"无效的二维码");
                }

            }
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_tv:
                startActivity(new Intent(this, CSAttendHistoryListActivity.class));
                break;
            case R.id.title_left_iv:
                this.finish();
                break;
            case R.id.add_btn:
                permissionHelper = new PermissionChecker(this);
                // Without the camera permission an explanation dialog is shown first, and the
                // system prompt appears only if the user confirms.
                if(permissionHelper.lacksPermissions(PermissionGroups.cameraPermissions)){
                    // 请求权限
                    DialogManager.newAskDialog(this, "温馨提示", "需要获取您的相机权限才能扫码,请允许应用获取相关权限", new DialogManager.IDialogButtonClickListener() {
                        @Override
                        public void onNegativeButtonClick() {
                            ToastUtil.showToast(CSAttendTrainListActivity.this,"您将无法完整体验云店培训功能!");
                        }

                        @Override
                        public void onPositiveButtonClick() {
                            // Request code 0. No scan is started here, so once the permission is
                            // granted the user has to tap the button again.
                            ActivityCompat.requestPermissions(CSAttendTrainListActivity.this,
                                    PermissionGroups.cameraPermissions,
                                    0);
                        }
                    });
                }else {
                    // 拉起扫码界面。
                    ScanUtil.startScan(CSAttendTrainListActivity.this, SCAN_REQUEST_CODE, new HmsScanAnalyzerOptions.Creator().create());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the same layout as the history screen, and initViews changes its title bar and
        // button to fit this screen.
        setContentView(R.layout.cs_train_list_activity);
        super.onCreate(savedInstanceState);
        setupViews();
        requestTrainList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventType eventType) {
        Log.d(TAG, "onEventMainThread:" + eventType.name());
        switch (eventType) {
            case CS_TRAIN_REFRESH:
                // The rows are cleared right away and page 1 is fetched again. Because the state
                // is then neither refreshing nor loading, the reply is appended to the empty list.
                items.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 1;
                requestTrainList();
                break;
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int errorCode) {

    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // Only list requests are handled here, and a failed join (code 2) gets no reaction from
        // this method.
        if (1 == what) {
            // A failed load-more moves pageIndex back so the next load-more asks for the same page
            // again.
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageIndex--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (1 == what) {
            List<CSTrainListBean> beanList = JsonUtil.parseList(response.get(), CSTrainListBean.class);
            // An empty page gives a toast based on the refresh state. An empty load-more also
            // lowers pageIndex, so an empty page 4 brings it back to 3.
            if (beanList.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageIndex--;
                    ToastUtil.showToast(this, "没有更多数据");
                } else {
                    if (pageIndex == 1) {
                        ToastUtil.showToast(this, "暂无数据");
                    }
                }
            }
            // Only a pull-to-refresh of page 1 replaces the rows. Every other reply is appended.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageIndex == 1) {
                this.items.clear();
            }
            this.items.addAll(beanList);
            adapter.notifyDataSetChanged();
            // The empty icon depends on the whole list, so earlier rows keep it hidden after an
            // empty load-more.
            if (items.size() == 0) {
                emptyIcon.setVisibility(View.VISIBLE);
            } else {
                emptyIcon.setVisibility(View.GONE);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }else if(what == 2){
            showSuccessDialog();
        }
    }

    /**
     * Builds a full-width dialog that blocks outside touches. Its button closes both the dialog
     * and this activity.
     */
    private void showSuccessDialog(){
        Dialog alertDialog = new Dialog(this, R.style.dialog);
        View success_view = LayoutInflater.from(this).inflate(R.layout.cs_attent_train_success_layout, null);
        Button sure_btn = (Button) success_view.findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish comes before dismiss, so the dialog is closed only after the activity has
                // been told to finish.
                finish();
                alertDialog.dismiss();
            }
        });

        alertDialog.setContentView(success_view);
        //对话框
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // 设置窗口动画
        window.setWindowAnimations(R.style.dialog_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // Moves the centered window up 20 pixels from its centered position.
        lp.y = -20;
        //设置窗口宽度撑满
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高
        // The width is set to the full screen width in pixels.
        lp.width = d.widthPixels;
        //高度自适应
        success_view.measure(0, 0);
        // measure(0, 0) passes an UNSPECIFIED spec, so the view reports its natural height, and
        // the window uses that height.
        lp.height = success_view.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        window.setAttributes(lp);
        // With outside touches disabled, the sure button is the main way to leave the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

}
