/*
 * Binds a list of after-sale service records to RecyclerView rows. Each row shows the store,
 * service id and order date, the goods image and name, the fault text, and the latest progress
 * step with a deadline warning icon. The mode number given at construction applies to every row:
 * mode 1 shows the confirm button and mode 3 suppresses the warning icon. Rows are recycled, so
 * onBindViewHolder sets or clears each view on every call. Taps on the content area or the button
 * go to the listener set through setOnItemClickListener, with the row's current position; with no
 * listener, taps are ignored.
 */
package com.hj.app.galdaro.module.aftersale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.RoundImageView;

import java.util.Date;
import java.util.List;

/**
 * 售后服务列表适配器
 */
public class AfterSaleAdapter extends RecyclerView.Adapter<AfterSaleAdapter.AfterSaleViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    // 数据
    private List<AfterSaleBean> beans;
    /**
     * Display mode for all rows: 1 shows the confirm button, 3 hides the warning icon, and any
     * other value keeps the icon rules but hides the button.
     */
    private int viewType = 1;

    /**
     * Set from the bound item's warn time inside onBindViewHolder just before it is read there, so
     * no value carries over from one row to the next.
     */
    private boolean warned = false;

    // 点击监听
    private OnItemClickListener listener;

    /**
     * The list is kept by reference, so later changes to it appear only after the caller notifies
     * the adapter.
     */
    public AfterSaleAdapter(Context context, List<AfterSaleBean> beans, int viewType) {
        this.context = context;
        this.beans = beans;
        this.viewType = viewType;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AfterSaleViewHolder holder, int position) {
        // Store and goods views are cleared when absent, so a recycled row never keeps the
        // previous item's store name, image and goods name when the new item lacks them.
        AfterSaleBean bean = beans.get(position);
        if(bean.getStore() != null){
            holder.storeNameText.setText(ValueConverter.toStringValue(bean.getStore().getName()));
        }else{
            holder.storeNameText.setText("");
        }
        holder.idText.setText("服务单号:" + ValueConverter.toStringValue(bean.getId()));
        holder.createTimeText.setText("下单时间:" + DateUtil.formatDateWithPattern(bean.getCreateTime(), "yyyy-MM-dd"));

        if(bean.getGoods() != null){
            // 加载图片
            MediaUtils.loadImage(context, holder.goodsImage, bean.getGoods().getMainImg());
            holder.goodsNameText.setText(ValueConverter.toStringValue(bean.getGoods().getGoodsName()));
        }else{
            // Cancels any image request still pending for this recycled view, so a slow load for
            // the previous item cannot land on a row that has no goods.
            Glide.with(context).clear(holder.goodsImage);
            holder.goodsImage.setImageDrawable(null);
            holder.goodsNameText.setText("");
        }

        holder.faultInfoText.setText(ValueConverter.toStringValue(bean.getFaultInfo()));

        // When there is no last process, the warning icon is hidden and the progress texts are
        // cleared.
        if(bean.getLastProcess() != null){
            ProcessBean lastProcess = bean.getLastProcess();
            // 计算当前进展是否要预警展示
            if(lastProcess.getWarnTime() > 0){
                warned = true;
            }else{
                warned = false;
            }

            holder.lastProcessTitleText.setText("进展:" + lastProcess.getTitle());
            holder.lastProcessTimeText.setText(DateUtil.formatDateMinute(lastProcess.getStartTime()));


            // 判断预警显示
            long currentTime = new Date().getTime();
            // The warn time is read as hours and turned into milliseconds; for example, a step
            // started at time S with warn time 2 gets a deadline of S + 7,200,000 ms.
            long warnTime = lastProcess.getStartTime() + lastProcess.getWarnTime() * 60 * 60 * 1000;

            // The expired test runs first, so the expiring branch is reached only while the
            // deadline is still ahead or exactly now. With the 2-hour example, binding 30 minutes
            // before the deadline gives 1,800,000 ms, which is under the 3,600,000 ms window, so
            // the expiring icon shows.
            if(warned && currentTime > warnTime){
                // 已经到达警戒时间
                holder.warnIcon.setVisibility(View.VISIBLE);
                holder.warnIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_expired));
            }else if(warned && (warnTime - currentTime < 60 * 60 * 1000)){
                // 一小时内将到达警戒时间
                holder.warnIcon.setVisibility(View.VISIBLE);
                holder.warnIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_expiring));
            }else{
                // 未超时
                holder.warnIcon.setVisibility(View.GONE);
            }
        }else{
            holder.lastProcessTitleText.setText("");
            holder.lastProcessTimeText.setText("");
            holder.warnIcon.setVisibility(View.GONE);
        }

        // 判断按钮状态
        if(1 == viewType){
            holder.sureButton.setVisibility(View.VISIBLE);
        }else{
            holder.sureButton.setVisibility(View.GONE);
        }

        // Runs after the warning logic, so mode 3 overrides any icon made visible above.
        if(3 == viewType){
            // 类型 3 不显示警告图标
            holder.warnIcon.setVisibility(View.GONE);
        }


    }

    @NonNull
    @Override
    public AfterSaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This viewType argument is RecyclerView's per-row type, not the adapter's mode field;
        // every row uses the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.after_sale_list_item, parent, false);
        return new AfterSaleViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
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
    class AfterSaleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        private LinearLayout contentLayout;
        private TextView storeNameText;
        private TextView idText;
        private TextView createTimeText;
        private RoundImageView goodsImage;
        private TextView goodsNameText;
        private TextView faultInfoText;
        private TextView lastProcessTitleText;
        private TextView lastProcessTimeText;
        private ImageView warnIcon;
        private Button sureButton;

        public AfterSaleViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            storeNameText = (TextView) itemView.findViewById(R.id.storeName_tv);
            idText = (TextView) itemView.findViewById(R.id.id_tv);
            createTimeText = (TextView) itemView.findViewById(R.id.createTime_tv);
            goodsImage = (RoundImageView) itemView.findViewById(R.id.goodsMainImg_tv);

            goodsNameText = (TextView) itemView.findViewById(R.id.goodsName_tv);

            faultInfoText = (TextView) itemView.findViewById(R.id.faultInfo_tv);
            lastProcessTitleText = (TextView) itemView.findViewById(R.id.lastProcessTitle_tv);
            lastProcessTimeText = (TextView) itemView.findViewById(R.id.lastProcessTime_tv);

            sureButton = (Button) itemView.findViewById(R.id.sure_btn);
            warnIcon = (ImageView) itemView.findViewById(R.id.warnTime_iv);

            contentLayout.setOnClickListener(this);
            sureButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The position is read at click time, so it follows the row if items have shifted
            // since binding. During layout changes RecyclerView may report NO_POSITION, and that
            // value is passed on unchanged.
            if ((id == R.id.content_ll || id == R.id.sure_btn) && listener != null) {
                // 触发列表项点击事件
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
