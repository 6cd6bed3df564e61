/*
 * Shows a single-choice list of goods names. Each row gets a selected or unselected icon depending
 * on whether its position equals the stored selected index. The index comes only from the
 * constructor and setSelectedIndex, and -1 or any other value outside the list leaves every row
 * unselected. Taps on the row or its icon call the listener with the row's position. The adapter
 * never changes the selection by itself, so the caller updates the index and refreshes the
 * affected rows.
 */
package com.hj.app.galdaro.module.aftersale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.bean.GoodsDetailBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

/**
 * 服务商品列表适配器
 */
public class GoodsSelectAdapter extends RecyclerView.Adapter<GoodsSelectAdapter.GoodsViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    // 数据
    private List<GoodsDetailBean> goods;

    // 选中项
    private int selectedIndex = -1;

    // 点击监听
    private OnItemClickListener listener;

    /**
     * The selectedIndex given here is shown on the first bind; pass -1 for no selection.
     */
    public GoodsSelectAdapter(Context context, List<GoodsDetailBean> goods, int selectedIndex) {
        this.context = context;
        this.goods = goods;
        this.selectedIndex = selectedIndex;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        GoodsDetailBean bean = goods.get(position);
        holder.nameText.setText(ValueConverter.toStringValue(bean.getName()));
        // The mark follows an index, not an item, so inserting or removing goods shifts which item
        // looks selected unless the index is updated as well.
        if(selectedIndex == position){
            holder.selectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_select_yes));
        }else{
            holder.selectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_select_no));
        }
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the store row layout, which supplies the item_rl, name_tv and select_iv views
        // looked up in the holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_list_item, parent, false);
        return new GoodsViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the value; rows keep their old icons until the caller notifies the adapter,
     * typically for the old and new positions.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * 列表项点击监听事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * ViewHolder
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;
        private RelativeLayout itemLayout;
        private TextView nameText;
        private ImageView selectIcon;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_rl);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            selectIcon = (ImageView) itemView.findViewById(R.id.select_iv);

            itemLayout.setOnClickListener(this);
            selectIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The row and its icon both report the same position, so tapping either has one
            // meaning; with no listener set, taps do nothing.
            if ((id == R.id.item_rl || id == R.id.select_iv) && listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
