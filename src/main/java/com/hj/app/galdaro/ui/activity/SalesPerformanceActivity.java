/*
 * Shows subordinates' sales performance in a single RecyclerView, with one of three adapters
 * chosen by the kind of data returned. getPerformance picks the request from the intent extras: a
 * store id, then a supervisor bean, then a user id. The presenter replies through
 * setStorePerformance, setStorePerformanceByStoreId, setSupervisorPerformance or
 * setManagerPerformance, and each one replaces the adapter. When a supervisor bean was passed in,
 * its returned stores are nested inside that bean and shown as one supervisor row. showSuccess and
 * showError switch between the list and the empty view.
 */
package com.hj.app.galdaro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.ManagerPerformanceAdapter;
import com.hj.app.galdaro.adapter.StorePerformanceAdapter;
import com.hj.app.galdaro.adapter.SupervisorPerformanceAdapter;
import com.hj.app.galdaro.biz.mine.bean.ManagerPerformanceBean;
import com.hj.app.galdaro.biz.mine.bean.StorePerformanceBean;
import com.hj.app.galdaro.biz.mine.bean.SupervisorPerformanceBean;
import com.hj.app.galdaro.biz.mine.presenter.SubordinateSalesPerformancePresenter;
import com.hj.app.galdaro.biz.mine.view.SubordinateSalesPerformanceView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.FilterConditionHolder;
import com.mrw.wzmrecyclerview.Divider.ItemDivider;
import com.mrw.wzmrecyclerview.LayoutManager.WZMLinearLayoutManager;

import service.ServiceLocator;

import preference.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 下级业绩
 */

public class SalesPerformanceActivity extends BaseActivity implements SubordinateSalesPerformanceView {
    private TextView tv_null;
    private RecyclerView recyclerView;

    /**
     * userId may be overwritten in getPerformance with the supervisor bean's app user id.
     */
    private String token,filterCondition,userId,storeId,userType;
    private StorePerformanceAdapter storePerformanceAdapter;
    private ManagerPerformanceAdapter managerPerformanceAdapter;
    private SupervisorPerformanceAdapter supervisorPerformanceAdapter;

    /**
     * Set only when the "supervisor" extra is present; it then changes both which request is sent
     * and how store results are displayed.
     */
    private SupervisorPerformanceBean supervisorPerformanceBean;
    private SubordinateSalesPerformancePresenter subordinateSalesPerformancePresenter;

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("userId");
        storeId = bundle.getString("storeId");
        userType = bundle.getString("userType");
        supervisorPerformanceBean= (SupervisorPerformanceBean) bundle.getSerializable("supervisor");

        // Copied once from the static holder, so later changes to the holder do not alter this
        // screen's requests.
        filterCondition = FilterConditionHolder.filterCondition;

        getToken();
    }

    @Override
    public void initViews() {
        recyclerView=findViewById(R.id.recyclerView);
        tv_null=findViewById(R.id.tv_null);
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sales_performance);
        super.onCreate(savedInstanceState);

        // The presenter receives userType at construction, before any request is made.
        subordinateSalesPerformancePresenter=new SubordinateSalesPerformancePresenter(this,userType);
        presenter=subordinateSalesPerformancePresenter;
        subordinateSalesPerformancePresenter.attachView(this);

        getPerformance();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // Types are handled in pairs, and any unmatched type keeps the base title.
        switch (userType){
            case "TOP_MANAGER":
            case "GENERAL_MANAGER":
                tv_title.setText("省总经理业绩");
                break;
            case "MANAGER_ASSISTANT":
            case "MANAGER":
                tv_title.setText("区域经理业绩");
                break;
            case "SUPERVISOR":
            case "SUPERVISOR_ASSISTANT":
                tv_title.setText("店铺业绩");
                break;
        }
        iv_left.setVisibility(View.VISIBLE);
    }

    /**
     * 填充门店列表
     */
    @Override
    public void setStorePerformance(List<StorePerformanceBean> storePerformanceList) {
        showSuccess();
        // Store results are nested into the supervisor passed in: for example, three stores become
        // the list of one SupervisorPerformanceBean, which is shown as a single supervisor row.
        if(supervisorPerformanceBean!=null){
            supervisorPerformanceBean.setList(storePerformanceList);
            List<SupervisorPerformanceBean> supervisorPerformanceBeanList=new ArrayList<>();
            supervisorPerformanceBeanList.add(supervisorPerformanceBean);
            setSupervisorPerformance(supervisorPerformanceBeanList);
        }
        else{
            // Without a supervisor bean, the stores are listed directly with their own adapter.
            WZMLinearLayoutManager linearLayoutManager=new WZMLinearLayoutManager(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            storePerformanceAdapter=new StorePerformanceAdapter(this,storePerformanceList);
            recyclerView.setAdapter(storePerformanceAdapter);
            // The divider is added only once, so a second load keeps the same spacing.
            if(recyclerView.getItemDecorationCount() == 0){
                recyclerView.addItemDecoration(new ItemDivider(this, R.color.bg_color,10));
            }
        }

    }

    /**
     * 填充指定门店
     */
    @Override
    public void setStorePerformanceByStoreId(StorePerformanceBean storePerformanceBean) {
        // A single store is wrapped in a one-element list so it takes the same path as a full
        // list, including supervisor nesting.
        List<StorePerformanceBean> storePerformanceList=new ArrayList<>();
        storePerformanceList.add(storePerformanceBean);
        setStorePerformance(storePerformanceList);
    }

    /**
     * 填充经理列表
     */
    @Override
    public void setSupervisorPerformance(List<SupervisorPerformanceBean> supervisorPerformanceList) {
        showSuccess();
        // The adapter and layout manager are replaced on every response; the decoration count
        // check means that switching between adapters keeps exactly one divider.
        WZMLinearLayoutManager linearLayoutManager=new WZMLinearLayoutManager(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        supervisorPerformanceAdapter=new SupervisorPerformanceAdapter(this,supervisorPerformanceList);
        recyclerView.setAdapter(supervisorPerformanceAdapter);
        if(recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(new ItemDivider(this, R.color.bg_color,10));
        }
    }

    /**
     * 填充省总经理列表
     */
    @Override
    public void setManagerPerformance(List<ManagerPerformanceBean> managerPerformanceList) {
        showSuccess();
        WZMLinearLayoutManager linearLayoutManager=new WZMLinearLayoutManager(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        managerPerformanceAdapter=new ManagerPerformanceAdapter(this,managerPerformanceList);
        recyclerView.setAdapter(managerPerformanceAdapter);
        if(recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(new ItemDivider(this, R.color.bg_color,10));
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String msg, int code) {
        // msg and code are ignored; any error hides the list and shows the empty view.
        showError();
    }

    private void showSuccess(){
        recyclerView.setVisibility(View.VISIBLE);
        tv_null.setVisibility(View.GONE);
    }

    private void showError(){
        recyclerView.setVisibility(View.GONE);
        tv_null.setVisibility(View.VISIBLE);
    }

    /**
     * 获取业绩
     */
    private void getPerformance(){
        // The order of these checks sets precedence: a store id wins over a supervisor bean, which
        // wins over the plain userId extra.
        if(storeId != null){
            subordinateSalesPerformancePresenter.getStorePerformance(token,storeId,filterCondition);
        }else if(supervisorPerformanceBean!=null){
            // The supervisor's app user id replaces the intent's userId, so the request is made
            // for that supervisor rather than the caller.
            userId=String.valueOf(supervisorPerformanceBean.getAppUserId());
            subordinateSalesPerformancePresenter.getSupervisorPerformanceOfGeneralManager(token, userId,filterCondition);
        }else{
            subordinateSalesPerformancePresenter.getSalesPerformance(token,userId,filterCondition);
        }
    }

    /**
     * 从Preference获取token
     */
    private void getToken(){
        token = ((PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE"))
                .getPreferences().getString("token", "");
    }
}
