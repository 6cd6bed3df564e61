/*
 * Read-only panel for the repair step of an after-sale record, showing a description and, for an
 * on-site repair, a repair-sheet image that opens in a viewer when tapped. The XML constructor
 * inflates the layout, binds the widgets and registers this view as the image's click listener.
 * setAfterSaleDetailBean stores the record and runs fillData, which reads te_repair_in and then
 * te_repair_out. When the latter is present it shows the image block, loads the first image and
 * keeps its path in imagePath. onClick uses that path to open the viewer.
 */
package com.hj.app.galdaro.module.aftersale.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.ProcessBean;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.hj.app.galdaro.view.imagelayout.ImageType;

import java.util.ArrayList;
import java.util.List;

import app.aftersale.status.AfterSaleStatus;

public class AfterSaleTeRepairInView extends LinearLayout implements View.OnClickListener{

    private String tag = "AfterSaleTeRepairInView";
    private Context context;

    /** 售后详情Bean */
    private AfterSaleDetailBean afterSaleDetailBean;
    /** 现场描述输入框或者显示控件 */
    private EditText contentEt;
    /** 生成络安单图片 */
    private ImageView warrantyCardIv;
    /** 生成络安单图片布局 */
    private LinearLayout imageLl;
    /**
     * Path of the image last loaded into warrantyCardIv. It starts empty, so taps do nothing until
     * fillData sets it.
     */
    private String imagePath = "";

    public AfterSaleDetailBean getAfterSaleDetailBean() {
        return afterSaleDetailBean;
    }

    /**
     * Only the two-argument constructor inflates the layout and binds the widgets; this one leaves
     * them unset.
     */
    public AfterSaleTeRepairInView(Context context) {
        super(context);
    }

    public AfterSaleTeRepairInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation must precede initViews so the widgets exist when they are looked up.
        LayoutInflater.from(context).inflate(R.layout.after_sale_te_repair_in_view, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        contentEt = (EditText) this.findViewById(R.id.content_et);
        imageLl = (LinearLayout) this.findViewById(R.id.image_ll);
        warrantyCardIv = (ImageView) this.findViewById(R.id.warrantyCard_iv);
        // The image is the only widget wired to onClick.
        warrantyCardIv.setOnClickListener(this);
    }

    private void fillData() {
        ProcessBean process = AfterSaleStatus.findProcess("te_repair_in", afterSaleDetailBean);
        if (process != null) {
            // The in-shop step hides the image block and shows only its description.
            imageLl.setVisibility(View.GONE);
            contentEt.setText(ValueConverter.toStringValue(process.getContent()));
        }
        // This step is read second, so when both steps exist its content and visible image block
        // replace what the te_repair_in branch set.
        ProcessBean process2 = AfterSaleStatus.findProcess("te_repair_out", afterSaleDetailBean);
        if (process2 != null) {
            imageLl.setVisibility(View.VISIBLE);
            contentEt.setText(ValueConverter.toStringValue(process2.getContent()));
            String images = process2.getImages();
            if (!TextUtils.isEmpty(images)) {
                // Only the first of several comma-separated paths is shown and kept for the
                // viewer, so "a.jpg,b.jpg" gives imagePath "a.jpg".
                if (images.contains(",")) {
                    String[] split = images.split(",");
                    imagePath = split[0];
                    MediaUtils.loadImage(context, warrantyCardIv, split[0]);
                } else {
                    // With a single path, the whole string is used as is.
                    imagePath = images;
                    MediaUtils.loadImage(context, warrantyCardIv, images);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.warrantyCard_iv) {
            // The viewer opens only when a repair-sheet image was loaded.
            if (afterSaleDetailBean != null && !TextUtils.isEmpty(imagePath)) {
                // The viewer is given a one-item list holding the kept path, marked as a network
                // image.
                ImageLayoutBean imageBean = new ImageLayoutBean();
                imageBean.setFilePath(imagePath);
                imageBean.setImageType(ImageType.NetImage);
                List<ImageLayoutBean> list = new ArrayList<>();
                list.add(imageBean);
                // The view's context must be an Activity for this cast; index 0 opens the only
                // item.
                MediaUtils.showImageFragment((Activity) context, list, 0);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring height AT_MOST (1 << 29) - 1 px lets the content set the height; the width
        // spec is unchanged.
        final int sizeSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, sizeSpec);
    }

    /**
     * Each call stores the record and then refills the text, the image block's visibility and the
     * image.
     */
    public void setAfterSaleDetailBean(AfterSaleDetailBean afterSaleDetailBean) {
        this.afterSaleDetailBean = afterSaleDetailBean;
        fillData();

    }
}
