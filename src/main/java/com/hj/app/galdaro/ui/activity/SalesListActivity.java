/*
 * Shows one sales summary (name, sales volume, settlement date and a yearly total line) above a
 * list of its items, for either a user or a store. onCreate builds a SalesListPresenter, attaches
 * this activity as its view and sends one request. The presenter answers through setSalesList,
 * setStorePerformanceByStoreId or onError, which toggle between the content block and the empty
 * view. The request uses the stored token and the filter copied from FilterConditionHolder.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.expand.HeaderAdapterOption;
import com.hj.app.galdaro.biz.mine.bean.SalesListBean;
import com.hj.app.galdaro.biz.mine.bean.StorePerformanceBean;
import com.hj.app.galdaro.biz.mine.presenter.SalesListPresenter;
import com.hj.app.galdaro.biz.mine.view.SalesListView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.FilterConditionHolder;
import com.taro.headerrecycle.adapter.WrapAdapter;
import com.taro.headerrecycle.adapter.SimpleRecycleAdapter;

import service.ServiceLocator;

import preference.PreferenceStore;

import java.util.List;

/**
 * 销售清单
 */

public class SalesListActivity extends BaseActivity implements SalesListView {
    /**
     * ll_sales_list and tv_null are always set to opposite visibility: content on success, the
     * empty view on error.
     */
    private TextView tv_name,tv_sales_performance,tv_settlement_date,tv_total_performance,tv_null;
    private RecyclerView recyclerView;
    private LinearLayout ll_sales_list;

    /**
     * userId and storeId come from the intent, and getSalesList uses whichever one is non-null to
     * pick the query; userType only changes the title and the yearly-total text.
     */
    private String userId, token ,filterCondition,storeId,userType;

    private SalesListPresenter salesListPresenter;

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("userId");
        storeId = bundle.getString("storeId");
        userType = bundle.getString("userType");
        // The filter is copied from the static holder once, so later changes to the holder do not
        // affect this screen's request.
        filterCondition = FilterConditionHolder.filterCondition;

        getToken();
    }

    @Override
    public void initViews() {
        ll_sales_list=findViewById(R.id.ll_sales_list);
        tv_name=findViewById(R.id.tv_name);
        tv_sales_performance=findViewById(R.id.tv_sales_performance);
        tv_settlement_date=findViewById(R.id.tv_settlement_date);
        tv_total_performance=findViewById(R.id.tv_total_performance);
        recyclerView=findViewById(R.id.recyclerView);
        tv_null=findViewById(R.id.tv_null);
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, so it already exists whenever that call
        // runs.
        setContentView(R.layout.activity_sales_list);
        super.onCreate(savedInstanceState);

        // The presenter is also stored in the inherited presenter field and is attached before the
        // first request, so its callbacks have a view to reach.
        salesListPresenter=new SalesListPresenter(this);
        presenter=salesListPresenter;
        salesListPresenter.attachView(this);

        // This relies on token, userId, storeId and filterCondition already being filled by
        // initData.
        getSalesList();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // Any userType other than these three keeps whatever title the base setHeader set.
        if ("MANAGER".equals(userType)){
            tv_title.setText("省总经理销售清单");
        } else if("SUPERVISOR".equals(userType)) {
            tv_title.setText("区域经理销售清单");
        } else if("STORE_MANAGER".equals(userType)) {
            tv_title.setText("门店销售清单");;
        }
        iv_left.setVisibility(View.VISIBLE);
    }

    /**
     * 填充销售清单
     */
    @Override
    public void setSalesList(SalesListBean salesListBean) {
        ll_sales_list.setVisibility(View.VISIBLE);
        tv_null.setVisibility(View.GONE);
        // Falls back to the store name when the real name is null or empty; for example, realName
        // "" with storeName "East" shows "East".
        tv_name.setText(salesListBean.getRealName()==null||salesListBean.getRealName().isEmpty()?salesListBean.getStoreName():salesListBean.getRealName());
        // A null or empty sales volume is shown as "0.00" rather than blank.
        tv_sales_performance.setText(salesListBean.getSaleVolume()==null||salesListBean.getSaleVolume().isEmpty()?"0.00":salesListBean.getSaleVolume());
        // An addTime of 0 is treated as having no date, and the field is left empty.
        tv_settlement_date.setText(salesListBean.getAddTime()==0?"":DateUtil.formatDate(salesListBean.getAddTime()));
        // Only MANAGER and SUPERVISOR get a yearly-total line here; for STORE_MANAGER or any other
        // type, tv_total_performance keeps its previous text.
        if("MANAGER".equals(userType))
            tv_total_performance.setText("截止至目前，省经理年度累计业绩"+salesListBean.getYearSaleVolume()+"万元");
        else if("SUPERVISOR".equals(userType))
            tv_total_performance.setText("截止至目前，区域经理年度累计业绩"+salesListBean.getYearSaleVolume()+"万元");

        // Raw List, because SimpleRecycleAdapter is built with the diamond and its element type is not fixed here.
        List list=salesListBean.getList();
        HeaderAdapterOption option=new HeaderAdapterOption(false,false);
        SimpleRecycleAdapter headerAdapter=new SimpleRecycleAdapter<>(this,option,list);
        // Each response builds a new layout manager and adapter, replacing anything shown by an
        // earlier response.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new WrapAdapter(headerAdapter));
    }

    /**
     * 填充指定门店
     */
    @Override
    public void setStorePerformanceByStoreId(StorePerformanceBean storePerformanceBean) {
        ll_sales_list.setVisibility(View.VISIBLE);
        tv_null.setVisibility(View.GONE);
        // Unlike setSalesList, the name is always the store name, with no fallback, and the
        // yearly-total line is set for every user type.
        tv_name.setText(storePerformanceBean.getStoreName());
        tv_sales_performance.setText(storePerformanceBean.getSaleVolume()==null||storePerformanceBean.getSaleVolume().isEmpty()?"0.00":storePerformanceBean.getSaleVolume());
        tv_settlement_date.setText(storePerformanceBean.getAddTime()==0?"":DateUtil.formatDate(storePerformanceBean.getAddTime()));
        tv_total_performance.setText("截止至目前，店铺年度累计业绩"+storePerformanceBean.getYearSaleVolume()+"万元");

        List list=storePerformanceBean.getList();
        HeaderAdapterOption option=new HeaderAdapterOption(false,false);
        SimpleRecycleAdapter headerAdapter=new SimpleRecycleAdapter<>(this,option,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new WrapAdapter(headerAdapter));
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int code) {
        // msg and code are not used; any error just hides the content and shows the empty view.
        ll_sales_list.setVisibility(View.GONE);
        tv_null.setVisibility(View.VISIBLE);
    }

    /**
     * 获取销售清单
     */
    private void getSalesList() {
        // userId takes precedence, so storeId is only used when no userId extra was passed.
        if(userId != null){
            salesListPresenter.getSalesPerformance(token, userId, filterCondition);
        }else{
            salesListPresenter.getStorePerformance(token, storeId, filterCondition);
        }
    }

    /**
     * 从Preference获取token
     */
    private void getToken() {
        // Reads the saved token from the shared preferences found through ServiceLocator, falling
        // back to the given default when none is stored.
        token = ((PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE"))
                .getPreferences().getString("token", "");
    }
}
