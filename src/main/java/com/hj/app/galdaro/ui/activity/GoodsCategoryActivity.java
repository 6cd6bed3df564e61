/*
 * Lists the goods of one category in a two-column paged grid with pull-to-refresh and
 * pull-to-load, and opens GoodsDetailActivity for a tapped item. The category comes from the
 * launching intent, and its id drives each GoodsInCategoryPresenter request of 10 items.
 * currentPage and state record which page was requested and whether setGoods replaces or appends
 * the results, while onError rolls the page back. The category name also becomes the screen title.
 */
package com.hj.app.galdaro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.GoodsInCategoryAdapter;
import com.hj.app.galdaro.biz.product.bean.GoodsCategoryBean;
import com.hj.app.galdaro.biz.product.bean.GoodsInCategoryBean;
import com.hj.app.galdaro.biz.product.presenter.GoodsInCategoryPresenter;
import com.hj.app.galdaro.biz.product.view.GoodsInCategoryView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.mrw.wzmrecyclerview.Divider.ItemDivider;
import com.mrw.wzmrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.mrw.wzmrecyclerview.PullToLoad.OnLoadListener;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsCategoryActivity extends BaseActivity implements GoodsInCategoryView {

    private PullToLoadRecyclerView rcv;
    private GoodsInCategoryAdapter adapter;
    private TextView tv_null;

    /**
     * Backing list handed to the adapter; later reads go through adapter.getDatas and
     * adapter.getItem.
     */
    private List<GoodsInCategoryBean> productBeanList;
    private int currentPage = 0;
    private boolean isAllLoad = false;
    private int state = 2;     // 默认为加载更多
    private GoodsCategoryBean goodsCategoryBean;
    private GoodsInCategoryPresenter goodsInCategoryPresenter;
    private Handler handler = new Handler();

    private void getGoods() {
        // goodsCategoryBean must be set, so the intent must carry a "category" extra. Otherwise
        // getId on null throws during the first request in onCreate.
        goodsInCategoryPresenter.getGoodsByCategory(goodsCategoryBean.getId(), currentPage, 10);
    }

    private void initRecyclerView() {
        productBeanList = new ArrayList<>();
        adapter = new GoodsInCategoryAdapter(this, productBeanList);
        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new GridLayoutManager(this, 2));
        rcv.setAdapter(adapter);
        //设置Item之间的间隔样式
        rcv.addItemDecoration(new ItemDivider(this, R.color.gray, 5, 5));
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Only the tapped item's int id is sent to the detail screen, under the "goodsId"
                // key.
                GoodsInCategoryBean goodsInCategoryBean = adapter.getItem(position);
                int id = goodsInCategoryBean.getId();
                Intent intent = new Intent(GoodsCategoryActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsId", id);
                startActivity(intent);
            }
        });
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                refreshData();
                // A 10-second fallback for the spinner. onError here also completes refresh and
                // load on failure, so the timer mostly matters when no answer arrives.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rcv.completeRefresh();
                    }
                }, 10000);
            }
        });
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onStartLoading(int totalItemsCount) {
                // Once a response reports that all goods are loaded, pulls only show a notice
                // until a later response says otherwise.
                if (isAllLoad) {
                    showToast(getString(R.string.already_load_all));
                    rcv.completeLoad();
                } else {
                    loadMoreData();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rcv.completeLoad();
                        }
                    }, 10000);
                }
            }
        });
    }

    private void refreshData() {
        // A refresh goes back to page 0 and sets state 1 so setGoods replaces the grid contents.
        currentPage = 0;
        state = 1;
        getGoods();
    }

    private void loadMoreData() {
        // Incremented before the request, e.g. from 0 to 1 for the second page; onError decrements
        // it again when that page is empty or fails.
        currentPage++;
        state = 2;
        getGoods();
    }

    @Override
    public void initData() {
        goodsCategoryBean = (GoodsCategoryBean) getIntent().getSerializableExtra("category");
    }

    @Override
    public void initViews() {
        tv_null = (TextView) findViewById(R.id.tv_null);
        initRecyclerView();
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_category);
        super.onCreate(savedInstanceState);
        goodsInCategoryPresenter = new GoodsInCategoryPresenter(this);
        presenter = goodsInCategoryPresenter;
        goodsInCategoryPresenter.attachView(this);
        // The initial load uses the default state 2, so the first page is appended to the empty
        // adapter at position 0.
        getGoods();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int errorCode) {
        // Error code 0 means the requested page came back empty. Page 0 shows the empty view; a
        // later page means the end was reached, so the counter steps back.
        if (errorCode == 0) {
            if (currentPage == 0) {
                tv_null.setVisibility(View.VISIBLE);
                rcv.completeRefresh();
            } else {
                showToast(getString(R.string.already_load_all));
                rcv.completeLoad();
                currentPage--;
            }
        } else {
            // Other errors show the message and stop the matching spinner at once. The page is
            // rolled back only when above 0, e.g. a failed page 2 returns to 1.
            showToast(msg);
            if (currentPage == 0) {
                rcv.completeRefresh();
            } else {
                rcv.completeLoad();
                currentPage--;
            }
        }
    }

    @Override
    public void setGoods(List<GoodsInCategoryBean> productBeanList, boolean isAllLoad) {
        // Every response overwrites isAllLoad, so a refresh can enable loading more again.
        this.isAllLoad = isAllLoad;
        tv_null.setVisibility(View.GONE);
        switch (state) {
            case 2:   // 加载更多
                // The page is reversed before it is appended one item at a time at the same
                // position, so items within a page keep the server's order.
                Collections.reverse(productBeanList);
                int position = adapter.getDatas().size();
                adapter.addData(position, productBeanList);
                rcv.scrollToPosition(position);
                rcv.completeLoad();
                break;
            case 1:   // 刷新
                // Clearing first removes goods from earlier pages, so only the fresh page remains.
                adapter.clear();
                Collections.reverse(productBeanList);
                adapter.addData(productBeanList);
                rcv.scrollToPosition(0);
                rcv.completeRefresh();
                break;
        }
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // The title reads the category taken from the intent, so goodsCategoryBean must already be
        // set by initData.
        tv_title.setText(goodsCategoryBean.getName());
        iv_left.setVisibility(View.VISIBLE);
    }
}
