/*
 * Binds one recommendation category per row. Each row shows the category name and holds a nested
 * two-column grid of that category's goods. convert creates a fresh GoodsInRecommendAdapter and
 * grid layout manager on every bind, so a recycled row always shows the goods of the item it is
 * now bound to. Tapping a nested goods cell opens the goods detail screen for that cell's id.
 */
package com.hj.app.galdaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseAdapter;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.product.bean.GoodsInRecommendBean;
import com.hj.app.galdaro.biz.product.bean.GoodsRecommendBean;
import com.hj.app.galdaro.ui.activity.GoodsDetailActivity;
import com.hj.app.galdaro.view.SpacesItemDecoration;

import java.util.List;

public class GoodsRecommendAdapter extends SimpleAdapter<GoodsRecommendBean> {
    private static final int layoutResId = R.layout.item_goods_recommend;
    /**
     * Used to start GoodsDetailActivity from the nested click listener.
     */
    private Activity activity;

    public GoodsRecommendAdapter(Activity activity, List<GoodsRecommendBean> list) {
        super(activity, layoutResId, list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsRecommendBean item) {
        TextView view = holder.getTextView(R.id.tv_recommend_category_name);
        view.setText(item.getName());

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView_recommend_category_detail);
        // Declared final so the anonymous click listener can read items back from this same inner
        // adapter by position.
        final GoodsInRecommendAdapter adapter = new GoodsInRecommendAdapter(context, item.getGoodsList());
        recyclerView.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The decoration is added only once to each RecyclerView, so spacing stays the same when
        // a row view is recycled.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        }
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // position indexes the inner adapter's goods list, not this adapter's list of
                // categories.
                GoodsInRecommendBean recommendBean = adapter.getItem(position);
                int goodsId = recommendBean.getId();
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                // The detail screen receives the id under the "goodsId" extra key.
                intent.putExtra("goodsId", goodsId);
                activity.startActivity(intent);
            }
        });
    }
}
