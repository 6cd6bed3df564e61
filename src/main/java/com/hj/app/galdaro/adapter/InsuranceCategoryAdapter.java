/*
 * Binds each insurance product category to a row that shows its name and a thumbnail, which Glide
 * loads from the category's image source.
 */
package com.hj.app.galdaro.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.insurance.bean.ProductCategoryBean;

import java.util.List;

public class InsuranceCategoryAdapter extends SimpleAdapter<ProductCategoryBean> {
    private static final int layoutResId = R.layout.item_goods_category;
    /**
     * The context passed to the constructor, which Glide uses as its request scope.
     */
    private Context mContext;

    public InsuranceCategoryAdapter(Context context, List<ProductCategoryBean> list) {
        super(context, layoutResId, list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductCategoryBean item) {
        TextView name = holder.getTextView(R.id.tv_category_name);
        name.setText(item.getName());

        ImageView img = holder.getImageView(R.id.iv_category_thumb);
        // Glide loads the image asynchronously and replaces any earlier request on the same
        // ImageView, so a recycled row does not show the previous category's image.
        Glide.with(mContext).load(item.getImg()).into(img);
    }


}
