/*
 * Edits body attribute values inline in a RecyclerView. Each row shows a name and an EditText, and
 * typing writes straight back into the bean at that row's position in goodsAttrs. Each holder owns
 * one BodyAttrValueWatcher, added once in the holder's constructor. Binding first retargets the
 * watcher with setPosition and then sets the text, which the watcher copies into that same bean.
 * The list passed to the constructor is therefore changed in place, and the caller can read the
 * entered values from it.
 */
package com.galdaro.custclothes.module.mall.adapter;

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
import com.galdaro.custclothes.module.mall.bean.GoodsDetailBodyBean;

import java.util.List;

public class GoodsBodyAttrAdapter extends RecyclerView.Adapter<GoodsBodyAttrAdapter.GoodsBodyAttrViewHolder> {
    private Context context;
    // 体型属性
    private List<GoodsDetailBodyBean> goodsAttrs;

    public GoodsBodyAttrAdapter(Context context, List<GoodsDetailBodyBean> goodsAttrs) {
        this.context = context;
        this.goodsAttrs = goodsAttrs;
    }

    @NonNull
    @Override
    public GoodsBodyAttrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_goods_body_attr_list_item, parent, false);
        // Each holder gets its own watcher, so each EditText writes only to the position its
        // holder was last bound to.
        return new GoodsBodyAttrViewHolder(rootView, new BodyAttrValueWatcher());
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsBodyAttrViewHolder holder, int position) {
        // 禁止重用
        holder.setIsRecyclable(false);
        // Once marked unrecyclable, a holder that scrolls away is not reused for another position,
        // so its watcher keeps the position set below.
        GoodsDetailBodyBean bean = goodsAttrs.get(position);
        holder.nameText.setText(ConvertUtils.toStringOrEmpty(bean.getBodyAttrName()));
        // 更新 EditText 监听器对应的位置
        // Set before setText, which fires the watcher, so the text lands in this position's bean.
        holder.watcher.setPosition(position);
        holder.valueEdit.setText(ConvertUtils.toStringOrEmpty(bean.getBodyAttrValue()));
    }

    @Override
    public int getItemCount() {
        return goodsAttrs.size();
    }

    class GoodsBodyAttrViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public EditText valueEdit;

        public BodyAttrValueWatcher watcher;

        public GoodsBodyAttrViewHolder(@NonNull View itemView, BodyAttrValueWatcher watcher) {
            super(itemView);
            this.rootView = itemView;

            nameText = rootView.findViewById(R.id.bodyAttrName_tv);
            valueEdit = rootView.findViewById(R.id.bodyAttrValue_et);
            this.watcher = watcher;
            valueEdit.addTextChangedListener(watcher);
        }
    }

    /**
     * Starts at -1, and afterTextChanged ignores that value, so text changes before the first bind
     * write nowhere. Each change replaces the whole stored value with the current text: typing
     * "17" and then "175" leaves "175".
     */
    class BodyAttrValueWatcher implements TextWatcher {
        private int position = -1;
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (position == -1) {
                return;
            }
            // position must still be a valid index. If the list shrinks without a rebind, get
            // throws IndexOutOfBoundsException.
            goodsAttrs.get(position).setBodyAttrValue(editable.toString());
        }
    }
}
