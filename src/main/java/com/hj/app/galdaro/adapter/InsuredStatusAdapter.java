/*
 * Lists insured policies. Each row shows the product name, a status label, the insured and holder
 * names, a validity period and a button to buy the product again. The adapter keeps its own
 * reference to the list given to the constructor. It overrides adding and clearing so that each
 * change is reported to the RecyclerView one item at a time, which lets inserts and removals
 * animate. Added data goes to the front, not the end.
 */
package com.hj.app.galdaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.insurance.bean.InsuranceInsuredBean;
import com.hj.app.galdaro.ui.activity.insurance.InsuranceDetailActivity;
import com.hj.app.galdaro.util.DateUtil;

import java.util.Iterator;
import java.util.List;

public class InsuredStatusAdapter extends SimpleAdapter<InsuranceInsuredBean> {

    private static final int layoutResId = R.layout.item_insured_status;
    /**
     * The list object passed to the constructor; clear, addData and getData all work on it
     * directly.
     */
    private List<InsuranceInsuredBean> list;
    private Activity mActivity;

    public InsuredStatusAdapter(Activity activity, List<InsuranceInsuredBean> list) {
        super(activity, layoutResId, list);
        this.list = list;
        mActivity = activity;
    }

    @Override
    public void addData(List<InsuranceInsuredBean> list) {
        // Appending is redirected to inserting at the front.
        addData(0, list);
    }

    @Override
    public void clear() {
        // Removing through the iterator keeps the loop valid while the list shrinks. Elements are
        // removed from the front, so indexOf finds the current element at 0 and each notification
        // reports position 0.
        Iterator<InsuranceInsuredBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            InsuranceInsuredBean bean = iterator.next();
            int index = list.indexOf(bean);
            iterator.remove();
            notifyItemRemoved(index);
        }
    }

    public List<InsuranceInsuredBean> getData() {
        return list;
    }

    @Override
    public void addData(int start, List<InsuranceInsuredBean> list) {
        // Null or empty input changes nothing and sends no notification.
        if (list != null && list.size() > 0) {
            for (InsuranceInsuredBean bean : list) {
                // Every bean is inserted at the same index, so the batch ends up reversed: adding
                // [A, B, C] at 0 gives C, B, A ahead of the old rows.
                this.list.add(start, bean);
                notifyItemInserted(start);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final InsuranceInsuredBean item) {
        holder.getTextView(R.id.tv_insurance_name).setText(item.getProductName());
        Integer status = item.getStatus();
        // A null status, or any value other than the three known constants, keeps the 全部 label.
        String statusRes = "全部";
        if (status != null) {
            // The comparison uses intValue, so equal values match even when the Integer objects
            // are different instances.
            if (status.intValue() == InsuranceInsuredBean.STATUS_TO_BE_EFFECTIVE.intValue()) {
                statusRes = "待生效";
            } else if (status.intValue() == InsuranceInsuredBean.STATUS_EFFECTIVE.intValue()) {
                statusRes = "生效中";
            } else if (status.intValue() == InsuranceInsuredBean.STATUS_EXPIRED.intValue()) {
                statusRes = "已过期";
            } else {
                statusRes = "全部";
            }
        }
        holder.getTextView(R.id.tv_insured_status).setText(statusRes);
        holder.getTextView(R.id.tv_insured_name).setText(item.getInsuredName());
        holder.getTextView(R.id.tv_presented_name).setText(item.getInsName());

        Long start = item.getValidate();
        Long end = item.getInvalidate();
        // The period is shown only when both dates exist; otherwise it is cleared.
        if (start != null && end != null) {
            // Each end is formatted as yyyy-MM-dd and the two are joined by " - ".
            String timeRes = DateUtil.formatDateWithPattern(start, "yyyy-MM-dd") + " - " + DateUtil.formatDateWithPattern(end, "yyyy-MM-dd");
            holder.getTextView(R.id.tv_insurance_period).setText(timeRes);
        } else {
            holder.getTextView(R.id.tv_insurance_period).setText("");
        }

        // The listener is replaced on every bind, so a recycled row's button always uses its
        // current item's product id.
        holder.getButton(R.id.btn_buy_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, InsuranceDetailActivity.class);
                // Opens the product's detail page with the id under the "insuranceId" key.
                intent.putExtra("insuranceId", item.getProductId());
                mActivity.startActivity(intent);
            }
        });
    }


}
