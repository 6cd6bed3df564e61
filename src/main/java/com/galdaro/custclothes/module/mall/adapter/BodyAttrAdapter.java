/*
 * Shows body attributes in a RecyclerView, one "name:value" text per row. Rows alternate between a
 * left and a right layout. getItemViewType gives each position a code of 1 or 2, and
 * onCreateViewHolder picks the layout from that code, so the two methods must agree on the same
 * two values.
 */
package com.galdaro.custclothes.module.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.module.mall.bean.BodyAttrBean;

import java.util.List;

public class BodyAttrAdapter extends RecyclerView.Adapter<BodyAttrAdapter.BodyAttrViewHolder> {
    private Context context;
    // 体型属性列表
    private List<BodyAttrBean> beans;

    public BodyAttrAdapter(Context context, List<BodyAttrBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Parity picks the side: position 0 or 2 gives 1 (left layout), and position 1 or 3 gives
        // 2 (right layout).
        if (position % 2 == 0) {
            return 1;
        }
        return 2;
    }

    @NonNull
    @Override
    public BodyAttrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView;
        if (viewType == 1) {
            rootView = LayoutInflater.from(context).inflate(R.layout.cc_body_attr_list_item_left, parent, false);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.cc_body_attr_list_item_right, null);
        }
        return new BodyAttrViewHolder(rootView);
    }

    @Override
    public long getItemId(int position) {
        // The index doubles as the item id, so a row's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull BodyAttrViewHolder holder, int position) {
        BodyAttrBean bean = beans.get(position);
        // Name and value are joined with a colon, so name "A" and value "B" show as "A:B".
        holder.nameText.setText(ConvertUtils.toStringOrEmpty(bean.getBodyAttrName()) + ":" +
                ConvertUtils.toStringOrEmpty(bean.getBodyAttrValue()));
    }

    class BodyAttrViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public TextView nameText;

        public BodyAttrViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            // The single text view is looked up once per holder, so binding only has to set its
            // text.
            nameText = rootView.findViewById(R.id.bodyAttrName_tv);
        }
    }
}
