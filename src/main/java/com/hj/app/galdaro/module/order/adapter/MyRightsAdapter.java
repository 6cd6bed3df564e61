/*
 * Shows rights records with a title, a signed amount and a time line. The pm flag drives both the
 * sign and colour of the amount and which timestamp the time line shows. Deductions show the
 * creation time; any other value shows the expiry time with a 有效期: (valid until) prefix. Rows have
 * no click handling.
 */
package com.hj.app.galdaro.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.order.bean.MyRightsBean;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

public class MyRightsAdapter extends RecyclerView.Adapter<MyRightsAdapter.MyRightsViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<MyRightsBean> rights;

    public MyRightsAdapter(Context context, List<MyRightsBean> rights) {
        this.context = context;
        this.rights = rights;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return rights.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyRightsViewHolder holder, int position) {
        MyRightsBean bean = rights.get(position);

        holder.titleText.setText(ValueConverter.toStringValue(bean.getTitle()));

        // Each branch sets both the text and the colour, so a recycled holder never keeps the
        // colour of another row's sign.
        if (0 == bean.getPm()) {//权益扣除
            holder.numberText.setText("-" + ValueConverter.formatDecimal(bean.getNumber()));
            holder.numberText.setTextColor(context.getResources().getColor(R.color.black_26));

            holder.timeText.setText(DateUtil.formatDateWithPattern(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            holder.numberText.setText("+" + ValueConverter.formatDecimal(bean.getNumber()));
            holder.numberText.setTextColor(context.getResources().getColor(R.color.yellow_43));

            // Any pm other than 0 lands here, so expireTime is shown, formatted with the same
            // pattern the other branch uses for the creation time.
            holder.timeText.setText("有效期:" + DateUtil.formatDateWithPattern(bean.getExpireTime(), "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @NonNull
    @Override
    public MyRightsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_rights_list_item, parent, false);

        return new MyRightsViewHolder(view);
    }

    /**
     * Looks up the three views once per inflated row; timeText uses the createTime_tv id even when
     * it shows the expiry time.
     */
    class MyRightsViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        private TextView titleText;
        private TextView timeText;
        private TextView numberText;

        public MyRightsViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;

            this.titleText = itemView.findViewById(R.id.title_tv);
            this.timeText = itemView.findViewById(R.id.createTime_tv);
            this.numberText = itemView.findViewById(R.id.number_tv);
        }
    }
}
