/*
 * Shows the warranty card image of an after-sale order and opens it full-size on tap.
 * setAfterSaleDetailBean stores the detail bean and loads the card's image URL into the ImageView
 * through MediaUtils. The click handler reads the same bean to build a one-item network image list
 * and opens the image viewer at index 0. The bean is the state shared by these two paths, so a tap
 * before a bean is set does nothing.
 */
package com.hj.app.galdaro.module.aftersale.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.hj.app.galdaro.view.imagelayout.ImageType;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleWarrantyCardView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private String tag = AfterSaleWarrantyCardView.class.getSimpleName();

    private ImageView warrantyCardView;

    private AfterSaleDetailBean detailBean;

    public AfterSaleWarrantyCardView(Context context) {
        super(context);
    }

    public AfterSaleWarrantyCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.after_sale_warrantycard_view, this);

        this.context = context;

        initViews();
    }

    private void initViews() {
        warrantyCardView = (ImageView) findViewById(R.id.warrantyCard_iv);

        // The view handles its own image taps, dispatched by id in onClick.
        warrantyCardView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.warrantyCard_iv) {
            // Nothing opens when no bean has been set yet or when the order has no card URL.
            if (detailBean == null || TextUtils.isEmpty(detailBean.getWarrantyCard())) {
                return;
            }

            ImageLayoutBean imageBean = new ImageLayoutBean();
            imageBean.setFilePath(detailBean.getWarrantyCard());
            imageBean.setImageType(ImageType.NetImage);

            List<ImageLayoutBean> imageBeans = new ArrayList<>();
            imageBeans.add(imageBean);

            // The view must sit in an Activity context for this cast to succeed; position 0
            // selects the only image in the list.
            MediaUtils.showImageFragment((Activity) context, imageBeans, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the content, not the parent, decide the height.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }

    private void loadWarrantyCard() {
        MediaUtils.loadImage(context, warrantyCardView, detailBean.getWarrantyCard());
    }

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return detailBean;
    }

    public void setAfterSaleDetailBean(AfterSaleDetailBean detailBean) {
        // The bean must be non-null, because loadWarrantyCard dereferences it without a check.
        this.detailBean = detailBean;

        loadWarrantyCard();
    }
}
