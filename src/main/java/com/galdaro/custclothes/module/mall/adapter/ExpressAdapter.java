/*
 * Lists shipment records in an AdapterView: express company, tracking number, an optional remark,
 * and a copy action. getView reuses recycled rows through a holder kept in the view's tag and sets
 * the three texts. It attaches a click handler that puts the tracking number on the system
 * clipboard and shows a short toast. It hides the remark block whenever the remark is empty.
 */
package com.galdaro.custclothes.module.mall.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.utils.ToastHelper;
import com.galdaro.custclothes.module.mall.bean.ExpressBean;

import java.util.List;

public class ExpressAdapter extends BaseAdapter {
    private Context context;
    private List<ExpressBean> expresses;

    public ExpressAdapter(Context context, List<ExpressBean> expresses) {
        this.context = context;
        this.expresses = expresses;
    }

    @Override
    public int getCount() {
        return expresses.size();
    }

    @Override
    public Object getItem(int position) {
        return expresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpressViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cc_order_detail_express_item, null);
            holder = new ExpressViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ExpressViewHolder) convertView.getTag();
        }
        // express is effectively final, so the click listener below can capture it.
        ExpressBean express = expresses.get(position);
        holder.expressNameText.setText(express.getExpressName());
        holder.expressNoText.setText(express.getExpressNo());
        holder.expressRemarkText.setText(express.getExpressRemark());
        // A new listener replaces the old one on every bind, so a recycled view copies the number
        // of the row it now shows, not the row it showed before.
        holder.copyNoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // "expressNo" is only the clip's label. The clip's text is the number read from
                // the captured bean at the moment of the click.
                ClipData data = ClipData.newPlainText("expressNo", express.getExpressNo());
                clipboardManager.setPrimaryClip(data);
                ToastHelper.showShortToast(context, "已复制快递单号");
            }
        });

        // Visibility is set in both branches because a recycled row keeps its previous visibility.
        // A null or "" remark hides the block.
        if (!TextUtils.isEmpty(express.getExpressRemark())) {
            holder.remarkLayout.setVisibility(View.VISIBLE);
        } else {
            holder.remarkLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Being static, the holder references only the row's views, not the adapter.
     */
    public static class ExpressViewHolder {
        public View rootView;

        public TextView expressNameText;
        public TextView expressNoText;
        public TextView expressRemarkText;
        public TextView copyNoText;
        public LinearLayout remarkLayout;

        public ExpressViewHolder(View itemView) {
            this.rootView = itemView;

            expressNameText = rootView.findViewById(R.id.expressName_tv);
            expressRemarkText = rootView.findViewById(R.id.expressRemark_tv);
            expressNoText = rootView.findViewById(R.id.expressNo_tv);
            copyNoText = rootView.findViewById(R.id.copyExpressNo_tv);
            remarkLayout = rootView.findViewById(R.id.expressRemark_ll);
        }
    }
}
