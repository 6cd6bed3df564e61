/*
 * Follows the same pattern as goods recommendations, for insurance. Each row shows a category name
 * and a nested vertical list of its products, and that list is rebuilt on every bind. It uses the
 * goods recommendation row layout, so the same view ids are looked up. Tapping a nested product
 * starts InsuranceDetailActivity with that product's id.
 */
package com.hj.app.galdaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseAdapter;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.insurance.bean.ProductInRecommendBean;
import com.hj.app.galdaro.biz.insurance.bean.ProductRecommendBean;
import com.hj.app.galdaro.ui.activity.insurance.InsuranceDetailActivity;
import com.hj.app.galdaro.view.SpacesItemDecoration;

import java.util.List;

public class InsuranceRecommendAdapter extends SimpleAdapter<ProductRecommendBean> {
    private static final int layoutResId = R.layout.item_goods_recommend;
    /**
     * Used to launch the detail screen from nested clicks.
     */
    private Activity activity;

    public InsuranceRecommendAdapter(Activity activity, List<ProductRecommendBean> list) {
        super(activity, layoutResId, list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductRecommendBean item) {
        TextView view = holder.getTextView(R.id.tv_recommend_category_name);
        view.setText(item.getName());

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView_recommend_category_detail);
        // The inner adapter gets the item's getProductVo list. It is final so the click listener
        // can read the tapped product back.
        final InsuranceInRecommendAdapter adapter = new InsuranceInRecommendAdapter(context, item.getProductVo());
        recyclerView.setAdapter(adapter);
        // A vertical list, unlike the two-column grid used for goods.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // A recycled row already carries its decoration, so it is only added once.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        }
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                ProductInRecommendBean bean = adapter.getItem(position);
                // The product id is sent as the "insuranceId" extra, the same key the buy-again
                // button in InsuredStatusAdapter uses.
                int insuranceId = bean.getProductId();
                Intent intent = new Intent(activity, InsuranceDetailActivity.class);
                intent.putExtra("insuranceId", insuranceId);
                activity.startActivity(intent);
            }
        });
    }
}
