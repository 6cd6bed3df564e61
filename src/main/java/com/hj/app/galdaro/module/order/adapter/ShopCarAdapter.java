/*
 * Fills a ListView with the goods of an order being confirmed: each row shows product and spec
 * name, a gift remark when one exists, the price amount and the quantity. getView picks one of two
 * row layouts from layoutType when it inflates a new view, keeps the child views in a
 * ShopCarViewHolder stored as the tag, and then binds the ShopCarBean at that position.
 */
package com.hj.app.galdaro.module.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.order.bean.ShopCarBean;
import com.hj.app.galdaro.util.ValueConverter;

import java.util.List;

public class ShopCarAdapter extends BaseAdapter {

    private Context context;
    private List<ShopCarBean> shopCarList;
    /**
     * Stays 0 with the two-argument constructor, which selects the standard layout; only 7 selects
     * order_confirm_goods_item_7.
     */
    private int layoutType;


    public ShopCarAdapter(Context context, List<ShopCarBean> shopCarList){
        this.context = context;
        this.shopCarList = shopCarList;
    }

    public ShopCarAdapter(Context context, List<ShopCarBean> shopCarList, int layoutType){
        this.context = context;
        this.shopCarList = shopCarList;
        this.layoutType = layoutType;
    }

    @Override
    public int getCount() {
        return shopCarList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopCarList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopCarViewHolder viewHolder;
        if (convertView == null) {
            // The layout is chosen only when a view is inflated and recycled views keep theirs,
            // which works because layoutType is fixed per adapter; both layouts must contain the
            // ids ShopCarViewHolder looks up.
            if (7 == layoutType) {
                convertView = LayoutInflater.from(context).inflate(R.layout.order_confirm_goods_item_7, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.order_confirm_goods_item, null);
            }
            viewHolder = new ShopCarViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShopCarViewHolder) convertView.getTag();
        }

        ShopCarBean shopCar = shopCarList.get(position);

        // 商品信息
        viewHolder.productNameText.setText(ValueConverter.toStringValue(shopCar.getProductName()) + "-" + ValueConverter.toStringValue(shopCar.getSpecName()));


        // getPromotions() is checked first and getPromotionObj() only when the first is null or
        // has an empty remark; with neither, the text is cleared so a recycled row does not show
        // another product's gift.
        if (shopCar.getPromotions() != null && !TextUtils.isEmpty(shopCar.getPromotions().getRemark())) {
            viewHolder.remarkText.setText("赠品:" + shopCar.getPromotions().getRemark());
        } else if (shopCar.getPromotionObj() != null && !TextUtils.isEmpty(shopCar.getPromotionObj().getRemark())) {
            viewHolder.remarkText.setText("赠品:" + shopCar.getPromotionObj().getRemark());
        } else {
            viewHolder.remarkText.setText("");
        }


        viewHolder.priceText.setText("¥" + ValueConverter.formatDecimal(shopCar.getPriceAmount()));
        viewHolder.numText.setText("共" + ValueConverter.toStringValue(shopCar.getNum()) + "件");



        return convertView;
    }


    /**
     * Holds the four text views of one row, found by id once per inflated view.
     */
    public static class ShopCarViewHolder {
        public View rootView;
        public TextView productNameText;
        public TextView remarkText;
        public TextView priceText;
        public TextView numText;

        public ShopCarViewHolder(View rootView) {
            this.rootView = rootView;
            this.productNameText = (TextView) rootView.findViewById(R.id.productName_tv);
            this.remarkText = (TextView) rootView.findViewById(R.id.remark_tv);
            this.priceText = (TextView) rootView.findViewById(R.id.priceAmount_tv);
            this.numText = (TextView) rootView.findViewById(R.id.num_tv);
        }
    }
}
