/*
 * Lists CSCountStoreDetailBean rows showing only name, phone and creation time; it uses the same
 * bean as CSStoreCountAdapter but its own row layout. RecyclerView inflates rows through
 * onCreateViewHolder and fills them in onBindViewHolder from the list entry at the given position.
 * A tap on a row's content layout reaches the listener set by setOnItemClickListener, along with
 * the adapter position.
 */
package com.hj.app.galdaro.module.csdata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.csdata.bean.CSCountStoreDetailBean;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

public class CSStoreListAdapter extends RecyclerView.Adapter<CSStoreListAdapter.StoreViewHolder> {

    private Context context;
    private List<CSCountStoreDetailBean> storeList;
    private LayoutInflater inflater;

    /**
     * Stores the caller's list by reference, so edits to it need a notify call before they show. A
     * null list fails in getItemCount.
     */
    public CSStoreListAdapter(Context context, List<CSCountStoreDetailBean> storeList) {
        this.context = context;
        this.storeList = storeList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
        CSCountStoreDetailBean bean = storeList.get(position);

        holder.storeNameText.setText(ValueConverter.toStringValue(bean.getName()));
        holder.phoneText.setText(ValueConverter.toStringValue(bean.getPhone()));
        // Uses the same yyyy-MM-dd HH:mm:ss pattern as CSStoreCountAdapter, so times in both lists
        // read alike.
        holder.createTimeText.setText(DateUtil.formatDateWithPattern(
                bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invite_cs_count_cs_list_item, parent, false);
        return new StoreViewHolder(view);
    }

    class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rootView;
        private LinearLayout contentLayout;
        private TextView storeNameText;
        private TextView phoneText;
        private TextView createTimeText;

        public StoreViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;

            contentLayout = (LinearLayout)itemView.findViewById(R.id.content_ll);
            storeNameText = (TextView)itemView.findViewById(R.id.storeName_tv);
            phoneText = (TextView)itemView.findViewById(R.id.phone_tv);
            createTimeText = (TextView)itemView.findViewById(R.id.createTime_tv);

            contentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is looked up when the tap happens, not when the holder is built, so
            // setOnItemClickListener may be called after the adapter is attached. A null listener
            // just drops the tap.
            if(v.getId() == R.id.content_ll) {
                if(clickListener != null) {
                    clickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }
    }

    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
