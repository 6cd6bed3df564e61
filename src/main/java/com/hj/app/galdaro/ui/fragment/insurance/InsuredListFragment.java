/*
 * Pages through the insured records of one status, ten per request, through
 * InsuranceInsuredListPresenter, which answers through setInsuredList or onError. The request side
 * and the callbacks share currentPage and state. refreshData and loadMoreData set them before each
 * request, and the callbacks read them to choose between replacing and appending, and to undo a
 * page that failed. Pull-to-refresh and pull-to-load both use the same request path. Each also
 * posts a ten-second fallback that closes its spinner if no answer arrives.
 */
package com.hj.app.galdaro.ui.fragment.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.InsuredStatusAdapter;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceInsuredBean;
import com.hj.app.galdaro.biz.insurance.presenter.InsuranceInsuredListPresenter;
import com.hj.app.galdaro.biz.insurance.view.IInsuranceInsuredView;
import com.hj.app.galdaro.ui.activity.insurance.InsuredOrderDetailActivity;
import com.hj.app.galdaro.ui.base.BaseFragment;
import com.mrw.wzmrecyclerview.Divider.ItemDivider;
import com.mrw.wzmrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的订单: 某一保单状态(参数 "status")的被保记录列表, 每页10条, 每次显示时刷新第一页
 */
public class InsuredListFragment extends BaseFragment implements IInsuranceInsuredView {

    /**
     * This is the zero-based page index sent to the server. loadMoreData advances it before the
     * request, and it is stepped back when that page comes back empty or fails.
     */
    private int currentPage = 0;
    private boolean isLoadAll = false;
    private int state = 1;// 1 刷新数据 2 加载更多
    /**
     * The first successful list clears this, so only requests made before any data has arrived can
     * show the progress dialog.
     */
    private boolean isShowProgressDialog = true;
    private Handler handler = new Handler();
    private TextView tv_null;
    private PullToLoadRecyclerView rcv;
    private InsuredStatusAdapter adapter;
    private InsuranceInsuredBean statusBean;
    private InsuranceInsuredListPresenter insuredListPresenter;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_insured_list;
    }

    @Override
    protected void initData(Bundle args) {
        statusBean = (InsuranceInsuredBean) args.getSerializable("status");
    }

    @Override
    protected void initView() {
        tv_null = findViewById(R.id.tv_null);
        initRecyclerView();
        insuredListPresenter = new InsuranceInsuredListPresenter(mActivity);
        presenter = insuredListPresenter;
        insuredListPresenter.attachView(this);
    }

    @Override
    protected void onLazyLoad() {
        refreshData();
    }

    private void getInsuredList() {
        // 只有当前可见页的首次请求显示加载框
        insuredListPresenter.getInsuredList(statusBean.getStatus(), null, 10, currentPage, isShowProgressDialog && mIsVisible);
    }

    private void refreshData() {
        currentPage = 0;
        state = 1;
        getInsuredList();
    }

    private void loadMoreData() {
        currentPage++;
        state = 2;
        getInsuredList();
    }

    private void initRecyclerView() {
        List<InsuranceInsuredBean> list = new ArrayList<>();
        adapter = new InsuredStatusAdapter(mActivity, list);
        rcv = findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(1));
        rcv.setAdapter(adapter);
        rcv.addItemDecoration(new ItemDivider(mActivity, R.color.gray, 1));
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Intent intent = new Intent(mActivity, InsuredOrderDetailActivity.class);
                intent.putExtra("ins_id", adapter.getItem(position).getInsId());
                startActivity(intent);
            }
        });
        rcv.setOnRefreshListener(new com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                refreshData();
                // If the presenter never answers, this still closes the spinner after ten seconds.
                // A successful answer closes it sooner in setInsuredList.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rcv.completeRefresh();
                    }
                }, 10000);
            }
        });
        rcv.setOnLoadListener(new com.mrw.wzmrecyclerview.PullToLoad.OnLoadListener() {
            @Override
            public void onStartLoading(int mCurrentState) {
                // isLoadAll comes from the last setInsuredList. Once the server reports the end,
                // further pulls only show a toast and send no request.
                if (isLoadAll) {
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

    @Override
    public void setInsuredList(List<InsuranceInsuredBean> list, boolean isLoadAll) {
        // A successful answer hides the empty-state text that onError shows for an empty first
        // page.
        tv_null.setVisibility(View.GONE);
        isShowProgressDialog = false;
        this.isLoadAll = isLoadAll;
        // 适配器把每条插在同一位置, 所以先倒序, 插入后恢复服务器的顺序
        Collections.reverse(list);
        // state picks the merge. With 1 the whole list is replaced and scrolled to the top. With 2
        // the page is inserted after the current items and scrolled to the first new one; for
        // example, with 10 items shown, the new page starts at position 10.
        switch (state) {
            case 1:
                adapter.clear();
                adapter.addData(list);
                rcv.scrollToPosition(0);
                rcv.completeRefresh();
                break;
            case 2:
                int currentCount = adapter.getDatas().size();
                adapter.addData(currentCount, list);
                rcv.scrollToPosition(currentCount);
                rcv.completeLoad();
                break;
        }
    }

    @Override
    public void onError(String msg, int code) {
        // code 0 表示没有数据: 第一页时列表为空, 之后的页表示已加载全部
        if (code == 0) {
            if (currentPage == 0) {
                adapter.clear();
                tv_null.setVisibility(View.VISIBLE);
                rcv.completeRefresh();
            } else {
                showToast(getString(R.string.already_load_all));
                rcv.completeLoad();
                // This undoes the increment from loadMoreData, so the next pull asks for the same
                // page again.
                currentPage--;
            }
        } else {
            showToast(msg);
            // Other errors only roll back a load-more page, and a failed refresh leaves
            // currentPage at 0. Neither branch closes the pull spinner, so the ten-second fallback
            // closes it.
            if (state == 2 && currentPage > 0) {
                currentPage--;
            }
        }
    }

    @Override
    public void onSuccess() {
    }
}
