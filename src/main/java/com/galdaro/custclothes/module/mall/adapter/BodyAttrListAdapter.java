/*
 * Fills a ListView-style AdapterView with body attributes, one row per bean, with the name and the
 * value in two separate text views. getView inflates a row only when no recycled view is offered.
 * It stores a holder in the view's tag, so later binds skip the findViewById lookups. The position
 * serves as both the list index and the item id.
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
import com.galdaro.custclothes.module.mall.bean.BodyAttrBean;

import java.util.List;

public class BodyAttrListAdapter extends BaseAdapter {
    private Context context;
    // 体型属性列表
    private List<BodyAttrBean> beans;

    public BodyAttrListAdapter(Context context, List<BodyAttrBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BodyAttrListHolder holder;
        // A null convertView means nothing can be reused, so a new row and holder are made.
        // Otherwise the tag must still hold the holder set here, or the cast fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cc_body_attr_type_2_list_item, null);
            holder = new BodyAttrListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BodyAttrListHolder) convertView.getTag();
        }

        // Both texts are set on every call, which overwrites whatever a recycled row showed
        // before.
        BodyAttrBean bean = beans.get(position);
        holder.nameText.setText(ConvertUtils.toStringOrEmpty(bean.getBodyAttrName()));
        holder.valueText.setText(ConvertUtils.toStringOrEmpty(bean.getBodyAttrValue()));
        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter and only caches the row's two
     * text views.
     */
    public static class BodyAttrListHolder {
        public View rootView;

        public TextView nameText;
        public TextView valueText;

        public BodyAttrListHolder(View itemView) {
            this.rootView = itemView;

            nameText = rootView.findViewById(R.id.bodyAttrName_tv);
            valueText = rootView.findViewById(R.id.bodyAttrValue_tv);
        }
    }
}
