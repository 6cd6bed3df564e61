/*
 * Shows a two-column grid of training courses for one category, whose id and name come from the
 * "type" and "typeName" extras. Courses are fetched in pages of 10. Pull-to-refresh sets
 * currentPage to 0 and state to 1, and pull-to-load increments currentPage and sets state to 2.
 * The presenter then calls setCourses, which uses state to either replace or append. Otherwise it
 * calls onError, which undoes the page increment. Each pull also posts a 10-second fallback that
 * stops the indicator.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.TrainCourseListAdapter;
import com.hj.app.galdaro.biz.train.bean.TrainVideoBean;
import com.hj.app.galdaro.biz.train.presenter.TrainCourseListPresenter;
import com.hj.app.galdaro.biz.train.view.TrainCourseListView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.mrw.wzmrecyclerview.Divider.ItemDivider;
import com.mrw.wzmrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.mrw.wzmrecyclerview.PullToLoad.OnLoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 培训课程列表
 */
public class TrainCourseListActivity extends BaseActivity implements TrainCourseListView {

    private TrainCourseListPresenter trainCourseListPresenter;

    private PullToLoadRecyclerView rcv;

    private TrainCourseListAdapter adapter;

    private int type;
    private String typeName;

    /**
     * Zero-based page index. It moves forward before a load-more request and is moved back in
     * onError, so a failed page is asked for again on the next pull.
     */
    private int currentPage = 0;

    /**
     * Taken from the last setCourses call. While it is true, pulling to load shows a toast and
     * sends no request.
     */
    private boolean isLoadAll = false;

    private TextView tv_null;

    /**
     * 1 means replace the list and 2 means append to it. It starts at 2, so the first fetch from
     * onCreate appends at position 0 of the empty adapter.
     */
    private int state = 2;
    private Handler handler = new Handler();

    @Override
    public void onError(String msg, int errCode) {
        // Error code 0 is handled as a request that returned nothing. On page 0 the empty view is
        // shown, but only if nothing is displayed yet. On a later page it means everything is
        // loaded, e.g. a failed page 3 sets currentPage back to 2.
        if (errCode == 0) {
            if (currentPage == 0) {
                if (adapter == null || adapter.getDatas().size() == 0) {
                    if (adapter != null) {
                        adapter.clear();
                    }
                    tv_null.setVisibility(View.VISIBLE);
                }
                rcv.completeRefresh();
            } else {
                showToast(getString(R.string.already_load_all));
                rcv.completeLoad();
                currentPage -= 1;
            }
        } else {
            // For other errors on page 0, no completion call is made here, so a running refresh
            // indicator waits for the 10-second fallback.
            showToast(msg);
            if (currentPage > 0) {
                rcv.completeLoad();
                currentPage -= 1;
            }
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 0);
        typeName = getIntent().getStringExtra("typeName");
    }

    @Override
    public void initViews() {
        tv_null = (TextView) findViewById(R.id.tv_null);
        initRefreshRecyclerView();
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_train_course_list);
        super.onCreate(savedInstanceState);

        trainCourseListPresenter = new TrainCourseListPresenter(this);
        presenter = trainCourseListPresenter;
        trainCourseListPresenter.attachView(this);

        getVideoList();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(typeName);
        iv_left.setVisibility(View.VISIBLE);
    }

    private void getVideoList() {
        // The arguments are the category from the intent, the current page index and a page size
        // of 10.
        trainCourseListPresenter.getCourses(type, currentPage, 10);
    }

    private void initRefreshRecyclerView() {
        adapter = new TrainCourseListAdapter(this, new ArrayList<TrainVideoBean>());

        rcv = (PullToLoadRecyclerView) findViewById(R.id.rcv);
        rcv.setLayoutManager(new GridLayoutManager(this, 2));
        rcv.setAdapter(adapter);
        rcv.addItemDecoration(new ItemDivider(this, R.color.bg_color, 2, 2));
        rcv.setOnRefreshListener(new com.mrw.wzmrecyclerview.PullToRefresh.OnRefreshListener() {
            @Override
            public void onStartRefreshing() {
                refreshData();
                // Stops the indicator after 10,000 ms in case no result arrives. The runnable is
                // never removed, so it also fires after a normal completion.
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
            public void onStartLoading(int moreNum) {
                // isLoadAll comes from the last response, so once it is true a further pull is
                // refused until a refresh returns false.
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
        currentPage = 0;
        state = 1;
        getVideoList();
    }

    private void loadMoreData() {
        currentPage += 1;
        state = 2;
        getVideoList();
    }

    @Override
    public void setCourses(List<TrainVideoBean> courseBeans, boolean isLoadAll) {
        tv_null.setVisibility(View.GONE);
        // This overwrites the flag on every response, so a refresh can clear an earlier true.
        this.isLoadAll = isLoadAll;
        switch (state) {
            case 1:
                adapter.clear();
                // Each page is reversed, as the adapter inserts every item at the same position.
                Collections.reverse(courseBeans);
                adapter.addData(courseBeans);
                rcv.scrollToPosition(0);
                rcv.completeRefresh();
                break;
            case 2:
                Collections.reverse(courseBeans);
                // The insert position is the old item count. With 10 courses shown, the new page
                // goes in at 10 and the grid scrolls to index 10, the first new card.
                int pos = adapter.getDatas().size();
                adapter.addData(pos, courseBeans);
                rcv.scrollToPosition(pos);
                rcv.completeLoad();
                break;
        }
    }
}
