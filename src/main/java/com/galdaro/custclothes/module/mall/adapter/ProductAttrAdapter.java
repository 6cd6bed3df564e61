/*
 * Lists purchasable product options in an AdapterView. Each row shows the option name and a value
 * field. Once the bean has both a value and a price, the field shows the value followed by the
 * price in red brackets; otherwise it stays blank with a "选择" plus name hint. Tapping the value
 * field passes the row position to OnProductAttrClickListener. The adapter never changes the beans
 * itself.
 */
package com.galdaro.custclothes.module.mall.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.module.mall.bean.GoodsDetailProductBean;

import java.util.List;

public class ProductAttrAdapter extends BaseAdapter {
    private Context context;
    // 商品属性列表
    private List<GoodsDetailProductBean> productAttrs;

    // 点击监听器
    private OnProductAttrClickListener listener;

    public ProductAttrAdapter(Context context, List<GoodsDetailProductBean> productAttrs) {
        this.context = context;
        this.productAttrs = productAttrs;
    }

    public void setOnProductAttrClickListener(OnProductAttrClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return productAttrs.size();
    }

    @Override
    public Object getItem(int position) {
        return productAttrs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * position is final so the anonymous click listener can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductAttrViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cc_goods_product_attr_list_item, null);
            holder = new ProductAttrViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductAttrViewHolder) convertView.getTag();
        }
        GoodsDetailProductBean bean = productAttrs.get(position);
        holder.nameText.setText(ConvertUtils.toStringOrEmpty(bean.getAttrName()));

        // The text is cleared first so a recycled row never keeps an earlier option's value and
        // price.
        holder.valueText.setText("");
        holder.valueText.setHint("选择" + ConvertUtils.toStringOrEmpty(bean.getAttrName()));
        // Both parts must be non-empty: the raw value, and the formatted price after trimming. If
        // either is missing, the field keeps the blank text and shows the hint.
        if (!TextUtils.isEmpty(bean.getAttrValue()) && !TextUtils.isEmpty(ConvertUtils.formatDecimal(bean.getAttrPrice()).trim())) {
            String attrValue = ConvertUtils.toStringOrEmpty(bean.getAttrValue());
            String attrPrice = ConvertUtils.formatDecimal(bean.getAttrPrice());
            // If the value is "加长" and formatDecimal returns "20.00", the field shows "加长(¥20.00)"
            // with the bracketed part in #FF0000. Because the string is parsed as HTML, any < or &
            // inside the value is read as markup.
            holder.valueText.setText(Html.fromHtml(attrValue + "<font color=\"#FF0000\">(¥" + attrPrice + ")</font>"));
        }
        // A new listener on every bind binds the recycled view to the current position. The
        // listener field is read at click time.
        holder.valueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });

        return convertView;
    }

    public interface OnProductAttrClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the name and value views per row so reuse skips the findViewById lookups.
     */
    public static class ProductAttrViewHolder {
        public View rootView;

        public TextView nameText;
        public TextView valueText;

        public ProductAttrViewHolder(View itemView) {
            this.rootView = itemView;

            nameText = rootView.findViewById(R.id.attrName_tv);
            valueText = rootView.findViewById(R.id.attrValue_tv);
        }
    }
}
