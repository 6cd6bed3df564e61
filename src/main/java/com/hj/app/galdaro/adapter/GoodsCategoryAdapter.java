/*
 * Fills each cell of the category grid with the category name and loads its icon URL into the
 * thumbnail with Glide.
 */
package com.hj.app.galdaro.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.product.bean.GoodsCategoryBean;

import java.util.List;

/**
 * 商品首页的栏目格子: 名称和图标
 */
public class GoodsCategoryAdapter extends SimpleAdapter<GoodsCategoryBean> {
    private static final int layoutResId = R.layout.item_goods_category;

    public GoodsCategoryAdapter(Context context, List<GoodsCategoryBean> list) {
        super(context, layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsCategoryBean item) {
        holder.getTextView(R.id.tv_category_name).setText(item.getName());
        ImageView img = holder.getImageView(R.id.iv_category_thumb);
        // Glide.with(context) ties the request to whatever context the adapter was built with.
        // Loading into a recycled ImageView replaces any earlier request on that view.
        Glide.with(context).load(item.getImg()).into(img);
    }
}
