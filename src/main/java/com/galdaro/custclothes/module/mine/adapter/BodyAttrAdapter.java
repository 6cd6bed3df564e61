/*
 * Lists body attributes as a name label followed by a colon and an editable value field, and
 * writes every edit straight back into the matching BodyAttrBean in the caller's list. Each holder
 * keeps the one TextWatcher currently attached to its field. Binding swaps that watcher for a new
 * one tied to the new bean, so the caller can read the edited values from its own list afterwards.
 */
package com.galdaro.custclothes.module.mine.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.module.mall.bean.BodyAttrBean;

import java.util.List;

/**
 * 字段列表
 *
 */
public class BodyAttrAdapter extends RecyclerView.Adapter<BodyAttrAdapter.BodyAttrViewHolder> {

    private Context context;
    private List<BodyAttrBean> bodyAttrs;

    public BodyAttrAdapter(Context context, List<BodyAttrBean> bodyAttrs) {
        this.context = context;
        this.bodyAttrs = bodyAttrs;
    }

    @Override
    public int getItemCount() {
        return this.bodyAttrs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BodyAttrViewHolder holder, int position) {
        BodyAttrBean bean = bodyAttrs.get(position);
        // 复用时先移除旧的监听，避免把文字写入上一个条目
        if (holder.valueWatcher != null) {
            holder.valueView.removeTextChangedListener(holder.valueWatcher);
        }
        holder.nameView.setText(ConvertUtils.toStringOrEmpty(bean.getBodyAttrName())+":");
        holder.valueView.setText(ConvertUtils.toStringOrEmpty(bean.getBodyAttrValue()));

        // The new watcher is added only after setText, so filling the field with the stored value
        // does not fire it and rewrite the bean with the same text.
        holder.valueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, storing the full current text, which may be empty, as
                // the attribute value.
                bean.setBodyAttrValue(s.toString());
            }
        };
        holder.valueView.addTextChangedListener(holder.valueWatcher);
    }

    @NonNull
    @Override
    public BodyAttrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_cust_info_body_attr_list_item, parent, false);

        return new BodyAttrViewHolder(inflate);
    }

    class BodyAttrViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView nameView;
        public EditText valueView;
        /**
         * Watcher attached by the last bind; null until the first bind, which is why
         * onBindViewHolder checks it before removing it.
         */
        public TextWatcher valueWatcher;

        public BodyAttrViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.nameView = itemView.findViewById(R.id.bodyAttrName_tv);
            this.valueView = itemView.findViewById(R.id.bodyAttrValue_et);
        }
    }
}
