/*
 * Shows a product's attribute options as selectable rows, each with a value label carrying its
 * price in red, a picture and a check icon. The row whose option id equals selectedId is marked as
 * selected. The mode given at construction picks one of two row layouts for every row. Taps only
 * report the row's adapter position to a SelectProdAttrClickListener. The caller turns that
 * position into an option id for setSelectedId, refreshes the list, and reads the result through
 * getSelectedId.
 */
package com.galdaro.custclothes.module.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.common.utils.ImageUtils;
import com.galdaro.custclothes.common.view.SquareImageView;
import com.galdaro.custclothes.module.mall.bean.GoodsDetailProdValueBean;

import java.util.List;

/**
 * 选择商品属性列表
 *
 */
public class SelectProdAttrAdapter extends RecyclerView.Adapter<SelectProdAttrAdapter.SelectProdAttrViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<GoodsDetailProdValueBean> values;

    private SelectProdAttrClickListener listener;

    /**
     * Holds an option id from GoodsDetailProdValueBean.getId, not a list index; -1 by default.
     */
    private int selectedId = -1;
    /**
     * Fixed for the adapter's lifetime: 1 selects cc_select_prod_attr_list_item, and any other
     * value selects cc_select_prod_attr_list_item2.
     */
    private int mode = 0;

    public SelectProdAttrAdapter(Context context, List<GoodsDetailProdValueBean> values, int selectedId, int mode) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.values = values;
        this.selectedId = selectedId;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return this.values.size();
    }

    public int getSelectedId() {
        return selectedId;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectProdAttrViewHolder holder, int position) {
        GoodsDetailProdValueBean bean = values.get(position);
        // The label is set only when both value and formatted price are non-empty; otherwise it is
        // cleared.
        if(!TextUtils.isEmpty(bean.getAttrValue()) && !TextUtils.isEmpty(ConvertUtils.formatDecimal(bean.getAttrPrice()).trim())) {
            String valueStr = ConvertUtils.toStringOrEmpty(bean.getAttrValue());
            String priceStr = ConvertUtils.formatDecimal(bean.getAttrPrice());
            // Builds HTML so that only the bracketed price is red. For example, if the value is
            // "Red" and formatDecimal returns "12.50", the label reads Red(¥12.50) with "(¥12.50)"
            // in #FF0000.
            holder.attrValueView.setText(Html.fromHtml(valueStr+"<font color=\"#FF0000\">(¥"+priceStr+")</font>"));
        } else {
            holder.attrValueView.setText("");
        }
        // The picture is loaded on every bind, whichever label branch ran, so a recycled row
        // switches to this option's image.
        ImageUtils.loadImage(context, holder.picView, ConvertUtils.toStringOrEmpty(bean.getPic()));
        // Matching is by option id: with selectedId 7, only the option whose id is 7 shows the
        // selected icon, and every other row is reset to the unselected icon.
        if(selectedId == bean.getId()) {
            holder.selectView.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_icon_select_yes));
        } else {
            holder.selectView.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_icon_select_no));
        }
    }

    @NonNull
    @Override
    public SelectProdAttrViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = null;
        // Both layouts must contain content_ll, attrValue_tv, pic_iv and select_iv. The holder
        // looks up all four and sets a click listener on content_ll without a null check.
        if(mode == 1){
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_select_prod_attr_list_item, parent, false);
        } else {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_select_prod_attr_list_item2, parent, false);
        }
        SelectProdAttrViewHolder viewHolder = new SelectProdAttrViewHolder(inflate);

        return viewHolder;
    }

    /**
     * 点击监听
     */
    public interface SelectProdAttrClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置点击监听
     * @param listener
     */
    public void setOnProdAttrClickListener(SelectProdAttrClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置选中Id
     * @param selectedId
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    class SelectProdAttrViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rootView;
        private LinearLayout contentLayout;
        private TextView attrValueView;
        private SquareImageView picView;
        private ImageView selectView;

        public SelectProdAttrViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            this.contentLayout = itemView.findViewById(R.id.content_ll);
            this.attrValueView = itemView.findViewById(R.id.attrValue_tv);
            this.picView = itemView.findViewById(R.id.pic_iv);
            this.selectView = itemView.findViewById(R.id.select_iv);

            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.content_ll:
                    if(null != listener) {
                        // The position passed on may be RecyclerView.NO_POSITION (-1) while a data
                        // change is pending layout.
                        listener.onItemClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }
}
