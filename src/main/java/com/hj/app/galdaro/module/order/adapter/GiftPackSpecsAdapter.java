/*
 * Feeds a list of spec entries to an AdapterView, each row showing a spec name, its selected
 * count, and reduce and add icons. getView reuses convert views through a SpecsViewHolder kept in
 * the view tag, then picks the icons from the readOnly and addEnabled flags and the row's count.
 * Taps on reduce or add are only forwarded by position to OnSpecsNumChangeListener, and the
 * adapter never changes a count itself. A new count therefore shows only after the caller updates
 * the bean and the views are redrawn.
 */
package com.hj.app.galdaro.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.order.bean.GiftPackProdSpecsBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

public class GiftPackSpecsAdapter extends BaseAdapter {
    public interface OnSpecsNumChangeListener {
        public void onReduce(int position);
        public void onAdd(int position);
    }

    /**
     * Holds the views found once per inflated row, so recycled rows skip the findViewById lookups.
     */
    public static class SpecsViewHolder {
        public View rootView;

        public TextView nameText;
        public ImageView reduceImage;
        public TextView numText;
        public ImageView addImage;

        public SpecsViewHolder(View itemView) {
            this.rootView = itemView;

            this.nameText = itemView.findViewById(R.id.specName_tv);
            this.reduceImage = itemView.findViewById(R.id.reduce_iv);
            this.numText = itemView.findViewById(R.id.num_tv);
            this.addImage = itemView.findViewById(R.id.add_iv);
        }
    }

    private Context context;
    private List<GiftPackProdSpecsBean> specs;
    private boolean readOnly = false;//是否只读模式
    /**
     * Applies to every row at once, unlike the reduce icon, which follows each row's own count.
     */
    private boolean addEnabled = true;//当前是否可以添加

    private OnSpecsNumChangeListener listener;

    public GiftPackSpecsAdapter(Context context, List<GiftPackProdSpecsBean> specs) {
        this.context = context;
        this.specs = specs;
    }

    public boolean isAddEnabled() {
        return addEnabled;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
    }

    public void setListener(OnSpecsNumChangeListener listener) {
        this.listener = listener;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public int getCount() {
        return specs.size();
    }

    @Override
    public Object getItem(int i) {
        return specs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an id follows the row's index rather than the spec
        // itself.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        SpecsViewHolder holder;
        // A null convert view means a fresh row, which is inflated and gets its holder stored in
        // its tag; otherwise the holder kept in the tag is reused.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.gift_pack_goods_specs_item, null);
            holder = new SpecsViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SpecsViewHolder) view.getTag();
        }

        GiftPackProdSpecsBean bean = specs.get(position);
        holder.nameText.setText(ValueConverter.toStringValue(bean.getSpecName()));
        holder.numText.setText(ValueConverter.toStringValue(bean.getSelectNum()));

        // In read-only mode both icons use the _n drawables, and no click listeners are attached
        // in this call.
        if (readOnly) {
            holder.reduceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_reduce_24_n));
            holder.addImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_add_24_n));
        } else {
            // A count of zero shows the _n reduce icon and any other count shows the normal one;
            // for example, 2 selected gives icon_reduce_24.
            if (0 == bean.getSelectNum()) {
                holder.reduceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_reduce_24_n));
            } else {
                holder.reduceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_reduce_24));
            }

            if (addEnabled) {
                holder.addImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_add_24));
            } else {
                holder.addImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_add_24_n));
            }

            // Listeners are set anew on each bind, so a recycled view reports the position
            // captured for this row and not the row it showed before.
            holder.reduceImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onReduce(position);
                    }
                }
            });

            holder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener) {
                        listener.onAdd(position);
                    }
                }
            });
        }

        return view;
    }
}
