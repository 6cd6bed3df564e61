/*
 * Shows a product's consultation list in a RecyclerView, fed by GoodsConsultationPresenter through
 * the GoodsConsultationView callbacks. initData reads the goods id from the arguments, and
 * initView builds the adapter and attaches the presenter. Every onResume requests the first page
 * as a refresh, so the list is rebuilt each time the page becomes visible. Results arrive in
 * setConsultationList, and an error with code 0 is shown as the empty state.
 */
package com.hj.app.galdaro.ui.fragment.product;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.GoodsConsultationAdapter;
import com.hj.app.galdaro.biz.product.bean.GoodsConsultationBean;
import com.hj.app.galdaro.biz.product.presenter.GoodsConsultationPresenter;
import com.hj.app.galdaro.biz.product.view.GoodsConsultationView;
import com.hj.app.galdaro.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品详情页的"咨询": 该商品的咨询列表, 每次回到页面时 (如提交咨询后) 重新获取第一页
 */
public class ConsultationFragment extends BaseFragment implements GoodsConsultationView {

    /**
     * Page size sent with every request; only the first page (index 0) is ever requested here.
     */
    private static final int PAGE_SIZE = 20;
    private int goodsId;
    private TextView tv_null;
    private GoodsConsultationAdapter adapter;
    private GoodsConsultationPresenter consultationPresenter;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_goods_consultation;
    }

    @Override
    protected void initData(Bundle args) {
        // Bundle.getInt yields 0 when "goodsId" is absent.
        goodsId = args.getInt("goodsId");
    }

    @Override
    protected void initView() {
        tv_null = findViewById(R.id.tv_null);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new GoodsConsultationAdapter(mActivity, new ArrayList<GoodsConsultationBean>());
        recyclerView.setAdapter(adapter);
        // The presenter is also stored in the inherited presenter field and attached to this view
        // here, before onResume uses it.
        consultationPresenter = new GoodsConsultationPresenter(mActivity);
        presenter = consultationPresenter;
        consultationPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The final true marks a refresh, so setConsultationList clears the old items first
        // instead of appending the same page again.
        consultationPresenter.getConsultations(goodsId, 0, PAGE_SIZE, true);
    }

    @Override
    public void setConsultationList(List<GoodsConsultationBean> list, boolean isReFresh) {
        tv_null.setVisibility(View.GONE);
        if (isReFresh) {
            adapter.clear();
        }
        // Reverses the received list in place, so the caller's list object is changed and items
        // are appended in the opposite order to the one received.
        Collections.reverse(list);
        adapter.addData(list);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(String msg, int errorCode) {
        // Error code 0 is treated as "no consultations": the list is emptied and the empty-state
        // text is shown. Any other code only shows the message and leaves the current items in
        // place.
        if (errorCode == 0) {
            adapter.clear();
            tv_null.setVisibility(View.VISIBLE);
        } else {
            showToast(msg);
        }
    }
}
