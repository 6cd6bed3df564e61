/*
 * Shows the user's training entries as a paged list, ten per page, fetched from the
 * trainJoinListUrl endpoint. onCreate builds the views and asks for page one. Pull-down resets
 * pageNo to 1 and pull-up advances it; both go through loadTrainList, and each reply is handled in
 * onSucceed or onFailed under request id 1. trainList is shared by the adapter and the reply
 * handlers, so it is changed in place and the adapter is told afterwards. Tapping an entry opens a
 * dialog for that entry's product.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.cstrain.bean.CSTrainListBean;
import com.hj.app.galdaro.module.order.adapter.TrainListAdapter;
import com.hj.app.galdaro.module.order.bean.SaleGoodsBean;
import com.hj.app.galdaro.ui.base.BaseFragmentActivity;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class MyTrainListActivity extends BaseFragmentActivity implements HttpListener, View.OnClickListener{

    private ImageView backIcon;
    private TextView titleText;

    private ImageView emptyIcon;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TrainListAdapter adapter;
    /**
     * Page to ask for next. It starts at 1, is set by the refresh and load-more gestures, and is
     * stepped back when a load-more brings nothing or fails.
     */
    private int pageNo = 1;
    /**
     * The same list object the adapter draws from. It is only mutated, never replaced, so the
     * adapter always sees the current rows.
     */
    private List<CSTrainListBean> trainList = new ArrayList<>();

    /**
     * onCreate calls this directly after setContentView, because the findViewById calls here need
     * the layout already inflated.
     */
    public void initViews() {

        backIcon = (ImageView)findViewById(R.id.title_left_iv);
        titleText = (TextView)findViewById(R.id.title_tv);
        titleText.setText("我的培训");

        backIcon.setOnClickListener(this);

        //初始化列表
        initList();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_left_iv) {
            this.finish();

        }
    }

    /**
     * Binds the list to trainList and hooks both gestures to loadTrainList. onSucceed later reads
     * refreshLayout's state to tell which gesture a reply belongs to.
     */
    private void initList() {
        emptyIcon = (ImageView)findViewById(R.id.empty_iv);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout_srl);
        recyclerView = (RecyclerView)findViewById(R.id.listView_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TrainListAdapter(this, trainList);
        recyclerView.setAdapter(adapter);

        // -----------------下拉刷新、上拉加载-------------------
        //启用刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                pageNo = 1;
                loadTrainList();
            }
        });
        //启用加载监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNo++;
                loadTrainList();
            }
        });

        adapter.setOnItemClickListener(new TrainListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes trainList directly, so the adapter's rows must stay in the same
                // order as the list.
                CSTrainListBean trainBean = trainList.get(position);

                // Only the product id and title are copied into the bean handed to the dialog. The
                // id's string form also serves as the fragment tag.
                SaleGoodsBean saleGoodsBean = new SaleGoodsBean();
                saleGoodsBean.setId(trainBean.getProductId());
                saleGoodsBean.setProductName(trainBean.getTitle());

                SaleGoodsAddCardDialog saleGoodsAddCardDialog = SaleGoodsAddCardDialog.newInstance(saleGoodsBean, 1);
                saleGoodsAddCardDialog.show(getSupportFragmentManager(),  ValueConverter.toStringValue(saleGoodsBean.getId()));
            }
        });

    }

    /**
     * Posts a fixed type of 3, the current pageNo and a page size of 10 under request id 1. For
     * example, after one pull-up the body carries pageNo 2.
     */
    private void loadTrainList() {

        JSONObject param =new JSONObject();
        param.put("type", 3);
        param.put("pageNo", pageNo);
        param.put("pageSize", 10);
        RemoteCallUtil.request(this, ApiUrls.trainJoinListUrl, 1, param.toJSONString(), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_train_list_activity);

        //初始化页面
        initViews();

        //首次获取数据
        loadTrainList();
    }

    @Override
    public void onSucceed(int what, Response response) {
        // Replies for any other request id are ignored.
        if(1 == what) {
            //获取列表数据
            List<CSTrainListBean> newList = JsonUtil.parseList((String) response.get(), CSTrainListBean.class);
            // On an empty page, a refresh or a first load with pageNo 1 tells the user there is no
            // data. During load-more, pageNo is stepped back: after page 1, a pull-up asks for
            // page 2, gets nothing, and returns pageNo to 1, so the next pull-up asks for page 2
            // again.
            if(newList.size() == 0) {
                //首次获取数据时提示
                if(RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "暂无数据");
                } else if(RefreshState.Loading == refreshLayout.getState()) {
                    pageNo--;
                    ToastUtil.showToast(this, "没有更多数据");
                } else {
                    if(pageNo == 1) {
                        ToastUtil.showToast(this, "暂无数据");
                    }
                }
            }
            // Old rows are dropped only on a refresh of page one. The first load from onCreate is
            // not in the Refreshing state, so it appends to the still-empty list.
            if(RefreshState.Refreshing == refreshLayout.getState()) {
                if(pageNo == 1) {
                    trainList.clear();
                }
            }
            trainList.addAll(newList);
            adapter.notifyDataSetChanged();
            // The empty icon follows the whole list, not just the last page, so an empty load-more
            // keeps the existing rows on screen.
            if(trainList.size() == 0) {
                emptyIcon.setVisibility(View.VISIBLE);
            } else {
                emptyIcon.setVisibility(View.GONE);
            }
            // Both indicators are finished no matter which gesture started the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

        }
    }

    @Override
    public void onFailed(int what, Response response) {
        if(1 == what) {
            // On failure the indicators are still finished so the gesture does not stay stuck;
            // a failed load-more steps pageNo back so the same page is asked for next time.
            if(RefreshState.Loading == refreshLayout.getState()) {
                pageNo--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
