/*
 * Shows plain string values as rows with a text label and a selected/unselected icon. Only the row
 * at selectedPosition gets the selected icon. Row taps go to an AttrValueClickListener with the
 * row's adapter position. The adapter never changes its selection on a click, so the caller passes
 * the chosen position to setSelectedPosition and refreshes the list.
 */
package com.galdaro.custclothes.module.mine.adapter;

import android.content.Context;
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
import com.galdaro.custclothes.common.view.SquareImageView;

import java.util.List;

/**
 * 属性值列表
 *
 */
public class AttrValueAdapter extends RecyclerView.Adapter<AttrValueAdapter.AttrValueViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<String> values;

    private AttrValueClickListener listener;

    /**
     * List index of the row drawn as selected; -1, or any index outside the list, matches no row.
     */
    private int selectedPosition = -1;

    public AttrValueAdapter(Context context, List<String> values, int selectedPosition) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.values = values;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return this.values.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull AttrValueViewHolder holder, int position) {
        String value = values.get(position);
        holder.attrValueView.setText(ConvertUtils.toStringOrEmpty(value));
        // Both icon states are set explicitly on each bind, so a recycled row never keeps the icon
        // from the position it showed before.
        if(selectedPosition == position) {
            holder.selectView.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_icon_select_yes));
        } else {
            holder.selectView.setImageDrawable(context.getResources().getDrawable(R.drawable.cc_icon_select_no));
        }
    }

    @NonNull
    @Override
    public AttrValueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same row layout as SelectProdAttrAdapter uses in its non-1 mode; the holder needs
        // content_ll, attrValue_tv, pic_iv and select_iv in it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_select_prod_attr_list_item2, parent, false);
        AttrValueViewHolder viewHolder = new AttrValueViewHolder(inflate);

        return viewHolder;
    }

    /**
     * 点击监听
     */
    public interface AttrValueClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 设置点击监听
     * @param listener
     */
    public void setOnAttrClickListener(AttrValueClickListener listener) {
        this.listener = listener;
    }


    /**
     * 设置选中位置
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; rows already on screen keep their old icon until the adapter is
        // notified and rebinds them.
        this.selectedPosition = selectedPosition;
    }


    class AttrValueViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rootView;
        private LinearLayout contentLayout;
        private TextView attrValueView;
        private SquareImageView picView;
        private ImageView selectView;

        public AttrValueViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            this.contentLayout = itemView.findViewById(R.id.content_ll);
            this.attrValueView = itemView.findViewById(R.id.attrValue_tv);
            this.picView = itemView.findViewById(R.id.pic_iv);
            this.selectView = itemView.findViewById(R.id.select_iv);

            // Only content_ll takes clicks, so taps elsewhere in the row are not reported.
            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.content_ll:
                    if(null != listener) {
                        // The position can be RecyclerView.NO_POSITION (-1) while a data change is
                        // pending layout.
                        listener.onItemClick(v, getAdapterPosition());
                    }
                    break;
            }
        }
    }
}
