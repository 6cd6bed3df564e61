/*
 * Fills a ListView with shipment rows, one per ExpressBean, each showing carrier name, tracking
 * number and an optional remark. getView inflates the row layout only for a new view and keeps its
 * child views in an ExpressViewHolder stored as the view's tag, so recycled rows skip the lookups
 * by id. Each row's copy button puts that row's tracking number on the system clipboard and then
 * shows a toast.
 */
package com.hj.app.galdaro.module.order.adapter;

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

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.order.bean.ExpressBean;
import com.hj.app.galdaro.util.ToastUtil;

import java.util.List;

public class ExpressAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list read directly by getCount, getItem and getView; the constructor keeps the
     * caller's reference, so later changes to that list appear once the list view is refreshed.
     */
    private List<ExpressBean> expressList;


    public ExpressAdapter(Context context, List<ExpressBean> expressList){
        this.context = context;
        this.expressList = expressList;
    }


    @Override
    public int getCount() {
        return expressList.size();
    }

    @Override
    public Object getItem(int position) {
        return expressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, not values taken from the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpressViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_detail_express_item, null);
            viewHolder = new ExpressViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ExpressViewHolder) convertView.getTag();
        }

        final ExpressBean bean = expressList.get(position);
        viewHolder.expressNameText.setText(bean.getExpressName());
        viewHolder.expressNoText.setText(bean.getExpressNo());
        viewHolder.remarkText.setText(bean.getExpressRemark());

        // A new listener is set on every bind so it captures this row's bean; reusing the previous
        // listener on a recycled view would copy the number of the row that view showed before.
        viewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("expressNo", bean.getExpressNo());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.showToast(context, "已复制快递单号");
            }
        });

        // Both branches set visibility because a recycled row may still carry the previous row's
        // state; an empty or null remark hides the whole remark block, not just the text.
        if (!TextUtils.isEmpty(bean.getExpressRemark())) {
            viewHolder.remarkLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.remarkLayout.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Holds the row's child views, found once by id when the row is inflated and then reused on
     * every bind.
     */
    public static class ExpressViewHolder {
        public View rootView;
        public TextView expressNameText;
        public TextView remarkText;
        public TextView expressNoText;
        public TextView copyButton;
        public LinearLayout remarkLayout;

        public ExpressViewHolder(View rootView) {
            this.rootView = rootView;
            this.expressNameText = (TextView) rootView.findViewById(R.id.expressName_tv);
            this.remarkText = (TextView) rootView.findViewById(R.id.expressRemark_tv);
            this.expressNoText = (TextView) rootView.findViewById(R.id.expressNo_tv);
            this.copyButton = (TextView) rootView.findViewById(R.id.copyExpressNo_tv);
            this.remarkLayout = (LinearLayout) rootView.findViewById(R.id.expressRemark_ll);
        }
    }
}
