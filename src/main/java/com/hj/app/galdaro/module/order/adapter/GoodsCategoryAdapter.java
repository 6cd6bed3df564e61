/*
 * Shows goods categories as rows with a name and an icon, and marks one row as selected with a
 * different background. The selected index is kept in selectedPosition, which the constructor and
 * setSelectedPosition set. A tap on a row is reported to OnCategoryClickListener, which can move
 * the selection. Changing the selection does not redraw any rows, so the adapter must be notified
 * afterwards.
 */
package com.hj.app.galdaro.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.order.bean.GoodsCategoryBean;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

public class GoodsCategoryAdapter extends RecyclerView.Adapter<GoodsCategoryAdapter.CategoryViewHolder> {
    public interface OnCategoryClickListener {
        public void onItemClick(View view, int position);
    }

    private Context context;
    private LayoutInflater inflater;
    private List<GoodsCategoryBean> categories;
    /**
     * An index into categories; -1, or any index outside the list, leaves every row unselected.
     */
    private int selectedPosition = -1;
    private OnCategoryClickListener listener;

    public GoodsCategoryAdapter(Context context, List<GoodsCategoryBean> categories, int selectedPosition) {
        this.context = context;
        this.categories = categories;
        this.selectedPosition = selectedPosition;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        GoodsCategoryBean bean = categories.get(position);

        holder.nameText.setText(ValueConverter.toStringValue(bean.getCatName()));
        // At most one row gets the selected background, and the else branch resets rows recycled
        // from the selected one. With selectedPosition 2, row 2 gets goods_category_select_bg and
        // every other row gets goods_categorg_nor_bg.
        if (selectedPosition == position) {
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.goods_category_select_bg));
        } else {
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.goods_categorg_nor_bg));
        }

        // The icon is loaded on every bind through MediaUtils.loadImage, using the bean's icon
        // value.
        MediaUtils.loadImage(context, holder.icon, bean.getIcon());
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_category_list_item, parent, false);

        return new CategoryViewHolder(view);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;

        private LinearLayout itemLayout;
        private ImageView icon;
        private TextView nameText;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;

            this.itemLayout = itemView.findViewById(R.id.item_rl);
            this.icon = itemView.findViewById(R.id.cate_iv);
            this.nameText = itemView.findViewById(R.id.name_tv);

            this.itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the item layout has this listener; other ids are ignored.
            if (R.id.item_rl != view.getId()) return;

            if (null != listener) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index; rows drawn with the old selection keep their background until the
     * adapter is notified.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
