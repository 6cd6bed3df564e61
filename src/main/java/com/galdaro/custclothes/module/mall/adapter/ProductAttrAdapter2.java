/*
 * Backs an Android BaseAdapter with a list of ProductAttrBean, one row each, showing "name :
 * value" and the price with a yuan sign in front. getView reuses recycled rows. A newly inflated
 * row gets a ProductAttrViewHolder stored in its tag, and a recycled row gets that holder back
 * from the tag, so findViewById runs only once per row. The list is held by reference, so its size
 * at call time is the row count.
 */
package com.galdaro.custclothes.module.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.module.mall.bean.ProductAttrBean;

import java.util.List;

public class ProductAttrAdapter2 extends BaseAdapter {

    private Context context;
    private List<ProductAttrBean> attrList;

    public ProductAttrAdapter2(Context context, List<ProductAttrBean> attrList) {
        this.context = context;
        this.attrList = attrList;
    }

    @Override
    public int getCount() {
        return attrList.size();
    }

    @Override
    public Object getItem(int position) {
        return attrList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id matches the same item only while the list keeps
        // its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductAttrViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cc_roduct_attr_list_item, null);
            viewHolder = new ProductAttrViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            // This cast works because every convertView passed back here was created by the branch
            // above with a ProductAttrViewHolder tag.
            viewHolder = (ProductAttrViewHolder) convertView.getTag();
        }

        ProductAttrBean item = attrList.get(position);
        // For example, attrName "Size" and attrValue "L" display as "Size : L".
        viewHolder.attrNameText.setText(ConvertUtils.toStringOrEmpty(item.getAttrName()) +
                " : " + ConvertUtils.toStringOrEmpty(item.getAttrValue()));
        // The price goes through ConvertUtils.formatDecimal and gets a ¥ prefix.
        viewHolder.attrPriceText.setText("¥" + ConvertUtils.formatDecimal(item.getAttrPrice()));
        return convertView;
    }

    public static class ProductAttrViewHolder {
        public View rootView;
        public TextView attrNameText;
        public TextView attrPriceText;

        public ProductAttrViewHolder(View rootView) {
            this.rootView = rootView;
            this.attrNameText = rootView.findViewById(R.id.attrName_tv);
            this.attrPriceText = rootView.findViewById(R.id.attrPrice_tv);
        }
    }
}
