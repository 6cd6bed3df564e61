package com.hj.app.galdaro.adapter;

import android.app.Activity;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.util.RoleNames;

import java.util.List;

/**
 * 下级账号: 姓名、手机号和角色
 */
public class SubordinateAdapter extends SimpleAdapter<UserInfoBean> {

    public SubordinateAdapter(Activity activity, List<UserInfoBean> list) {
        super(activity, R.layout.item_subordinate, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfoBean item) {
        holder.getTextView(R.id.tv_name).setText(item.getRealName());
        holder.getTextView(R.id.tv_phone).setText(item.getPhone());
        // type holds a role code, and RoleNames maps it to the displayed name. The raw code itself
        // is never shown.
        holder.getTextView(R.id.tv_account_type).setText(RoleNames.getRoleName(item.getType()));
    }
}
