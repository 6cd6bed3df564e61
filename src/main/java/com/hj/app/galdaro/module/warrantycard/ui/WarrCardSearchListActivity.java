/*
 * Lets the user find warranty cards by a keyword or a scanned serial code and page through the
 * results. The keyword can come from the search box, a barCode intent extra or an HMS scan result.
 * Each path ends in a search-button click, which clears cardList and requests page 1. Responses to
 * request code 1 fill the cardList the adapter shows. Request code 2 marks a card and, on success,
 * posts WARRANTY_CARD_REFRESH so subscribed lists reload. The showAddBtn extra reveals the add
 * button, tells the adapter the same flag and loads the list straight away with no keyword.
 */
package com.hj.app.galdaro.module.warrantycard.ui;

import android.app.AlertDialog;
import app.common.ApiUrls;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.warrantycard.adapter.WarrantyCardAdapter;
import com.hj.app.galdaro.module.warrantycard.bean.WarrCardListBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.PermissionChecker;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.view.DialogManager;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.hj.app.galdaro.view.imagelayout.ImageType;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;
import app.common.PermissionGroups;

import java.util.ArrayList;
import java.util.List;

import preference.PreferenceStore;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import service.ServiceLocator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 保修卡查询列表页
 */
public class WarrCardSearchListActivity extends BaseActivity implements HttpListener<String> {

    private TextView titleTv;
    private ImageView backIv;
    private ImageView scanIv;
    private EditText searchEt;
    private Button searchBtn;
    private Button addBtn;

    // 空状态
    private ImageView emptyIv;

    // 刷新
    private SmartRefreshLayout refreshLayout;
    private RecyclerView listView;
    private WarrantyCardAdapter adapter;

    /**
     * The 1-based page to request next. Load-more increments it first, and an empty or failed
     * load-more steps it back so the same page is retried.
     */
    private int pageNo = 1;

    // 列表数据
    private List<WarrCardListBean> cardList = new ArrayList<>();

    /**
     * Matched in onActivityResult to recognise results from the scan screen started in onClick.
     */
    private int scanRequestCode = 10001;

    /**
     * Read from the stored "type" preference. It decides whether tapping a card's content opens
     * its detail page.
     */
    private String userRole;

    /**
     * 权限检查器
     */
    private PermissionChecker permissionChecker;

    @Override
    public void initViews() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("保修卡");

        backIv = findViewById(R.id.title_left_iv);
        scanIv = (ImageView) findViewById(R.id.title_scan_iv);
        searchEt = (EditText) findViewById(R.id.title_search_et);
        searchBtn = (Button) findViewById(R.id.title_search_btn);

        addBtn = (Button) findViewById(R.id.add_btn);
    }

    @Override
    public void initData() {
        // Defaults to an empty string when no type is stored, so the role checks in onContentClick
        // do not meet a null.
        userRole = ((PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE")).getPreferences().getString("type", "");
    }

    @Override
    public void initListeners() {
        backIv.setOnClickListener(this);
        scanIv.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.warr_card_search_list_activity);
        super.onCreate(savedInstanceState);

        // 初始化权限检查器
        this.permissionChecker = new PermissionChecker(this);

        // 申请存储权限
        if (this.permissionChecker.lacksPermissions(PermissionGroups.storagePermissions)) {
            // Asks only when storage permissions are missing. Declining just shows a toast, and
            // the rest of onCreate runs either way.
            DialogManager.newAskDialog(this, "温馨提示", "为了让您完整体验保修卡功能,请允许应用读取您手机本地的文件.", new DialogManager.IDialogButtonClickListener() {
                @Override
                public void onPositiveButtonClick() {
                    ActivityCompat.requestPermissions(WarrCardSearchListActivity.this, PermissionGroups.storagePermissions, 0);
                }

                @Override
                public void onNegativeButtonClick() {
                    ToastUtil.showToast(WarrCardSearchListActivity.this, "您将无法完整体验上传保修卡功能!");
                }
            });
        }

        // Must run before the barCode search below, because that search clears the list and
        // notifies the adapter created here.
        initRecycler();

        String barCode = getIntent().getStringExtra("barCode");
        // A non-empty barCode extra is put in the search box. performClick then goes through the
        // same handler as a tap, which starts a keyword search from page 1.
        if(!TextUtils.isEmpty(barCode)){
            searchEt.setText(barCode);
            searchBtn.performClick();
        }

        // When both extras are set, a second page-1 request follows the barCode search. That
        // request uses the keyword already in the box.
        if (getIntent().getBooleanExtra("showAddBtn", false)) {
            addBtn.setVisibility(View.VISIBLE);

            // 请求数据
            loadCards();
        }
    }

    private void initRecycler() {
        emptyIv = (ImageView) findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout_srl);
        listView = (RecyclerView) findViewById(R.id.listView_rv);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        listView.setLayoutManager(manager);
        // The adapter gets the same showAddBtn flag as the add button, so both follow one intent
        // extra.
        adapter = new WarrantyCardAdapter(this, cardList, getIntent().getBooleanExtra("showAddBtn", false));
        listView.setAdapter(adapter);

        // A refresh resets to page 1. onSucceed replaces the rows only if the layout is still
        // Refreshing when the response arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                pageNo = 1;
                loadCards();
            }
        });

        // For example, with pageNo at 3, page 4 is requested. If page 4 returns empty or fails,
        // pageNo goes back to 3.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载
                pageNo = pageNo + 1;
                loadCards();
            }
        });

        adapter.setActionListener(new WarrantyCardAdapter.CardActionListener() {
            @Override
            public void onContentClick(View view, int position) {
                // For the STORE_MANAGER and CLOUD_STORE_MANAGER roles, a content tap does nothing.
                // Any other role, including an empty one, opens the detail page.
                if (userRole.equals("STORE_MANAGER") || userRole.equals("CLOUD_STORE_MANAGER")) {
                } else {
                    // 跳转保修卡详细页面
                    WarrCardListBean bean = cardList.get(position);
                    Intent intent = new Intent(WarrCardSearchListActivity.this, WarrCardDetailActivity.class);
                    intent.putExtra("WarrCardListBean", bean);
                    startActivity(intent);
                }
            }

            @Override
            public void onImageClick(View view, int position) {
                // 预览图片
                ImageLayoutBean imageLayoutBean = new ImageLayoutBean();
                // Previews a single network image from the card, opened at index 0.
                imageLayoutBean.setFilePath(cardList.get(position).getImage());
                imageLayoutBean.setImageType(ImageType.NetImage);

                List<ImageLayoutBean> imageArray = new ArrayList<>();
                imageArray.add(imageLayoutBean);
                MediaUtils.showImageFragment(WarrCardSearchListActivity.this, imageArray, 0);
            }

            @Override
            public void onSignClick(View view, int position) {
                showCheckDialog(cardList.get(position));
            }

            @Override
            public void onEditClick(View view, int position) {
                // 跳转保修卡编辑页面
                WarrCardListBean bean = cardList.get(position);
                Intent intent = new Intent(WarrCardSearchListActivity.this, UploadWarrCardDetailActivity.class);
                intent.putExtra("WarrCardListBean", bean);
                intent.putExtra("isEdit", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 添加
            case R.id.add_btn:
                Intent intent = new Intent(this, UploadWarrCardActivity.class);
                startActivity(intent);
                break;

            // 返回
            case R.id.title_left_iv:
                this.finish();
                break;

            // 右侧扫码
            case R.id.title_scan_iv:
                // Without camera permission, this tap only asks for it and no scan starts. A later
                // tap, once the permission is held, opens the scanner.
                if (permissionChecker.lacksPermissions(PermissionGroups.cameraPermissions)) {
                    DialogManager.newAskDialog(this, "温馨提示", "为了让您完整体验保修卡功能,请允许应用调用摄像头进行拍照.", new DialogManager.IDialogButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick() {
                            ActivityCompat.requestPermissions(WarrCardSearchListActivity.this, PermissionGroups.cameraPermissions, 0);
                        }

                        @Override
                        public void onNegativeButtonClick() {
                            ToastUtil.showToast(WarrCardSearchListActivity.this, "您将无法完整体验上传保修卡功能!");
                        }
                    });
                } else {
                    HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().create();
                    ScanUtil.startScan(this, scanRequestCode, options);
                }
                break;

            // 查询
            case R.id.title_search_btn:
                // The list is cleared and redrawn before the request, so old results vanish at
                // once. onSucceed then appends page 1 without clearing again.
                cardList.clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                loadCards();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, as when the scan screen returns nothing, is ignored without a message. An
        // empty scan result shows a toast. A valid result runs the same search as a typed keyword.
        if (this.scanRequestCode == requestCode) {
            if (null != data) {
                String result = MediaUtils.getScanResult(data);
                Log.d(this.TAG, "扫码结果: " + result);
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.showToast(this, "无效的流水码");
                } else {
                    searchEt.setText(result);
                    searchBtn.performClick();
                }
            }
        }
    }

    /**
     * 分页加载保修卡数据
     */
    private void loadCards() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", 10);

        // The keyword is trimmed and sent only when it is not empty, so a blank box requests all
        // cards page by page.
        if (!TextUtils.isEmpty(searchEt.getText().toString().trim())) {
            jsonObject.put("keyword", searchEt.getText().toString().trim());
        }

        // http call
        RemoteCallUtil.postJsonNoView(
                this,
                ApiUrls.warrantyCardListUrl,
                1,
                jsonObject.toJSONString(),
                this
        );
    }

    @Override
    public void onSucceed(int what, Response<String> response) {

        if (1 == what) {

            // The response body is parsed into a list of beans, which the code below appends to
            // cardList.
            List<WarrCardListBean> list = JsonUtil.parseList(response.get(), WarrCardListBean.class);

            // Chooses a toast for an empty page. During a refresh it means there are no results.
            // During load-more the end was reached, so pageNo steps back. Otherwise, as for a
            // search or an event reload, a toast appears only for page 1.
            if (list.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                    ToastUtil.showToast(this, "没有更多数据");
                } else {
                    if (pageNo == 1) {
                        ToastUtil.showToast(this, "暂无数据");
                    }
                }
            }

            // Only a pull-to-refresh of page 1 clears here. Searches and event reloads clear
            // before requesting, and load-more appends.
            if (RefreshState.Refreshing == refreshLayout.getState()) {
                if (pageNo == 1) {
                    cardList.clear();
                }
            }
            cardList.addAll(list);
            adapter.notifyDataSetChanged();
            // The empty image reflects the whole list. An empty later page keeps earlier results
            // on screen.
            if (cardList.size() == 0) {
                emptyIv.setVisibility(View.VISIBLE);
            } else {
                emptyIv.setVisibility(View.GONE);
            }
            // Both finishes run whichever gesture started the load, so the running indicator
            // always stops.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else if (2 == what) {
            ToastUtil.showToast(this, "保修卡标记成功");
            EventBus.getDefault().post(EventType.WARRANTY_CARD_REFRESH);
        }
    }

    @Override
    public void onError(String errInfo, int code) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // Handles list failures only. A failed load-more steps pageNo back so the same page is
        // requested next time.
        if (1 == what) {
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * On WARRANTY_CARD_REFRESH the list is emptied and page 1 is requested again. The keyword
     * still in the search box is kept.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType eventType) {
        Log.d(TAG, "onEventMainThread:" + eventType.name());
        switch (eventType) {
            case WARRANTY_CARD_REFRESH:
                cardList.clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                loadCards();
                break;
            default:
                break;
        }
    }

    /**
     * 显示保修卡标记Dialog
     */
    private void showCheckDialog(WarrCardListBean card) {
        // show() comes before setContentView on the window, so the custom layout replaces the
        // dialog's default content and is not overwritten when the dialog is created.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();

        Window window = dialog.getWindow();

        window.setContentView(R.layout.warr_card_check_dialog);
        ((TextView) window.findViewById(R.id.dialog_message_1)).setText("流水码:" + card.getProductSn());
        window.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 跳转保修卡编辑页面
                Intent intent = new Intent(WarrCardSearchListActivity.this, UploadWarrCardDetailActivity.class);
                intent.putExtra("WarrCardListBean", card);
                intent.putExtra("isEdit", true);
                startActivity(intent);

                dialog.dismiss();
            }
        });
        window.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sends check value 2 for this card's id. The list refreshes only after the
                // request succeeds, through the posted event.
                submitCheck(card.getId(), 2);

                dialog.dismiss();
            }
        });
        window.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * 提交标记
     */
    private void submitCheck(int id, int way) {
        // Request code 2 routes the reply to the mark branch of onSucceed. onFailed takes no
        // action for this code.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("check", way);

        // http call
        RemoteCallUtil.postJsonNoView(
                this,
                ApiUrls.warrantyCardCheckUrl,
                2,
                jsonObject.toJSONString(),
                this
        );
    }
}
