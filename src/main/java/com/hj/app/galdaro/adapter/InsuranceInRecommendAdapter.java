/*
 * Fills one insurance product cell inside a recommendation category with its name, title, price
 * and icon.
 */
package com.hj.app.galdaro.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.insurance.bean.ProductInRecommendBean;

import java.util.List;

public class InsuranceInRecommendAdapter extends SimpleAdapter<ProductInRecommendBean> {
    private static final int layoutResId = R.layout.item_recommend_insurance_detail;
    private Context context;

    public InsuranceInRecommendAdapter(Context context, List<ProductInRecommendBean> list) {
        super(context, layoutResId, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductInRecommendBean item) {
        holder.getTextView(R.id.tv_goods_name).setText(item.getProductName());
        holder.getTextView(R.id.tv_goods_desc).setText(item.getProductTitle());
        // The price goes through %s, so its string form is followed by the 元 unit; a price of 99
        // shows as "99元".
        holder.getTextView(R.id.tv_goods_price).setText(String.format("%s元", item.getPrice()));
        ImageView imageView = holder.getImageView(R.id.iv_goods);
        // The icon is fetched by Glide with the constructor's context, and Glide drops any earlier
        // load into the same recycled view.
        Glide.with(context).load(item.getProductIcon()).into(imageView);
    }
}
