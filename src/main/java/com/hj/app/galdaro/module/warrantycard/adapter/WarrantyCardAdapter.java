/*
 * Binds a list of warranty-card beans to RecyclerView rows and sends taps on each row back to a
 * listener the caller supplies. Each row shows the card image and product serial. It then picks a
 * sign button or a status icon from the bean's isCheck value, and read-only mode hides both of
 * those and the edit view. The adapter keeps the caller's list reference, so changes to that list
 * show up only after the caller notifies the adapter. Clicks go through the holder to the
 * CardActionListener with the holder's current adapter position, and are dropped while no listener
 * is set.
 */
package com.hj.app.galdaro.module.warrantycard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.warrantycard.bean.WarrCardListBean;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.RoundImageView;

import java.util.List;

/**
 * 保修卡列表适配器
 */

public class WarrantyCardAdapter extends RecyclerView.Adapter<WarrantyCardAdapter.CardViewHolder> {

    /**
     * Backing list, held by reference and indexed by position in onBindViewHolder and
     * getItemCount. It must not be null, because getItemCount calls size() on it directly.
     */
    private List<WarrCardListBean> cards;
    private Context context;
    private LayoutInflater inflater;
    private CardActionListener actionListener;
    /**
     * When true, onBindViewHolder hides the sign button, status icon and edit view after the
     * status branches run, so it overrides any isCheck value. Only the three-argument constructor
     * sets it.
     */
    private boolean readOnly = false;//是否是只读模式

    public WarrantyCardAdapter(Context context, List<WarrCardListBean> cards){
        this.context = context;
        this.cards = cards;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    @NonNull
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
        // params, while RecyclerView itself attaches the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.warr_card_list_item, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        WarrCardListBean warrCardListBean = cards.get(position);
        MediaUtils.loadImage(context, holder.warrantyImage, warrCardListBean.getImage());
        holder.productSnText.setText(ValueConverter.toStringValue(warrCardListBean.getProductSn()));
        // Both views are hidden first because holders are recycled; without this reset a row could
        // keep the button or icon shown for an earlier card. Example: isCheck 3 matches no branch
        // below and leaves both hidden.
        holder.signButton.setVisibility(View.GONE);
        holder.checkStatusImage.setVisibility(View.GONE);
        //0显示签名按钮，1、2显示对应的状态图标
        if(warrCardListBean.getIsCheck() == 0){
            holder.signButton.setVisibility(View.VISIBLE);
        }else if(1 == warrCardListBean.getIsCheck()){
            // isCheck 1 and isCheck 2 share one ImageView and differ only in the drawable,
            // icon_sign_70 versus icon_vague_70.
            holder.checkStatusImage.setVisibility(View.VISIBLE);
            holder.checkStatusImage.setImageDrawable(context.getDrawable(R.drawable.icon_sign_70));
        }else if(2 == warrCardListBean.getIsCheck()){
            holder.checkStatusImage.setVisibility(View.VISIBLE);
            holder.checkStatusImage.setImageDrawable(context.getDrawable(R.drawable.icon_vague_70));
        }
        // Read-only runs last, so it overrides whatever the isCheck branches made visible.
        if(readOnly){
            holder.signButton.setVisibility(View.GONE);
            holder.checkStatusImage.setVisibility(View.GONE);
            holder.editView.setVisibility(View.GONE);
        }
    }

    /**
     * Holders read this field at click time, so setting or replacing the listener later also
     * affects rows that are already bound.
     */
    public void setActionListener(CardActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Same setup as the two-argument constructor plus read-only mode. Read-only mode cannot change
     * afterwards, since no setter exists for it.
     */
    public WarrantyCardAdapter(Context context, List<WarrCardListBean> cards, boolean readOnly){
        this.context = context;
        this.cards = cards;
        inflater = LayoutInflater.from(context);
        this.readOnly = readOnly;
    }

    /**
     * Looks up the row's views once and registers itself as the click handler for the content
     * area, card image, sign button and edit view.
     */
    class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private View rootView;
        private LinearLayout contentLayout;
        private RoundImageView warrantyImage;
        private  TextView editView;
        private  TextView productSnText;
        private Button signButton;
        private ImageView checkStatusImage;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.contentLayout = itemView.findViewById(R.id.content_ll);
            this.warrantyImage = itemView.findViewById(R.id.warrantyCard_iv);
            this.editView = itemView.findViewById(R.id.edit_tv);
            this.productSnText = itemView.findViewById(R.id.goodsSn_tv);
            this.signButton = itemView.findViewById(R.id.sign_btn);
            this.checkStatusImage = itemView.findViewById(R.id.isCheck_iv);
            this.contentLayout.setOnClickListener(this);
            warrantyImage.setOnClickListener(this);
            this.signButton.setOnClickListener(this);
            this.editView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id. Each case forwards getAdapterPosition(), which can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed or rebound, so a
            // listener that indexes the list needs to check for it.
            switch (v.getId()){
                case R.id.content_ll:
                    if(actionListener != null){
                        actionListener.onContentClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.edit_tv:
                    if(actionListener != null){
                        actionListener.onEditClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.sign_btn:
                    if(actionListener != null){
                        actionListener.onSignClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.warrantyCard_iv:
                    if(actionListener != null){
                        actionListener.onImageClick(v, getAdapterPosition());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callbacks for the four clickable parts of a row; position is the adapter position at the
     * moment of the click.
     */
    public  interface CardActionListener{
        void onContentClick(View view, int position);
        void onEditClick(View view, int position);
        void onSignClick(View view, int position);
        void onImageClick(View view, int position);
    }
}
