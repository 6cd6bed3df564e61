/*
 * Shows one warranty card received as a serialized WarrCardListBean in the launching Intent,
 * filling text fields and the card image from it. initData reads the bean and initViews looks up
 * the views, and bindData then copies the bean's values into those views, so the bean and the
 * views must both be set before bindData runs. Photos returned to onActivityResult are uploaded,
 * and a successful upload replaces imageUrl and reloads the image on the main thread. Tapping the
 * image opens a viewer for the current imageUrl.
 */
package com.hj.app.galdaro.module.warrantycard.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.tencent.cos.IUploadResultListener;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.warrantycard.bean.WarrCardListBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.ui.dialog.ChooseImageDialog;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.SdCardUtil;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.hj.app.galdaro.view.imagelayout.ImageType;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 保修卡详情页
 */
public class WarrCardDetailActivity extends BaseActivity implements HttpListener<String> {

    private TextView titleTv;
    private ImageView titleLeftIv;
    private LinearLayout selectCardLayout;
    private RelativeLayout cardLayout;
    private ImageView cardImageView;
    private EditText productSnEt;
    private EditText storeIdEt;
    private EditText goodsIdEt;
    private EditText inStorageTimeEt;
    private EditText outStorageTimeEt;
    private EditText buyTimeEt;
    private EditText storeAreaEt;
    private EditText storeAddressEt;
    private EditText storePhoneEt;
    private EditText buyerNameEt;
    private EditText buyerSexEt;
    private EditText buyerPhoneEt;
    private EditText buyerAgeEt;
    private EditText buyerJobEt;
    private EditText buyerAddressEt;
    private EditText checkStatusEt;

    /**
     * Card being shown; set from the Intent extra in initData and read by bindData without a null
     * check, so the "WarrCardListBean" extra must be present when this screen starts.
     */
    private WarrCardListBean warrCardBean;

    /**
     * URL of the card image. It starts empty, is set from the bean in bindData and is replaced by
     * onImageUploaded, and onClick opens no viewer while it is empty.
     */
    private String imageUrl = "";

    private long storeId = 0;
    private long goodsId = 0;

    private int buyerSex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set first so the views are already in place when the base onCreate
        // runs.
        setContentView(R.layout.warr_card_detail_activity);
        super.onCreate(savedInstanceState);

        // Runs after the base onCreate because it needs warrCardBean and every view field already
        // assigned.
        bindData();
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // Keeps the bean's ids, sex code and image URL in fields; imageUrl is what onClick shows
        // and what a later upload replaces.
        storeId = warrCardBean.getStoreId();
        goodsId = warrCardBean.getGoodsId();
        buyerSex = warrCardBean.getBuyerSex();
        imageUrl = warrCardBean.getImage();

        // A saved card already has an image, so the select area is hidden and the image frame
        // shown; onImageUploaded does the same swap.
        selectCardLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.VISIBLE);
        MediaUtils.loadImage(WarrCardDetailActivity.this, cardImageView, imageUrl);

        // Text values pass through ValueConverter.toStringValue. The store name is read only when
        // the bean carries a store object; otherwise that field stays blank.
        productSnEt.setText(ValueConverter.toStringValue(warrCardBean.getProductSn()));
        if (warrCardBean.getStore() != null) {
            storeIdEt.setText(ValueConverter.toStringValue(warrCardBean.getStore().getName()));
        }
        goodsIdEt.setText(ValueConverter.toStringValue(warrCardBean.getGoodsName()));
        // Each of the three timestamps is formatted only when it is greater than 9968027; a value
        // at or below it, such as 0, leaves the field empty.
        if (warrCardBean.getInStorageTime() > 9968027) {
            inStorageTimeEt.setText(DateUtil.formatDate(warrCardBean.getInStorageTime()));
        }
        if (warrCardBean.getOutStorageTime() > 9968027) {
            outStorageTimeEt.setText(DateUtil.formatDate(warrCardBean.getOutStorageTime()));
        }
        if (warrCardBean.getBuyTime() > 9968027) {
            buyTimeEt.setText(DateUtil.formatDate(warrCardBean.getBuyTime()));
        }
        storeAreaEt.setText(ValueConverter.toStringValue(warrCardBean.getStoreArea()));
        storeAddressEt.setText(ValueConverter.toStringValue(warrCardBean.getStoreAddress()));
        storePhoneEt.setText(ValueConverter.toStringValue(warrCardBean.getStorePhone()));
        buyerNameEt.setText(ValueConverter.toStringValue(warrCardBean.getBuyerName()));
        // Sex code 1 shows 女士 and 2 shows 先生; any other code leaves the field blank.
        if (warrCardBean.getBuyerSex() == 1) {
            buyerSexEt.setText("女士");
        } else if (warrCardBean.getBuyerSex() == 2) {
            buyerSexEt.setText("先生");
        }
        buyerPhoneEt.setText(ValueConverter.toStringValue(warrCardBean.getBuyerPhone()));
        // An age of 0 leaves the field blank instead of showing "0".
        if (warrCardBean.getBuyerAge() != 0) {
            buyerAgeEt.setText(ValueConverter.toStringValue(warrCardBean.getBuyerAge()));
        }
        buyerJobEt.setText(ValueConverter.toStringValue(warrCardBean.getBuyerJob()));
        buyerAddressEt.setText(ValueConverter.toStringValue(warrCardBean.getBuyerAddress()));
        // Check codes 0, 1 and 2 map to the same labels the list screen uses for its tabs; any
        // other value leaves the field blank.
        if (warrCardBean.getIsCheck() == 0) {
            checkStatusEt.setText("待标记");
        } else if (warrCardBean.getIsCheck() == 1) {
            checkStatusEt.setText("已标记");
        } else if (warrCardBean.getIsCheck() == 2) {
            checkStatusEt.setText("图片模糊");
        }
    }

    /**
     * Receives the stored image URL from an upload listener; a null or empty URL returns at once,
     * so the current image stays.
     */
    private void onImageUploaded(final String url) {
        try {
            if (url == null || url.isEmpty()) {
                return;
            }

            // Posting to the main looper keeps the toast, the field update and the view changes on
            // the UI thread, whatever thread the upload callback arrives on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(WarrCardDetailActivity.this, "保修卡上传成功");
                    Log.d(TAG, "保修卡Url: " + url);
                    // Replacing imageUrl makes the viewer in onClick show the newly uploaded
                    // image.
                    imageUrl = url;
                    selectCardLayout.setVisibility(View.GONE);
                    cardLayout.setVisibility(View.VISIBLE);
                    MediaUtils.loadImage(WarrCardDetailActivity.this, cardImageView, imageUrl);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Reads the card the caller passed under the key "WarrCardListBean"; the cast needs that
        // extra to be a WarrCardListBean.
        warrCardBean = (WarrCardListBean) getIntent().getSerializableExtra("WarrCardListBean");
    }

    @Override
    public void initListeners() {
        // Only the select area and the image get the listener here; the back icon is wired in
        // initViews.
        selectCardLayout.setOnClickListener(this);
        cardImageView.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("保修卡详情");
        titleLeftIv = (ImageView) findViewById(R.id.title_left_iv);
        titleLeftIv.setOnClickListener(this);

        selectCardLayout = (LinearLayout) findViewById(R.id.selectWarrantyCard_ll);
        cardLayout = (RelativeLayout) findViewById(R.id.warrantyCard_rl);
        cardImageView = (ImageView) findViewById(R.id.warrantyCard_iv);
        productSnEt = (EditText) findViewById(R.id.productSn_et);
        storeIdEt = (EditText) findViewById(R.id.storeId_et);
        goodsIdEt = (EditText) findViewById(R.id.goodsId_et);

        inStorageTimeEt = (EditText) findViewById(R.id.inStorageTime_et);
        outStorageTimeEt = (EditText) findViewById(R.id.outStorageTime_et);
        buyTimeEt = (EditText) findViewById(R.id.buyTime_et);
        storeAreaEt = (EditText) findViewById(R.id.storeArea_et);
        storeAddressEt = (EditText) findViewById(R.id.storeAddress_et);
        storePhoneEt = (EditText) findViewById(R.id.storePhone_et);
        buyerNameEt = (EditText) findViewById(R.id.buyerName_et);
        buyerSexEt = (EditText) findViewById(R.id.buyerSex_et);
        buyerPhoneEt = (EditText) findViewById(R.id.buyerPhone_et);
        buyerAgeEt = (EditText) findViewById(R.id.buyerAge_et);
        buyerJobEt = (EditText) findViewById(R.id.buyerJob_et);
        buyerAddressEt = (EditText) findViewById(R.id.buyerAddress_et);
        checkStatusEt = (EditText) findViewById(R.id.isCheck_et);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result, or one with no data Intent, is dropped before the request code is
        // checked.
        if (resultCode == RESULT_CANCELED || data == null) {
            return;
        }

        // Both handled codes read the photo list under "keyOfEasyPhotosResult" and upload only its
        // first photo through MediaUtils.uploadAvatar, passing the URL from a successful upload on
        // to onImageUploaded.
        switch (requestCode) {
            // Code 1 uploads the photo by the uri it was returned with.
            case 1:
                ArrayList<Photo> resultPhotosForCamera = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (resultPhotosForCamera != null && resultPhotosForCamera.size() > 0) {
                    MediaUtils.uploadAvatar(this, resultPhotosForCamera.get(0).uri, new IUploadResultListener() {
                        @Override
                        public void onSucceed(int requestCode, String imageUrl) {
                            onImageUploaded(imageUrl);
                        }

                        @Override
                        public void onFailed(int requestCode, String errorMessage) {
                        }
                    });
                }
                break;
            case 2:
                // Code 2 needs an SD card; without one it shows a toast and uploads nothing.
                if (!SdCardUtil.isSdCardAvailable()) {
                    Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_LONG).show();
                    break;
                }
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (resultPhotos != null && resultPhotos.size() > 0) {
                    // For code 2 the uri is rebuilt from the photo's file path with Uri.fromFile
                    // instead of using its uri field.
                    File avatarFile = new File(resultPhotos.get(0).path);
                    Uri fileUri = Uri.fromFile(avatarFile);
                    MediaUtils.uploadAvatar(this, fileUri, new IUploadResultListener() {
                        @Override
                        public void onSucceed(int requestCode, String imageUrl) {
                            onImageUploaded(imageUrl);
                        }

                        @Override
                        public void onFailed(int requestCode, String errorMessage) {
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.selectWarrantyCard_ll:
                // Opens the image chooser dialog with the upload title.
                new ChooseImageDialog(this,"上传保修卡图片").show();
                break;
            case R.id.warrantyCard_iv:
                // There is nothing to show until an image URL exists.
                if (TextUtils.isEmpty(imageUrl)) {
                    return;
                }

                // The URL is wrapped in a single ImageLayoutBean tagged LocalImage and shown at
                // index 0 of a one-item list.
                ImageLayoutBean vo = new ImageLayoutBean();
                vo.setFilePath(imageUrl);
                vo.setImageType(ImageType.LocalImage);

                List<ImageLayoutBean> imageList = new ArrayList<>();
                imageList.add(vo);

                MediaUtils.showImageFragment(this, imageList, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {

    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    @Override
    public void onError(String errorResult, int errorCode) {

    }

    @Override
    public void onSuccess() {

    }
}
