/*
 * Shows goods categories in a RecyclerView and highlights one selected row. selectedPosition is
 * the only selection state: onBindViewHolder compares each position with it to choose the
 * background, badge visibility and text colour. Clicks on a row's container go to the listener
 * with the row's adapter position. The adapter itself never changes the selection on a click. The
 * caller sets the new selection through setSelectedPosition and then has to notify the adapter
 * before the rows show the change.
 */
package com.galdaro.custclothes.module.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.ConvertUtils;
import com.galdaro.custclothes.common.utils.ImageUtils;
import com.galdaro.custclothes.module.mall.bean.GoodsCategoryBean;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private Context context;
    private List<GoodsCategoryBean> categories;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so nothing is highlighted. The constructor replaces it with the
     * value the caller passes in.
     */
    private int selectedPosition = -1;

    private OnCategoryClickListener listener;

    public CategoryAdapter(Context context, List<GoodsCategoryBean> categories, int selectedPosition) {
        this.context = context;
        this.categories = categories;
        this.selectedPosition = selectedPosition;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * onClick reads this field at click time, so the listener can be set before or after rows are
     * bound.
     */
    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_goods_category_list_item, parent, false);
        return new CategoryViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        GoodsCategoryBean bean = categories.get(position);
        holder.nameText.setText(ConvertUtils.toStringOrEmpty(bean.getCatName()));
        // Both branches set all three properties (background, badge visibility and text colour),
        // because a recycled holder keeps whatever the row it last showed had set.
        if (selectedPosition == position) {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.cc_goods_categorg_click_bg));
            holder.textBgIcon.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.cc_white));
        } else {
            holder.container.setBackground(context.getResources().getDrawable(R.drawable.cc_goods_categorg_nor_bg));
            holder.textBgIcon.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.cc_black_26));
        }
        // The icon is loaded on every bind, whether or not the row is selected.
        ImageUtils.loadImage(context, holder.cateIcon, bean.getIcon());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;

        private RelativeLayout container;
        private ImageView cateIcon; // 分类图标
        private ImageView textBgIcon; // 分类名称背景图标
        private TextView nameText; // 分类名称

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            container = rootView.findViewById(R.id.item_rl);
            cateIcon = rootView.findViewById(R.id.cate_iv);
            textBgIcon = rootView.findViewById(R.id.text_bg_iv);
            nameText = rootView.findViewById(R.id.name_tv);

            // Only the container is registered, so the id check in onClick passes for every click
            // wired up here.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() != R.id.item_rl) {
                return;
            }
            if (listener != null) {
                // getAdapterPosition returns the row's current index. It can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed or before a pending
                // data change is laid out.
                listener.onCategoryClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * This only stores the value and calls no notify method, so visible rows keep their old look
     * until the caller refreshes the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(View view, int position);
    }
}
