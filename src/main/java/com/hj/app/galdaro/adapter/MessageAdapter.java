/*
 * Binds message rows: a colored type badge, title, intro, creation time and an optional collected
 * icon. Two constructor flags control whether tapping the badge opens a search of messages of that
 * type and whether the collected icon is shown. Read and unread messages differ only in text
 * color.
 */
package com.hj.app.galdaro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.adapter.base.BaseViewHolder;
import com.hj.app.galdaro.adapter.base.SimpleAdapter;
import com.hj.app.galdaro.biz.message.bean.MessageBean;
import com.hj.app.galdaro.ui.activity.SearchMessageActivity;
import com.hj.app.galdaro.util.DateUtil;

import java.util.List;

public class MessageAdapter extends SimpleAdapter<MessageBean> {
    /**
     * Extra keys under which the tapped message type and its name are sent to
     * SearchMessageActivity.
     */
    public static final String TYPE = "type";
    public static final String TYPE_NAME = "typeName";
    private static final int layoutResId = R.layout.item_message;
    private Activity mActivity;
    private boolean isTypeClickable;
    private boolean isShowCollectedIcon;
    /**
     * The read-text color, fetched once in the constructor and reused on every bind.
     */
    private int color;

    public MessageAdapter(Activity activity, List<MessageBean> beanList, boolean isTypeClickable, boolean isShowCollectedIcon) {
        super(activity, layoutResId, beanList);
        mActivity = activity;
        this.isTypeClickable = isTypeClickable;
        this.isShowCollectedIcon = isShowCollectedIcon;
        color = activity.getResources().getColor(R.color.text_read);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MessageBean item) {
        TextView typeView = holder.getTextView(R.id.tv_message_type);
        typeView.setText(item.getTypeName());
        final int type = item.getType();
        // Types 1, 2 and 3 each have their own badge color and background; any other type,
        // including 0, gets the other style.
        if (type == 1) {
            typeView.setTextColor(mActivity.getResources().getColor(R.color.message_sales));
            typeView.setBackgroundResource(R.drawable.bg_message_sales);
        } else if (type == 2) {
            typeView.setTextColor(mActivity.getResources().getColor(R.color.message_market));
            typeView.setBackgroundResource(R.drawable.bg_message_market);
        } else if (type == 3) {
            typeView.setTextColor(mActivity.getResources().getColor(R.color.message_new_product));
            typeView.setBackgroundResource(R.drawable.bg_message_new_product);
        } else {
            typeView.setTextColor(mActivity.getResources().getColor(R.color.message_other));
            typeView.setBackgroundResource(R.drawable.bg_message_other);
        }
        // When the flag is false this adapter never sets a listener on the badge.
        if (isTypeClickable) {
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, SearchMessageActivity.class);
                    // type is final, so the listener captures the value from this bind.
                    intent.putExtra(TYPE, type);
                    intent.putExtra(TYPE_NAME, item.getTypeName());
                    mActivity.startActivity(intent);
                }
            });
        }

        TextView title = holder.getTextView(R.id.tv_message_title);
        TextView intro = holder.getTextView(R.id.tv_message_intro);
        title.setText(item.getTitle());
        intro.setText(item.getContentIntro());

        // Read rows use the shared read color for title and intro; unread rows use black for the
        // title and a dark gray for the intro.
        if (item.is_read()) {
            title.setTextColor(color);
            intro.setTextColor(color);
        } else {
            title.setTextColor(Color.BLACK);
            intro.setTextColor(Color.parseColor("#5B5B5B"));
        }
        TextView timeView = holder.getTextView(R.id.tv_message_time);
        timeView.setText(DateUtil.formatDateMinute(item.getCreateTime()));

        ImageView collectImage = holder.getImageView(R.id.iv_collected);
        // The icon is made visible when the flag is set; otherwise this code leaves its visibility
        // unchanged.
        if (isShowCollectedIcon) {
            collectImage.setVisibility(View.VISIBLE);
        }
    }
}
