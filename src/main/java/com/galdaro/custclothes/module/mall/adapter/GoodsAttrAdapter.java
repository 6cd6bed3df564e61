/*
 * Lists a product's body attributes in an AdapterView. Each row shows the attribute name and a
 * value field that is left blank, with a hint, until the bean has a value. Tapping the value field
 * reports the row position to OnAttrClickListener. The adapter never sets a value itself, so
 * choosing one, writing it into the bean and refreshing the list are up to the caller.
 */
package com.galdaro.custclothes.module.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.module.mall.bean.GoodsDetailBodyBean;

import java.util.List;

public class GoodsAttrAdapter extends BaseAdapter {
    private Context context;
    // 属性数据
    private List<GoodsDetailBodyBean> goodsAttrs;

    private OnAttrClickListener listener;

    public GoodsAttrAdapter(Context context, List<GoodsDetailBodyBean> goodsAttrs) {
        this.context = context;
        this.goodsAttrs = goodsAttrs;
    }

    public void setOnItemClickListener(OnAttrClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return goodsAttrs.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsAttrs.get(position);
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
        GoodsAttrViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cc_goods_body_attr_type_2_list_item, null);
            holder = new GoodsAttrViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodsAttrViewHolder) convertView.getTag();
        }

        GoodsDetailBodyBean bean = goodsAttrs.get(position);
        holder.nameText.setText(ConvertUtils.toStringOrEmpty(bean.getBodyAttrName()));

        // The text is cleared first so a recycled row never shows an earlier value. The hint
        // appears only while the text is empty: a name of "颜色" hints "选择颜色".
        holder.valueText.setText("");
        holder.valueText.setHint("选择" + ConvertUtils.toStringOrEmpty(bean.getBodyAttrName()));
        // Only a non-null, non-empty value replaces the blank text.
        if (!TextUtils.isEmpty(bean.getBodyAttrValue())) {
            holder.valueText.setText(ConvertUtils.toStringOrEmpty(bean.getBodyAttrValue()));
        }
        // A fresh listener on every bind ties the recycled view to the position being shown now.
        // The listener field is read at click time, so it can be set later.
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

    public interface OnAttrClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the two text views per row so getView skips findViewById on reuse.
     */
    public static class GoodsAttrViewHolder {
        public View rootView;

        public TextView nameText;
        public TextView valueText;

        public GoodsAttrViewHolder(View itemView) {
            this.rootView = itemView;

            nameText = rootView.findViewById(R.id.attrName_tv);
            valueText = rootView.findViewById(R.id.attrValue_tv);
        }
    }
}
