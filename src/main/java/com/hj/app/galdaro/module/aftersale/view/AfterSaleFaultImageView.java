/*
 * Read-only panel that shows an after-sale record's fault text and its photos and optional video
 * in one ImageLayout grid. The constructor inflates the layout, binds the views and hands the
 * ImageLayout an empty list. setAfterSaleDetailBean then adds to that same list object and asks
 * the layout to redraw. Because the ImageLayout holds this list, entries are added in place rather
 * than by passing a new list.
 */
package com.hj.app.galdaro.module.aftersale.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.imagelayout.ImageLayout;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.hj.app.galdaro.view.imagelayout.ImageType;

import java.util.ArrayList;
import java.util.List;

/***
 * 故障与图片信息
 */
public class AfterSaleFaultImageView extends LinearLayout implements View.OnClickListener {
    private String TAG = AfterSaleFaultImageView.class.getSimpleName();
    private Context context;

    /**
     * Record last passed to setAfterSaleDetailBean; fillData reads it without a null check, so it
     * must be set through that setter.
     */
    private AfterSaleDetailBean detailBean;

    private EditText faultInfoEditText;
    private ImageLayout imageLayout;

    //-data
    private List<ImageLayoutBean> imageBeans;
    //-data

    public AfterSaleFaultImageView(Context context) {
        // Inflates nothing and binds no views, so fillData has no fields to write into on an
        // instance built this way; XML inflation uses the two-argument constructor below.
        super(context);
    }

    public AfterSaleFaultImageView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.after_sale_fault_image_view, this);
        this.context = context;

        bindViews();
        // Must run after bindViews, because it hands the list to imageLayout, which is still null
        // before binding.
        initImageList();
    }

    //
    // init
    //
    private void initImageList() {
        imageBeans = new ArrayList<>();
        imageLayout.setImageList(imageBeans);
    }

    //
    // bind, fill
    //
    private void bindViews() {
        faultInfoEditText = findViewById(R.id.faultInfo_et);
        imageLayout = findViewById(R.id.imageList_il);
    }

    /**
     * Appends to the list shared with imageLayout without clearing it, so a second call adds its
     * entries after those of the first. Within one call, the video entry follows all images.
     */
    private void fillData() {
        // 故障信息
        faultInfoEditText.setText(ValueConverter.toStringValue(detailBean.getFaultInfo()));
        // 图片列表
        if (!TextUtils.isEmpty(detailBean.getImages())) {
            // The images field holds comma-separated URLs; for example, "a.jpg,b.jpg" yields two
            // NetImage entries in that order.
            for (String imageUrl : detailBean.getImages().split(",")) {
                ImageLayoutBean imageBean = new ImageLayoutBean();
                imageBean.setFilePath(imageUrl);
                imageBean.setImageType(ImageType.NetImage);
                imageBeans.add(imageBean);
            }

            imageLayout.refreshImageLayout();
        }
        // 视频
        if (!TextUtils.isEmpty(detailBean.getVideo())) {
            ImageLayoutBean videoBean = new ImageLayoutBean();
            videoBean.setFilePath(detailBean.getVideo());
            videoBean.setImageType(ImageType.NetVedio);
            imageBeans.add(videoBean);

            // Refreshes a second time so the video shows even when there were no images and the
            // first refresh was skipped.
            imageLayout.refreshImageLayout();
        }
    }

    //
    // interface click
    //
    @Override
    public void onClick(View v) {
    }

    //
    // set,get
    //
    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return detailBean;
    }

    public void setAfterSaleDetailBean(AfterSaleDetailBean detailBean) {
        this.detailBean = detailBean;
        fillData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Offers the height as AT_MOST a huge value (Integer.MAX_VALUE >> 2 = 536870911), so the
        // view takes its full content height even inside a parent that would limit or leave it
        // unbounded. The shift keeps the size within the bits MeasureSpec leaves beside its 2-bit
        // mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
