/*
 * Binds one product per row of a recommendation section into the same item_goods layout and view
 * ids as the category product list: name, ￥ price and main image.
 */
package com.hj.app.galdaro.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.product.bean.GoodsInRecommendBean;

import java.util.List;

/**
 * 推荐栏目中的商品: 图片, 名称和价格
 */
public class GoodsInRecommendAdapter extends SimpleAdapter<GoodsInRecommendBean> {
    private static final int layoutResId = R.layout.item_goods;

    public GoodsInRecommendAdapter(Context context, List<GoodsInRecommendBean> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsInRecommendBean item) {
        holder.getTextView(R.id.tv_goods_name).setText(item.getName());
        // The price text is the ￥ sign plus the value's string form, so 8 becomes ￥8.
        holder.getTextView(R.id.tv_goods_price).setText("￥" + item.getPrice());
        Glide.with(context).load(item.getMainImgUrl()).into(holder.getImageView(R.id.iv_goods));
    }
}
