/*
 * Shows training participants in a RecyclerView, one inflated row per record, filling only each
 * record's real name and phone; rows have no click handling.
 */
package com.hj.app.galdaro.module.cstrain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.cstrain.bean.CSTrainMemberListBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

public class CSTrainMemberListAdapter extends RecyclerView.Adapter<CSTrainMemberListAdapter.MemberViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference; getItemCount reads its size directly, so it must be non-null, and changes
     * made by the caller appear once the adapter is notified.
     */
    private List<CSTrainMemberListBean> members;

    public CSTrainMemberListAdapter(Context context, List<CSTrainMemberListBean> members) {
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        CSTrainMemberListBean member = members.get(position);
        // Each bind overwrites both text views, so a recycled row carries nothing over from the
        // member it showed before.
        holder.realNameView.setText(ValueConverter.toStringValue(member.getRealName()));
        holder.phoneView.setText(ValueConverter.toStringValue(member.getPhone()));
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflating with the parent and attachToRoot false takes the row's layout parameters from
        // the RecyclerView while leaving the actual attaching to RecyclerView itself.
        View view = layoutInflater.inflate(R.layout.cs_train_member_list_item, parent, false);
        return new MemberViewHolder(view);
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private LinearLayout contentLayout;
        private TextView realNameView;
        private TextView phoneView;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            contentLayout = itemView.findViewById(R.id.content_ll);
            realNameView = itemView.findViewById(R.id.realName_tv);
            phoneView = itemView.findViewById(R.id.phone_tv);
        }
    }
}
