/*
 * Feeds a RecyclerView the rows of a bottom list dialog, one per BottomDialogItemBean, each
 * inflated from dialog_bottom_list_item with the bean's name shown in item_tv. Binding sets the
 * text and, when a listener was passed in, a click handler that looks up the tapped bean by the
 * holder's position and passes it to IDialogItemClickListener. The caller's list is held by
 * reference, and its size is the row count.
 */
package com.hj.app.galdaro.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;

import java.util.List;

/**
 * 底部列表弹窗适配器
 */
public class BottomListDialogAdapter extends RecyclerView.Adapter<BottomListDialogAdapter.MyViewHolder> {

    private LayoutInflater listContainer;
    private Context context;
    private IDialogItemClickListener iDialogItemClickListener;
    private List<BottomDialogItemBean> list;

    public interface IDialogItemClickListener{
        void dialogItemClickListener(BottomDialogItemBean param);
    }

    /**
     * A null list makes getItemCount fail; a null listener means rows are shown but taps report
     * nothing.
     */
    public BottomListDialogAdapter(Context context, List<BottomDialogItemBean> list, IDialogItemClickListener iDialogItemClickListener) {
        listContainer = LayoutInflater.from(context); //创建视图容器并设置上下文
        this.context = context;
        this.list = list;
        this.iDialogItemClickListener = iDialogItemClickListener;
    }

    @Override
    public int getItemCount() { return list.size(); }

    @Override
    public long getItemId(int arg0) {
        // Returns the position as the id, e.g. the third row always gets id 2 whatever bean sits
        // there.
        return arg0;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final BottomDialogItemBean bean = list.get(position);

        holder.item_tv.setText(bean.getName());

        if (iDialogItemClickListener != null){
            holder.item_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is fetched again at tap time from the holder's current position, so
                    // after items move the reported bean matches the row the user sees.
                    iDialogItemClickListener.dialogItemClickListener(list.get(holder.getPosition()));
                }
            });
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //获取列表项视图
        View view = listContainer.inflate(R.layout.dialog_bottom_list_item, parent,false);
        //创建列表项视图布局
        MyViewHolder holder = new MyViewHolder(view);
        //返回MyViewHolder实例
        return holder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView item_tv;

        public MyViewHolder(@NonNull View root) {
            super(root);
            this.rootView = root;
            // The inflated layout must contain a view with id item_tv, or binding fails when it
            // sets the text.
            item_tv = (TextView) root.findViewById(R.id.item_tv);
        }
    }
}
