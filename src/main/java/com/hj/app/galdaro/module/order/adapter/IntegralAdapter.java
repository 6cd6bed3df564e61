/*
 * Shows points records, each with a title, a creation time, a type icon and a signed amount.
 * onBindViewHolder maps the record type to an icon and the pm flag to the sign and colour of the
 * amount. Rows have no click handling.
 */
package com.hj.app.galdaro.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.order.bean.IntegralBean;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.IntegralViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<IntegralBean> records;

    public IntegralAdapter(Context context, List<IntegralBean> records) {
        this.context = context;
        this.records = records;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull IntegralViewHolder holder, int position) {
        IntegralBean bean = records.get(position);

        holder.titleText.setText(ValueConverter.toStringValue(bean.getTitle()));
        holder.timeText.setText(DateUtil.formatDateWithPattern(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        // Type 1 picks icon_bonus and type 2 picks icon_deduct; any other value, including 0 or an
        // unknown code, falls to icon_return.
        if (1 == bean.getType()) {
            holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_bonus));
        } else if (2 == bean.getType()) {
            holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_deduct));
        } else {
            holder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_return));
        }

        // pm 0 puts a minus sign before the formatted number and colours it black_26; any other pm
        // value gives a plus sign in yellow_43. The sign comes from pm alone, written as text in
        // front of formatDecimal's result.
        if (0 == bean.getPm()) {//积分扣除
            holder.numberText.setText("-" + ValueConverter.formatDecimal(bean.getNumber()));
            holder.numberText.setTextColor(context.getResources().getColor(R.color.black_26));
        } else {
            holder.numberText.setText("+" + ValueConverter.formatDecimal(bean.getNumber()));
            holder.numberText.setTextColor(context.getResources().getColor(R.color.yellow_43));
        }
    }

    @NonNull
    @Override
    public IntegralViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_list_item, parent, false);

        return new IntegralViewHolder(view);
    }

    /**
     * Holds the four views looked up once per inflated row; it sets no click listener, so rows are
     * display only.
     */
    class IntegralViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        private ImageView typeImage;
        private TextView titleText;
        private TextView timeText;
        private TextView numberText;

        public IntegralViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootView = itemView;

            this.typeImage = itemView.findViewById(R.id.type_iv);
            this.titleText = itemView.findViewById(R.id.title_tv);
            this.timeText = itemView.findViewById(R.id.createTime_tv);
            this.numberText = itemView.findViewById(R.id.number_tv);
        }
    }
}
