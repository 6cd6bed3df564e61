/*
 * Shows a paged list of warranty cards, optionally filtered by a check state. Pages of 10 are
 * posted to the list endpoint with request code 1 and appended to cardList, which is the list the
 * adapter was given, so each change to it is followed by notifyDataSetChanged. The first resume,
 * pull-to-refresh, load-more and the WARRANTY_CARD_REFRESH event all call loadCards; they differ
 * only in how they set pageNo and whether they clear the list first. Marking a card from the
 * dialog posts with request code 2, and a successful mark broadcasts the refresh event so
 * subscribed lists reload.
 */
package com.hj.app.galdaro.module.warrantycard.ui;

import android.annotation.SuppressLint;
import app.common.ApiUrls;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.warrantycard.adapter.WarrantyCardAdapter;
import com.hj.app.galdaro.module.warrantycard.bean.WarrCardListBean;
import com.hj.app.galdaro.ui.base.LazyFragment;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.hj.app.galdaro.view.imagelayout.ImageType;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 保修卡模块列表页
 */
public class WarrCardListFragment extends LazyFragment implements HttpListener {

    public String logTag = getClass().getSimpleName();
    private Activity activity;
    private View rootView;

    // 空状态
    private ImageView emptyIv;
    // 列表
    private SmartRefreshLayout refreshLayout;
    private RecyclerView listView;
    private WarrantyCardAdapter adapter;

    // 筛选状态
    private int checkState = -1;
    /**
     * The 1-based page to request next. onLoadMore increments it before the call, and an empty or
     * failed load-more decrements it again, so the same page is asked for next time.
     */
    private int pageNo = 1;

    // 列表数据
    private List<WarrCardListBean> cardList = new ArrayList<>();

    /**
     * Stops onResume from loading a second time. The first resume clears it, and later reloads
     * come only from refresh, load-more or the refresh event.
     */
    private boolean needLoad = true;

    public WarrCardListFragment() {
    }

    /**
     * Only newInstance calls this, and it also stores checkState in the arguments. A fragment
     * rebuilt through the public no-argument constructor therefore gets the same filter back in
     * onAttach.
     */
    @SuppressLint("ValidFragment")
    private WarrCardListFragment(int checkState) {
        this.checkState = checkState;
    }

    /**
     * 持有当前 Fragment 所属的 Activity
     *
     * @param context context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = this.getActivity();
        if (getArguments() != null) {
            // The current field value is the default, so a missing key keeps -1 or whatever the
            // constructor set.
            checkState = getArguments().getInt("checkState", checkState);
        }
    }

    /**
     * Loads page 1 on the first resume only. The adapter already exists because onCreateView runs
     * before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(needLoad){
            needLoad = false;
            cardList.clear();
            adapter.notifyDataSetChanged();
            pageNo = 1;
            // 请求数据
            loadCards();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.after_sale_list_fragment, container, false);

        this.initView();

        initList(rootView);

        lazyLoad();

        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check stops a rebuilt view, which calls onCreateView again, from
            // registering the same instance twice. onDestroy unregisters it.
            EventBus.getDefault().register(this);
        }

        return this.rootView;
    }

    @Override
    protected void lazyLoad() {
    }

    private void initView() {
    }

    private void initList(View v) {

        emptyIv = (ImageView) v.findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout_srl);
        listView = (RecyclerView) v.findViewById(R.id.listView_rv);

        LinearLayoutManager manager = new LinearLayoutManager(this.activity);
        listView.setLayoutManager(manager);
        // The adapter gets the cardList field, and the field is never reassigned, only cleared and
        // appended to.
        adapter = new WarrantyCardAdapter(activity, cardList);
        listView.setAdapter(adapter);

        // A refresh resets to page 1 but keeps the old rows on screen. onSucceed clears them only
        // if the layout is still Refreshing when the response arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                pageNo = 1;
                loadCards();
            }
        });

        // For example, with pageNo at 2, page 3 is requested. If page 3 comes back empty or fails,
        // pageNo returns to 2.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载
                pageNo = pageNo + 1;
                loadCards();
            }
        });

        // Each callback uses position as an index straight into cardList, so the rows and cardList
        // must stay in step through notifyDataSetChanged.
        adapter.setActionListener(new WarrantyCardAdapter.CardActionListener() {
            @Override
            public void onContentClick(View view, int position) {
                // 跳转保修卡详细页面
                WarrCardListBean bean = cardList.get(position);
                Intent intent = new Intent(activity, WarrCardDetailActivity.class);
                intent.putExtra("WarrCardListBean",bean);
                startActivity(intent);
            }

            @Override
            public void onImageClick(View view, int position) {
                // 预览图片
                ImageLayoutBean imageLayoutBean = new ImageLayoutBean();
                // Previews a single network image, the card's image path, opened at index 0.
                imageLayoutBean.setFilePath(cardList.get(position).getImage());
                imageLayoutBean.setImageType(ImageType.NetImage);

                List<ImageLayoutBean> imageArray = new ArrayList<>();
                imageArray.add(imageLayoutBean);
                MediaUtils.showImageFragment(activity, imageArray, 0);
            }

            @Override
            public void onSignClick(View view, int position) {
                showCheckDialog(cardList.get(position));
            }

            @Override
            public void onEditClick(View view, int position) {
                // 跳转保修卡编辑页面
                WarrCardListBean bean = cardList.get(position);
                Intent intent = new Intent(activity, UploadWarrCardDetailActivity.class);
                intent.putExtra("WarrCardListBean",bean);
                intent.putExtra("isEdit",true);
                startActivity(intent);
            }
        });
    }

    public static WarrCardListFragment newInstance(int checkState){
        WarrCardListFragment fragment = new WarrCardListFragment(checkState);
        Bundle args = new Bundle();
        args.putInt("checkState", checkState);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 分页加载保修卡数据
     */
    private void loadCards() {

        JSONObject jsonObject = new JSONObject();
        if (checkState != -1) {
            jsonObject.put("isCheck", checkState);
        }
        jsonObject.put("pageNo", pageNo);
        // The page size is fixed at 10. Request code 1, passed below, is how onSucceed and
        // onFailed recognise list responses.
        jsonObject.put("pageSize", 10);

        // http call
        RemoteCallUtil.postJsonNoView(
                this.activity,
                ApiUrls.warrantyCardListUrl,
                1,
                jsonObject.toJSONString(),
                this
        );
    }

    @Override
    public void onSucceed(int what, Response response) {

        if (1 == what) {

            List<WarrCardListBean> list = JsonUtil.parseList((String) response.get(),WarrCardListBean.class);

            // Chooses a toast for an empty page. During a refresh it means there are no cards.
            // During load-more it means the end was reached, so pageNo steps back. Otherwise, as
            // on the first resume or an event reload, a toast appears only for page 1.
            if(list.size() == 0){
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(activity, "暂无数据");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                    ToastUtil.showToast(activity, "没有更多数据");
                } else {
                    if (pageNo == 1) {
                        ToastUtil.showToast(activity, "暂无数据");
                    }
                }
            }

            // Old rows are cleared here only for a pull-to-refresh of page 1. The resume and event
            // paths clear the list before requesting, and load-more appends.
            if (RefreshState.Refreshing == refreshLayout.getState()) {
                if(pageNo == 1){
                    cardList.clear();
                }
            }
            cardList.addAll(list);
            adapter.notifyDataSetChanged();
            // The empty image follows the whole list, not just this page. An empty load-more page
            // leaves earlier rows visible.
            if(cardList.size() == 0){
                emptyIv.setVisibility(View.VISIBLE);
            }else{
                emptyIv.setVisibility(View.GONE);
            }
            // Both finishes are called whichever gesture started the load, so any indicator that
            // is running stops.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            needLoad = false;
        }else if(2 == what){
            ToastUtil.showToast(activity,"保修卡标记成功");
            EventBus.getDefault().post(EventType.WARRANTY_CARD_REFRESH);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * On WARRANTY_CARD_REFRESH the list is emptied and page 1 is requested. Other event types are
     * only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventType eventType) {
        Log.d(this.logTag, "onEventMainThread:" + eventType.name());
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

    @Override
    public void onFailed(int what, Response response) {
        // Handles list requests only. A failed load-more steps pageNo back before the indicators
        // stop.
        if(1 == what){
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
    /**
     * 显示保修卡标记Dialog
     */
    private void showCheckDialog(WarrCardListBean card) {
        // show() is called before setContentView on the window, so the custom layout replaces the
        // dialog's default content instead of being overwritten when the dialog is created.
        final AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
        dialog.show();

        Window window = dialog.getWindow();

        window.setContentView(R.layout.warr_card_check_dialog);
        ((TextView) window.findViewById(R.id.dialog_message_1)).setText("流水码:" + card.getProductSn());
        window.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 跳转保修卡编辑页面
                Intent intent = new Intent(activity, UploadWarrCardDetailActivity.class);
                intent.putExtra("WarrCardListBean",card);
                intent.putExtra("isEdit",true);
                startActivity(intent);

                dialog.dismiss();
            }
        });
        window.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Sends check value 2 for this card's id. The list refreshes only after the
                // response succeeds, through the event posted in onSucceed.
                submitCheck(card.getId(),2);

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
    private void submitCheck(int id,int way) {
        // Uses request code 2 so that onSucceed routes the response to the mark branch. onFailed
        // does not act on this code.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("check", way);

        // http call
        RemoteCallUtil.postJsonNoView(
                this.activity,
                ApiUrls.warrantyCardCheckUrl,
                2,
                jsonObject.toJSONString(),
                this
        );
    }
}
