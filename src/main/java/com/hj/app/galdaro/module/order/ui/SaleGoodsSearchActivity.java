/*
 * Lets the user search products by keyword and shows the results in a paged list. The keyboard's
 * search action, the search icon and the right title text all start a new search through onClick,
 * which rejects an empty keyword and resets to page 1. Refresh and load-more reuse requestSearch
 * with pageNo. Results come back to onSucceed and onFailed under request code 1. Tapping a row's
 * name opens the detail screen, and the add action opens SaleGoodsAddCardDialog for that product.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.order.adapter.SaleGoodsAdapter;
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

public class SaleGoodsSearchActivity extends BaseFragmentActivity implements HttpListener, View.OnClickListener {
    // 控件
    private ImageView                           leftIconView, searchIconView;
    private TextView                            titleView, rightTextView;
    private ImageView                           emptyView;
    private EditText                            searchEditText;
    private RecyclerView                        recyclerView;
    private SmartRefreshLayout                  refreshLayout;
    // 静态数据
    private int                                 pageNo = 1;
    // 动态数据
    private SaleGoodsAdapter                    adapter;
    private List<SaleGoodsBean>                 goodsList = new ArrayList<>();
    /**
     * 初始化UI
     */
    private void initView() {
        leftIconView = findViewById(R.id.title_left_iv);
        leftIconView.setOnClickListener(this);
        titleView = findViewById(R.id.title_tv);
        titleView.setText("\u641c\u7d22\u5546\u54c1");
        searchIconView = findViewById(R.id.title_search_iv);
        searchIconView.setOnClickListener(this);
        searchEditText = findViewById(R.id.title_search_et);
        rightTextView = findViewById(R.id.title_right_tv);
        rightTextView.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's search key is handled by clicking the right title text, so it
                // runs the same empty-keyword check and list reset as the buttons.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    rightTextView.performClick();
                    return true;
                }
                return false;
            }
        });
    }
    private void initList(){
        emptyView = findViewById(R.id.empty_iv);
        // 获取控件
        refreshLayout = findViewById(R.id.refreshLayout_srl);
        recyclerView = findViewById(R.id.listView_rv);
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //创建适配器，并且设置
        adapter = new SaleGoodsAdapter(this, goodsList, 1);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                requestSearch();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageNo++;
                requestSearch();
            }
        });

        adapter.setOnSaleGoodsClickListener(new SaleGoodsAdapter.OnSaleGoodsClickListener() {
            @Override
            public void onProductNameClick(View view, int position) {
                SaleGoodsBean bean = goodsList.get(position);
                Intent intent = new Intent(SaleGoodsSearchActivity.this, SaleGoodsDetailActivity.class);
                intent.putExtra("productId", bean.getId());
                SaleGoodsSearchActivity.this.startActivity(intent);
            }

            @Override
            public void onAddShopCarClick(View view, int position) {
                SaleGoodsBean bean = goodsList.get(position);
                SaleGoodsAddCardDialog dialog = SaleGoodsAddCardDialog.newInstance(bean, 1);
                // The product id is used as the fragment tag for the dialog.
                dialog.show(getSupportFragmentManager(), ValueConverter.toStringValue(bean.getId()));
            }
        });
    }
    /**
     * 请求列表数据
     */
    private void requestSearch() {
        JSONObject obj = new JSONObject();
        // The keyword is read from the box at each request, so a refresh or load-more uses
        // whatever text is there at that moment.
        obj.put("keyword", searchEditText.getText().toString());        // 关键字
        obj.put("pageNo", pageNo);                                      // 页码
        obj.put("pageSize", 10);                                        // 每页数量
        // Request code 1 ties this call to the list branch of onSucceed and onFailed.
        RemoteCallUtil.postJsonNoView(this, ApiUrls.mallProductListUrl, 1, obj.toJSONString(), this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_search_iv:
            case R.id.title_right_tv:
                // 查询
                if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                    ToastUtil.showToast(this, "\u8bf7\u8f93\u5165\u5173\u952e\u5b57\u8fdb\u884c\u641c\u7d22");
                    return ;
                }
                // 隐藏键盘
                hideSoftKeyboard(this);
                // 请求接口
                pageNo = 1;
                // A new search starts at page 1 with an empty list, so results from an earlier
                // keyword are not mixed in.
                goodsList.clear();
                adapter.notifyDataSetChanged();
                requestSearch();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_goods_search_activity);

        initView();
        initList();
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (1 == what) {
            List<SaleGoodsBean> adBeanList = JsonUtil.parseList((String) response.get(), SaleGoodsBean.class);
            // An empty load-more page steps pageNo back, so the next load-more retries that page;
            // an empty first page only shows a toast.
            if (adBeanList.size() == 0) {
                if (RefreshState.Refreshing == refreshLayout.getState()) {
                    ToastUtil.showToast(this, "\u6682\u65e0\u6570\u636e");
                } else if (RefreshState.Loading == refreshLayout.getState()) {
                    pageNo -= 1;
                    ToastUtil.showToast(this, "\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                } else if (pageNo == 1) {
                    ToastUtil.showToast(this, "\u6682\u65e0\u6570\u636e");
                }
            }
            // Rows are cleared here only for a pull-to-refresh of page 1. A search from onClick
            // has already cleared the list, so its results are appended.
            if (RefreshState.Refreshing == refreshLayout.getState() && pageNo == 1) {
                goodsList.clear();
            }
            goodsList.addAll(adBeanList);
            adapter.notifyDataSetChanged();
            // The empty image follows the whole list size after the merge, not the size of this
            // page.
            if (goodsList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            //刷新控件  隐藏
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Only request code 1 is handled. A failed load-more undoes its pageNo++, so the next
        // load-more asks for the same page again.
        if (1 == what) {
            if (RefreshState.Loading == refreshLayout.getState()) {
                pageNo -= 1;
            }
            //刷新控件  隐藏
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
