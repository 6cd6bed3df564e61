/*
 * Binds each account-flow record to an item_account_detail row through SimpleAdapter's convert
 * hook.
 */
package com.hj.app.galdaro.adapter;

import android.app.Activity;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.mine.bean.AccountDetailBean;
import com.hj.app.galdaro.util.DateUtil;

import java.util.List;

/**
 * 账户流水: 说明、时间、变动金额和变动后余额
 */
public class AccountDetailAdapter extends SimpleAdapter<AccountDetailBean> {

    public AccountDetailAdapter(Activity activity, List<AccountDetailBean> list) {
        super(activity, R.layout.item_account_detail, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, AccountDetailBean item) {
        holder.getTextView(R.id.tv_remark).setText(item.getRemark());
        // A zero timestamp means no date and shows blank; any other value is formatted to the
        // minute.
        holder.getTextView(R.id.tv_date).setText(item.getAddDate() == 0 ? "" : DateUtil.formatDateMinute(item.getAddDate()));
        // Money and balance are set exactly as returned, with no formatting here.
        holder.getTextView(R.id.tv_money).setText(item.getMoney());
        holder.getTextView(R.id.tv_balance).setText(item.getBalance());
    }
}
