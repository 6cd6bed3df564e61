/*
 * Form for reporting a repair result on an after-sale order, with an optional photo of the repair
 * service sheet. setData stores the activity and order, and shows the photo area only when the
 * order status is te_repair_out. Tapping the photo area opens ChooseImageDialog, and the uploaded
 * URL arrives through setImg, which stores it in imageUrl for submit to include. submit() posts to
 * teRepairInUrl or teRepairOutUrl depending on the status, both under request code 111. A reply
 * with that code shows a success toast, posts AFTER_SALE_REFRESH and finishes the activity.
 */
package com.hj.app.galdaro.module.aftersale.view;

import android.app.Activity;
import app.common.ApiUrls;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleBean;
import com.hj.app.galdaro.ui.dialog.ChooseImageDialog;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.ToastUtil;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;

import org.greenrobot.eventbus.EventBus;

public class HandleTeRepairInView extends LinearLayout implements HttpListener<String>, View.OnClickListener {
    private Context context;
    private String tag = HandleTeRepairInView.class.getSimpleName();
    private Activity activity;

    private EditText contentEdit;
    private LinearLayout imageLayout;
    private LinearLayout warrantyLayout;
    private ImageView warrantyImage;
    /**
     * Stays empty until setImg receives a non-empty URL; submit treats an empty value as no sheet
     * uploaded.
     */
    private String imageUrl = "";
    private AfterSaleBean afterSaleBean;

    public HandleTeRepairInView(Context context) {
        super(context);
    }

    public HandleTeRepairInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before initViews looks up the image and warranty views.
        LayoutInflater.from(context).inflate(R.layout.handle_te_repair_in_view, this);
        this.context = context;
        initViews();
    }


    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.content_et);
        imageLayout = findViewById(R.id.image_ll);
        warrantyLayout = findViewById(R.id.selectWarrantyCard_ll);
        warrantyImage = findViewById(R.id.warrantyCard_iv);
        // The picker row and the preview image open the same dialog, so the sheet can be picked
        // again after a preview is shown.
        warrantyLayout.setOnClickListener(this);
        warrantyImage.setOnClickListener(this);
    }

    public AfterSaleBean getAfterSaleBean() {
        return afterSaleBean;
    }

    public void setData(Activity activity, AfterSaleBean afterSaleBean) {
        this.activity = activity;
        this.afterSaleBean = afterSaleBean;
        // Calling equals on the constant means a null status just hides the photo area.
        if ("te_repair_out".equals(afterSaleBean.getStatus())) {
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }

    public void submit() {
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入维修反馈结果");
            return;
        }
        // The sheet is required only for te_repair_out; for te_repair_in an empty imageUrl passes.
        if ("te_repair_out".equals(afterSaleBean.getStatus()) && TextUtils.isEmpty(imageUrl)) {
            ToastUtil.showToast(context, "请上传维修服务单");
            return;
        }
        JSONObject object = new JSONObject();
        object.put("orderId", afterSaleBean.getId());
        object.put("content", contentEdit.getText().toString().trim());
        // Only these two statuses post anything; for any other status submit returns with no
        // request and no toast. Both branches use code 111, so the single case in onSucceed covers
        // both.
        if ("te_repair_in".equals(afterSaleBean.getStatus())) {
            RemoteCallUtil.postJsonNoView(activity, ApiUrls.teRepairInUrl, 111, object.toJSONString(), this);
        } else if ("te_repair_out".equals(afterSaleBean.getStatus())) {
            object.put("images", imageUrl);
            RemoteCallUtil.postJsonNoView(activity, ApiUrls.teRepairOutUrl, 111, object.toJSONString(), this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectWarrantyCard_ll:
            case R.id.warrantyCard_iv:
                new ChooseImageDialog(activity, "上传维修服务单").show();
                break;
        }
    }

    /**
     * The size is shifted right by two to fit beside the two mode bits of a measure spec. AT_MOST
     * with 536870911 lets the view report its full height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受父布局限制，完整展开内容
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * Code 111 covers both the te_repair_in and te_repair_out submissions; other codes are
     * ignored.
     */
    @Override
    public void onSucceed(int what, Response<String> response) {
        switch (what) {
            case 111:
                ToastUtil.showToast(context, "操作成功");
                EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);
                activity.finish();
                break;
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    /**
     * 上传图片的回调
     */
    public void setImg(final String url) {
        try {
            if (url == null || url.isEmpty())
                return;
            // A null or empty url has already returned with no change. Posting to the main looper
            // keeps the view updates on the UI thread, whichever thread calls setImg.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(activity, "维修服务单上传成功");
                    Log.d(tag, "维修服务单Url: " + url);
                    imageUrl = url;
                    // The picker row is hidden and the loaded preview is shown in its place. A
                    // later call replaces both imageUrl and the image.
                    warrantyLayout.setVisibility(View.GONE);
                    warrantyImage.setVisibility(View.VISIBLE);
                    MediaUtils.loadImage(activity, warrantyImage, imageUrl);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
