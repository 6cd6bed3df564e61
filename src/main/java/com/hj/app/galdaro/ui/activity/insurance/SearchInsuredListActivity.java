/*
 * Shows a paged list of insured records that match the "keywords" extra and opens
 * InsuredOrderDetailActivity for a tapped row. Requests go out through
 * InsuranceInsuredListPresenter, and replies come back as setInsuredList or onError. The state
 * field picks how a reply is shown: 1 (pull-to-refresh) replaces the list, and 2 (first load and
 * load-more) appends to it. currentPage goes up before each load-more request and is moved back in
 * onError, so the next load asks for the same page again.
 */
package com.hj.app.galdaro.ui.activity.insurance;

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
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.mrw.wzmrecyclerview.Divider.ItemDivider;
import com.mrw.wzmrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchInsuredListActivity extends BaseActivity implements IInsuranceInsuredView {

    private int currentPage = 0;
    private boolean isLoadAll = false;
    /**
     * Starts at 2, so the first reply from onCreate is appended to the empty adapter in the same
     * way as a load-more reply.
     */
    private int state = 2;
    /**
     * True only until the first successful reply; after that the list's own refresh and load
     * indicators show progress instead.
     */
    private boolean isShowProgressDialog = true;
    private TextView tv_null;
    private Handler handler = new Handler();
    private PullToLoadRecyclerView rcv;
    private InsuredStatusAdapter adapter;
    private String keywords;
    private InsuranceInsuredListPresenter insuredListPresenter;

    @Override
    public void initData() {
        // Read here because BaseActivity runs initData before setHeader, and setHeader puts this
        // value in the title.
        keywords = getIntent().getStringExtra("keywords");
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
        // Must come before super.onCreate. BaseActivity.onCreate reads the content view's first
        // child for the status-bar setup, then runs setHeader and initViews, which look up views
        // in this layout.
        setContentView(R.layout.activity_search_insured_list);
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so initData, setHeader and initViews run with no
        // presenter. Assigning it to the inherited field lets BaseActivity.onDestroy detach it.
        insuredListPresenter = new InsuranceInsuredListPresenter(this);
        presenter = insuredListPresenter;
        presenter.attachView(this);
        getInsuredList();
    }

    private void getInsuredList() {
        // Asks for page currentPage (0-based) with a page size of 10; the first argument is passed
        // as null.
        insuredListPresenter.getInsuredList(null, keywords, 10, currentPage, isShowProgressDialog);
    }

    @Override
    public void onError(String msg, int code) {
        // Code 0 on page 0 shows the empty message only if nothing is listed yet. Code 0 on a
        // later page undoes the load-more step, e.g. page 3 failed, so currentPage goes back to 2
        // and the next pull asks for 3 again.
        if (code == 0) {
            if (currentPage == 0) {
                if (adapter == null || adapter.getDatas().size() == 0) {
                    tv_null.setVisibility(View.VISIBLE);
                }
                rcv.completeRefresh();
            } else {
                showToast(getString(R.string.already_load_all));
                rcv.completeLoad();
                currentPage--;
            }
        } else {
            // Any other code shows the message as given and rolls the page back, but never below
            // 0.
            showToast(msg);
            if (currentPage > 0) {
                currentPage--;
            }
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(keywords);
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void setInsuredList(List<InsuranceInsuredBean> list, boolean isLoadAll) {
        tv_null.setVisibility(View.GONE);
        // Later requests pass false, so only the first fetch asks for the progress dialog.
        isShowProgressDialog = false;
        this.isLoadAll = isLoadAll;
        // Both branches reverse the caller's list in place before adding it, so rows show in
        // reverse of the reply order.
        switch (state) {
            case 1:
                adapter.clear();
                Collections.reverse(list);
                adapter.addData(list);
                rcv.scrollToPosition(0);
                rcv.completeRefresh();
                break;
            case 2:
                Collections.reverse(list);
                int currentCount = adapter.getDatas().size();
                // New rows go in at the old size. With 20 rows shown, a page of 10 fills positions
                // 20–29, and the list scrolls to 20, the first new row.
                adapter.addData(currentCount, list);
                rcv.scrollToPosition(currentCount);
                rcv.completeLoad();
                break;
        }
    }

    private void initRecyclerView() {
        List<InsuranceInsuredBean> list = new ArrayList<>();
        adapter = new InsuredStatusAdapter(this, list);

        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new WZMLinearLayoutManager(1));
        rcv.setAdapter(adapter);
        rcv.addItemDecoration(new ItemDivider(this, R.color.gray, 1));
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                InsuranceInsuredBean orderBean = adapter.getItem(position);
                Intent intent = new Intent(SearchInsuredListActivity.this, InsuredOrderDetailActivity.class);
                intent.putExtra("ins_id", orderBean.getInsId());
                startActivity(intent);
            }
        });
        rcv.setOnRefreshListener(new com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                refreshData();
                // Ends the refresh indicator 10 seconds later no matter what arrives. This covers
                // paths such as a non-zero onError, which never call completeRefresh. Each pull
                // posts another timer.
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
                // isLoadAll comes from the last setInsuredList reply; when it is set, no request
                // is made and the load indicator is simply closed.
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

    private void refreshData() {
        // Page 0 and state 1 together make the reply replace the whole list.
        currentPage = 0;
        state = 1;
        getInsuredList();
    }

    private void loadMoreData() {
        // Moved ahead before the request; onError moves it back if the page fails.
        currentPage++;
        state = 2;
        getInsuredList();
    }

}
