/*
 * Binds one product per row of a category listing: its name, its price with a ￥ prefix, and its
 * main image loaded by Glide.
 */
package com.hj.app.galdaro.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.product.bean.GoodsInCategoryBean;

import java.util.List;

/**
 * 栏目中的商品: 图片, 名称和价格
 */
public class GoodsInCategoryAdapter extends SimpleAdapter<GoodsInCategoryBean> {
    private static final int layoutResId = R.layout.item_goods;

    public GoodsInCategoryAdapter(Context context, List<GoodsInCategoryBean> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsInCategoryBean item) {
        holder.getTextView(R.id.tv_goods_name).setText(item.getName());
        // The price is concatenated as it is, so its own string form sets the decimals; for
        // example, 12.5 shows as ￥12.5.
        holder.getTextView(R.id.tv_goods_price).setText("￥" + item.getPrice());
        Glide.with(context).load(item.getMainImgUrl()).into(holder.getImageView(R.id.iv_goods));
    }
}
