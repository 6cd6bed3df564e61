/*
 * The review targets the order's first item. Photos picked in the gallery come back in
 * onActivityResult and are uploaded by the ImageLayout into the images list, which submit later
 * reads. Submit requires non-empty text and joins each image's file path with commas. It then
 * posts the review and, on success, posts an OrderEvent on EventBus and closes.
 */
package com.galdaro.custclothes.module.mall.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.galdaro.custclothes.R;
import com.galdaro.custclothes.common.base.BaseActivity;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.galdaro.custclothes.common.remotecall.ApiPaths;
import com.galdaro.custclothes.common.remotecall.RemoteCallUtil;
import com.galdaro.custclothes.common.remotecall.ResponseCallback;
import com.galdaro.custclothes.common.utils.ImageUtils;
import com.galdaro.custclothes.common.utils.ToastHelper;
import com.galdaro.custclothes.common.view.imagelayout.ImageLayout;
import com.galdaro.custclothes.module.mall.bean.OrderEvent;
import com.galdaro.custclothes.module.mall.bean.OrderItemBean;
import com.galdaro.custclothes.module.mall.bean.OrderListBean;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价：文字加最多3张图片，图片选好即上传，intent 参数 OrderListBean
 */
public class OrderCommentActivity extends BaseActivity {
    /**
     * List shared with imageLayout through bindImages; submit reads its entries.
     */
    private final List<ImageLayoutBean> images = new ArrayList<>();
    private ImageLayout imageLayout;
    private OrderItemBean item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_order_comment_activity);
        initTitleBar();
        titleText.setText("评价");
        OrderListBean order = (OrderListBean) getIntent().getSerializableExtra("OrderListBean");
        // Only the first order item is reviewed, so an order with no items throws here.
        item = order.getOrderItemList().get(0);
        ((TextView) findViewById(R.id.productName_tv)).setText(item.getProductName());
        imageLayout = findViewById(R.id.imageList_il);
        // Binding this same list instance is what lets images added by the layout show up at
        // submit time.
        imageLayout.bindImages(images, true, null);
        EditText contentEdit = findViewById(R.id.content_et);
        findViewById(R.id.submit_btn).setOnClickListener(v -> {
            String content = contentEdit.getText().toString().trim();
            // Empty or whitespace-only text shows a toast and sends nothing.
            if (TextUtils.isEmpty(content)) {
                ToastHelper.showShortToast(this, "请输入评价内容");
                return;
            }
            List<String> urls = new ArrayList<>();
            for (ImageLayoutBean image : images) {
                // Each bound image contributes its getFilePath value, in list order.
                urls.add(image.getFilePath());
            }
            JSONObject object = new JSONObject();
            object.put("orderId", order.getId());
            object.put("orderItemId", item.getId());
            object.put("content", content);
            // For example, two images a and b give a,b, and no images give an empty string.
            object.put("images", TextUtils.join(",", urls));
            // The clicked button is passed along as the view for this request.
            RemoteCallUtil.postWithView(this, v, ApiPaths.COMMENT_ADD, object.toJSONString(), new ResponseCallback() {
                @Override
                public void onSuccess(String apiPath, String result) {
                    ToastHelper.showShortToast(OrderCommentActivity.this, "评价成功");
                    OrderEvent orderEvent = new OrderEvent();
                    // The event carries refresh flag 1, and subscribers decide what to reload.
                    orderEvent.setOrderReflush(1);
                    EventBus.getDefault().post(orderEvent);
                    // The screen closes only on success; on error it stays open with the typed
                    // text intact.
                    finish();
                }

                @Override
                public void onError(String apiPath, int code, String msg) {
                }
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK are checked, so a cancelled picker does nothing.
        if (requestCode == ImageUtils.REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> paths = new ArrayList<>();
            // The picked photos are reduced to their local file paths.
            for (Photo photo : data.<Photo>getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS)) {
                paths.add(photo.path);
            }
            // comment is passed as the store name. On success the layout's empty state is
            // refreshed, and on error the message is shown as a toast.
            imageLayout.uploadImages("comment", paths, new ResponseCallback() {
                @Override
                public void onSuccess(String apiPath, String result) {
                    imageLayout.updateEmptyState();
                }

                @Override
                public void onError(String apiPath, int code, String msg) {
                    ToastHelper.showShortToast(OrderCommentActivity.this, msg);
                }
            });
        }
    }
}
