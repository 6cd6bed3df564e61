/*
 * Lets the user enter a warranty card record and posts it as JSON to either the add or the update
 * endpoint. In edit mode the form is first filled from a WarrCardListBean passed in the intent.
 * Clicks on the form rows open pickers: a barcode scanner, store and goods list screens, date
 * pop-ups and bottom choice dialogs. Their results land in onActivityResult or in listener
 * callbacks and are written into the edit texts and a few id/code fields. The card image is
 * uploaded as soon as it is picked, and its returned URL is stored in imageUrl. submit reads all
 * of this state back, and onSucceed closes the screen once the server replies.
 */
package com.hj.app.galdaro.module.warrantycard.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.google.zxing.activity.CaptureActivity;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.bridge.tencent.cos.IUploadResultListener;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.aftersale.bean.GoodsDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.StoreDetailBean;
import com.hj.app.galdaro.module.aftersale.ui.GoodsListActivity;
import com.hj.app.galdaro.module.aftersale.ui.StoreListActivity;
import com.hj.app.galdaro.module.warrantycard.bean.WarrCardListBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.ui.dialog.ChooseImageDialog;
import com.hj.app.galdaro.util.DateUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.SdCardUtil;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.PermissionChecker;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.BottomDialogAdapter;
import com.hj.app.galdaro.view.BottomDialogItemBean;
import com.hj.app.galdaro.view.DialogManager;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.hj.app.galdaro.view.imagelayout.ImageType;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yolanda.nohttp.rest.Response;

import app.common.EventType;
import app.common.PermissionGroups;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * All clicks, including the back arrow bound in initViews, go through onClick, and all network
 * replies come back through the HttpListener methods keyed by the what value passed in submit.
 */
public class UploadWarrCardDetailActivity extends BaseActivity implements HttpListener<String> {

    private TextView titleText;
    private ImageView backImage, cardImage, deleteImage, barCodeImage;
    private LinearLayout selectCardLayout;
    private RelativeLayout cardLayout;
    private EditText productSnEdit, storeEdit, goodsEdit, inStorageTimeEdit, outStorageTimeEdit, buyTimeEdit, storeAreaEdit, storeAddressEdit, storePhoneEdit
            , buyerNameEdit, buyerSexEdit, buyerPhoneEdit, buyerAgeEdit, buyerJobEdit, buyerAddressEdit, isCheckEdit;
    private Button submitButton;

    /**
     * Built lazily on the first tap of each row and then reused, so the dialog shows the same
     * items each time.
     */
    private List<BottomDialogItemBean> buyerSexItems, isCheckItems;

    /**
     * Empty means no card image; submit refuses to send until an upload has set this to the
     * returned URL.
     */
    private String imageUrl = "";
    /**
     * These three codes are distinct from the image-pick codes 1 and 2, so a scan, store or goods
     * result never also matches the switch at the end of onActivityResult.
     */
    private int scanRequestCode = 10001;
    private int storeRequestCode = 10002;
    private int goodsRequestCode = 10003;
    /**
     * Zero means nothing picked; submit treats a zero storeId as a missing store and omits goods
     * while goodsId is zero.
     */
    private long storeId = 0, goodsId = 0;
    /**
     * buyerSex 0 means unset and is never sent; isCheck starts at 1, which matches the label
     * initViews writes into isCheckEdit, so a new card is sent with 1 unless the user changes it.
     */
    private int buyerSex = 0, isCheck = 1;
    /**
     * Only assigned in edit mode; submit reads its id when isEdit is true.
     */
    private WarrCardListBean warrCardBean;

    private PermissionChecker mChecker;     // 权限检测器

    /**
     * “检测多个权限” 的辅助函数
     *
     * @param permissions 权限列表
     * @return 只要有一个权限禁止，返回 false，否则返回 true
     */
    private boolean isCanUse(int[] permissions) {
        // An empty result array has no denied entry and so counts as usable.
        for (int value : permissions) {
            if (value == PackageManager.PERMISSION_DENIED) {
                // 只要有一个权限禁止，返回 false
                return false;
            }
        }
        // 遍历完没有禁止的权限，返回 true
        return true;
    }

    /**
     * 是否编辑
     */
    private boolean isEdit = false;

    @Override
    public void initData() {
        // Defaults to false, so an intent without the extra opens the form in add mode.
        isEdit = (boolean) getIntent().getBooleanExtra("isEdit", false);
    }

    @Override
    public void initListeners() {
        // Each of these views is handled by id in onClick; a view added here also needs a case
        // there.
        selectCardLayout.setOnClickListener(this);
        cardImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        barCodeImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        storeEdit.setOnClickListener(this);
        goodsEdit.setOnClickListener(this);
        buyTimeEdit.setOnClickListener(this);
        inStorageTimeEdit.setOnClickListener(this);
        outStorageTimeEdit.setOnClickListener(this);
        buyerSexEdit.setOnClickListener(this);
        isCheckEdit.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        titleText = (TextView) findViewById(R.id.title_tv);
        // Add-mode title; fillEditFields replaces it and the button text when editing.
        titleText.setText("新增保修卡");
        backImage = (ImageView) findViewById(R.id.title_left_iv);
        backImage.setOnClickListener(this);
        selectCardLayout = (LinearLayout) findViewById(R.id.selectWarrantyCard_ll);
        cardLayout = (RelativeLayout) findViewById(R.id.warrantyCard_rl);
        cardImage = (ImageView) findViewById(R.id.warrantyCard_iv);
        deleteImage = (ImageView) findViewById(R.id.delete_iv);
        productSnEdit = (EditText) findViewById(R.id.productSn_et);
        barCodeImage = (ImageView) findViewById(R.id.barCode_iv);
        submitButton = (Button) findViewById(R.id.submit_btn);
        storeEdit = (EditText) findViewById(R.id.storeId_et);
        goodsEdit = (EditText) findViewById(R.id.goodsId_et);
        inStorageTimeEdit = (EditText) findViewById(R.id.inStorageTime_et);
        outStorageTimeEdit = (EditText) findViewById(R.id.outStorageTime_et);
        buyTimeEdit = (EditText) findViewById(R.id.buyTime_et);
        storeAreaEdit = (EditText) findViewById(R.id.storeArea_et);
        storeAddressEdit = (EditText) findViewById(R.id.storeAddress_et);
        storePhoneEdit = (EditText) findViewById(R.id.storePhone_et);
        buyerNameEdit = (EditText) findViewById(R.id.buyerName_et);
        buyerSexEdit = (EditText) findViewById(R.id.buyerSex_et);
        buyerPhoneEdit = (EditText) findViewById(R.id.buyerPhone_et);
        buyerAgeEdit = (EditText) findViewById(R.id.buyerAge_et);
        buyerJobEdit = (EditText) findViewById(R.id.buyerJob_et);
        buyerAddressEdit = (EditText) findViewById(R.id.buyerAddress_et);
        isCheckEdit = (EditText) findViewById(R.id.isCheck_et);
        // Shows the label for the default isCheck value of 1 so that submit, which sends isCheck
        // only when this text is non-empty, includes it.
        isCheckEdit.setText("已标记");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan branch does not look at resultCode; any returned intent is read, and an empty
        // result only shows a toast and leaves the serial field as it was.
        if (scanRequestCode == requestCode && data != null) {
            // 处理二维码扫描结果
            String result = data.getStringExtra("qrcode_result");
            Log.d(TAG, "扫码结果: " + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showToast(this, "无效的流水码");
                return;
            }
            productSnEdit.setText(result);
        } else if (storeRequestCode == requestCode && resultCode == RESULT_OK && data != null) {
            // 门店
            StoreDetailBean storeDetailBean = (StoreDetailBean) data.getSerializableExtra("StoreDetailBean");
            // The store name, phone and address come from the picked store and overwrite whatever
            // the user typed; the phone is left alone when the store has no contacts object.
            storeId = storeDetailBean.getId();
            storeEdit.setText(ValueConverter.toStringValue(storeDetailBean.getName()));
            if (storeDetailBean.getContacts() != null) {
                storePhoneEdit.setText(ValueConverter.toStringValue(storeDetailBean.getContacts().getTel()));
            }
            storeAddressEdit.setText(ValueConverter.toStringValue(storeDetailBean.getAddress()));
        } else if (goodsRequestCode == requestCode && resultCode == RESULT_OK && data != null) {
            // 商品
            GoodsDetailBean goodsDetailBean = (GoodsDetailBean) data.getSerializableExtra("GoodsDetailBean");
            // Stored together with the name so submit can send both; submit skips goods if either
            // is empty or zero.
            goodsId = goodsDetailBean.getId();
            goodsEdit.setText(ValueConverter.toStringValue(goodsDetailBean.getName()));
        }

        // 判断是否操作了返回键
        if (resultCode == 0 || data == null) {
            // 点击了取消
            return;
        }
        // Both cases read a Photo list under the same extra key and upload only the first photo;
        // they differ only in whether the photo's uri or its file path is used.
        switch (requestCode) {
            case 1:
                ArrayList<Photo> resultPhoto1 = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (resultPhoto1 != null && resultPhoto1.size() > 0 ) {
                    // On success the returned URL goes to showUploadedImage; a failed upload
                    // leaves imageUrl and the layouts unchanged, with no message.
                    MediaUtils.uploadAvatar(this, resultPhoto1.get(0).uri, new IUploadResultListener() {
                        @Override
                        public void onSucceed(int i, String s) {
                            showUploadedImage(s);
                        }

                        @Override
                        public void onFailed(int i, String s) {

                        }
                    });
                }
                break;
            case 2:
                // Without an SD card the path-based pick is not uploaded and only a toast is
                // shown.
                if (SdCardUtil.isSdCardAvailable()) {
                    ArrayList<Photo> resultPhoto2 = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (resultPhoto2 != null && resultPhoto2.size() > 0 ) {
                        String path = resultPhoto2.get(0).path;
                        MediaUtils.uploadAvatar(this, Uri.fromFile(new File(path)), new IUploadResultListener() {
                            @Override
                            public void onSucceed(int i, String s) {
                                showUploadedImage(s);
                            }

                            @Override
                            public void onFailed(int i, String s) {

                            }
                        });
                    }
                } else {
                    Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * A null or empty URL is ignored. Otherwise the UI update is posted to the main looper, so it
     * runs on the main thread whatever thread delivers the upload callback.
     */
    private void showUploadedImage(String downloadURL) {
        try {
            if (downloadURL != null && !downloadURL.isEmpty()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(UploadWarrCardDetailActivity.this, "保修卡上传成功");
                        Log.d(TAG, "保修卡Url: " + downloadURL);
                        // Setting imageUrl here is what later allows submit to pass the image
                        // check.
                        imageUrl = downloadURL;
                        selectCardLayout.setVisibility(View.GONE);
                        cardLayout.setVisibility(View.VISIBLE);
                        MediaUtils.loadImage(UploadWarrCardDetailActivity.this, cardImage, imageUrl);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectWarrantyCard_ll:
                new ChooseImageDialog(this, "上传保修卡图片").show();
                break;
            case R.id.warrantyCard_iv:
                // 查看大图
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageLayoutBean imageLayoutBean = new ImageLayoutBean();
                    imageLayoutBean.setFilePath(imageUrl);
                    imageLayoutBean.setImageType(ImageType.LocalImage);
                    List<ImageLayoutBean> imageLayoutBeans = new ArrayList<>();
                    imageLayoutBeans.add(imageLayoutBean);
                    MediaUtils.showImageFragment(this, imageLayoutBeans, 0);
                }
                break;
            case R.id.delete_iv:
                // Clearing the URL makes submit require a new upload; the picker row is shown
                // again in place of the preview.
                imageUrl = "";
                cardLayout.setVisibility(View.GONE);
                selectCardLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.submit_btn:
                submit();
                break;
            case R.id.barCode_iv:
                // When camera permission is missing, the scanner is not opened; the user is asked,
                // and must tap the barcode icon again after granting.
                if (mChecker.lacksPermissions(PermissionGroups.cameraPermissions)) {
                    DialogManager.newAskDialog(this, "温馨提示", "为了让您完整体验保修卡功能,请允许应用调用摄像头进行拍照.",
                            new DialogManager.IDialogButtonClickListener() {
                                @Override
                                public void onNegativeButtonClick() {
                                    ToastUtil.showToast(UploadWarrCardDetailActivity.this, "您将无法完整体验保修卡功能!");
                                }

                                @Override
                                public void onPositiveButtonClick() {
                                    // Request code 0 is shared with the storage request in
                                    // onCreate; onRequestPermissionsResult treats both the same
                                    // way.
                                    ActivityCompat.requestPermissions(UploadWarrCardDetailActivity.this,
                                            PermissionGroups.cameraPermissions, 0);
                                }
                            });
                    return;
                }
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, scanRequestCode);
                break;
            case R.id.storeId_et:
                startActivityForResult(new Intent(this, StoreListActivity.class), storeRequestCode);
                break;
            case R.id.goodsId_et:
                startActivityForResult(new Intent(this, GoodsListActivity.class), goodsRequestCode);
                break;
            case R.id.inStorageTime_et:
                // Each of the three date rows uses the same picker setup and stores only the
                // picker's date text; submit later appends a midnight time to it.
                new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        inStorageTimeEdit.setText(dateDesc);
                    }
                }).textConfirm("确定").textCancel("取消").colorCancel(Color.parseColor("#999999")).colorConfirm(Color.parseColor("#009900")).minYear(2000).build().showPopWin(this);
                break;
            case R.id.outStorageTime_et:
                new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        outStorageTimeEdit.setText(dateDesc);
                    }
                }).textConfirm("确定").textCancel("取消").colorCancel(Color.parseColor("#999999")).colorConfirm(Color.parseColor("#009900")).minYear(2000).build().showPopWin(this);
                break;
            case R.id.buyTime_et:
                new DatePickerPopWin.Builder(this, new DatePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                        buyTimeEdit.setText(dateDesc);
                    }
                }).textConfirm("确定").textCancel("取消").colorCancel(Color.parseColor("#999999")).colorConfirm(Color.parseColor("#009900")).minYear(2000).build().showPopWin(this);
                break;
            case R.id.buyerSex_et:
                // Item id 1 carries the first label and id 2 the second; fillEditFields uses the
                // same mapping when it turns a stored code back into text.
                if (buyerSexItems == null || buyerSexItems.size() == 0) {
                    buyerSexItems = new ArrayList<>();
                    BottomDialogItemBean manItem = new BottomDialogItemBean();
                    manItem.setId("1");
                    manItem.setName("女士");
                    buyerSexItems.add(manItem);
                    BottomDialogItemBean womanItem = new BottomDialogItemBean();
                    womanItem.setId("2");
                    womanItem.setName("先生");
                    buyerSexItems.add(womanItem);
                }
                DialogManager.newBottomDialog(this, buyerSexItems, new BottomDialogAdapter.IDialogItemClickListener() {
                    @Override
                    public void dialogItemClickListener(BottomDialogItemBean item) {
                        // The chosen id string becomes the numeric code that submit sends, e.g.
                        // the item with id "2" sets buyerSex to 2.
                        buyerSex = ValueConverter.toInteger(item.getId());
                        buyerSexEdit.setText(item.getName());
                    }
                });
                break;
            case R.id.isCheck_et:
                // Ids 0, 1 and 2 map to the three labels; fillEditFields reverses this mapping
                // with a ternary.
                if (isCheckItems == null || isCheckItems.size() == 0) {
                    isCheckItems = new ArrayList<>();
                    BottomDialogItemBean manItem = new BottomDialogItemBean();
                    manItem.setId("0");
                    manItem.setName("待标记");
                    isCheckItems.add(manItem);
                    BottomDialogItemBean womanItem = new BottomDialogItemBean();
                    womanItem.setId("1");
                    womanItem.setName("已标记");
                    isCheckItems.add(womanItem);
                    BottomDialogItemBean neWomanItem = new BottomDialogItemBean();
                    neWomanItem.setId("2");
                    neWomanItem.setName("图片模糊");
                    isCheckItems.add(neWomanItem);
                }
                DialogManager.newBottomDialog(this, isCheckItems, new BottomDialogAdapter.IDialogItemClickListener() {
                    @Override
                    public void dialogItemClickListener(BottomDialogItemBean item) {
                        isCheck = ValueConverter.toInteger(item.getId());
                        isCheckEdit.setText(item.getName());
                    }
                });
                break;
            case R.id.title_left_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Validation stops at the first failure in this order: serial code, store, image. Each failure
     * shows a toast and sends nothing.
     */
    private void submit() {
        String productSn = productSnEdit.getText().toString().trim();
        if (TextUtils.isEmpty(productSn)) {
            ToastUtil.showToast(this, "请输入流水码");
            return;
        }
        // A store needs both the displayed name and a non-zero id; in edit mode the id comes from
        // the bean, so an unchanged store still passes.
        if (TextUtils.isEmpty(storeEdit.getText().toString().trim()) || storeId == 0) {
            ToastUtil.showToast(this, "请选择门店");
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtil.showToast(this, "请上传保修卡");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("productSn", productSn);
        jsonObject.put("storeId", storeId);
        jsonObject.put("image", imageUrl);
        // Optional fields are added only when their text is non-empty, so a cleared field is left
        // out of the body rather than sent as an empty string.
        if (!TextUtils.isEmpty(goodsEdit.getText().toString().trim()) && goodsId != 0) {
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("goodsName", goodsEdit.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(inStorageTimeEdit.getText().toString().trim())) {
            // The picker's date text is sent with " 00:00:00" appended, so a picked date D goes
            // out as "D 00:00:00".
            jsonObject.put("inStorageTime", inStorageTimeEdit.getText().toString().trim() + " 00:00:00");
        }
        if (!TextUtils.isEmpty(outStorageTimeEdit.getText().toString().trim())) {
            jsonObject.put("outStorageTime", outStorageTimeEdit.getText().toString().trim() + " 00:00:00");
        }
        if (!TextUtils.isEmpty(buyTimeEdit.getText().toString().trim())) {
            jsonObject.put("buyTime", buyTimeEdit.getText().toString().trim() + " 00:00:00");
        }
        if (!TextUtils.isEmpty(storeAreaEdit.getText().toString().trim())) {
            jsonObject.put("storeArea", storeAreaEdit.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(storeAddressEdit.getText().toString().trim())) {
            jsonObject.put("storeAddress", storeAddressEdit.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(storePhoneEdit.getText().toString().trim())) {
            jsonObject.put("storePhone", storePhoneEdit.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(buyerNameEdit.getText().toString().trim())) {
            jsonObject.put("buyerName", buyerNameEdit.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(buyerPhoneEdit.getText().toString().trim())) {
            jsonObject.put("buyerPhone", buyerPhoneEdit.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(buyerAgeEdit.getText().toString().trim())) {
            // Age is sent as the trimmed string typed by the user, not as a number.
            jsonObject.put("buyerAge", buyerAgeEdit.getText().toString().trim());
        }
        // Both checks are needed: in edit mode a stored code other than 1 or 2 leaves the text
        // empty, and then no sex is sent even though buyerSex is non-zero.
        if (!TextUtils.isEmpty(buyerSexEdit.getText().toString().trim()) && buyerSex != 0) {
            jsonObject.put("buyerSex", buyerSex);
        }
        if (!TextUtils.isEmpty(buyerJobEdit.getText().toString().trim())) {
            jsonObject.put("buyerJob", buyerJobEdit.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(buyerAddressEdit.getText().toString().trim())) {
            jsonObject.put("buyerAddress", buyerAddressEdit.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(isCheckEdit.getText().toString().trim())) {
            jsonObject.put("isCheck", isCheck);
        }
        // The what value 2 or 1 passed here is what onSucceed uses to tell an update from an add.
        if (isEdit) {
            // Requires warrCardBean, which onCreate only sets when isEdit is true.
            jsonObject.put("id", warrCardBean.getId());
            RemoteCallUtil.postJsonNoView(this, ApiUrls.warrantyCardUpdateUrl, 2, jsonObject.toJSONString(), this);
        } else {
            RemoteCallUtil.postJsonNoView(this, ApiUrls.warrantyCardAddUrl, 1, jsonObject.toJSONString(), this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes first, so the view tree exists before super.onCreate and before the
        // permission and edit-mode steps below.
        setContentView(R.layout.upload_warr_card_detail_activity);
        super.onCreate(savedInstanceState);
        /**
         * 创建权限检测器
         */
        mChecker = new PermissionChecker(UploadWarrCardDetailActivity.this);
        /**
         * 检测某些权限是否缺失
         */
        if (mChecker.lacksPermissions(PermissionGroups.storagePermissions)) {
            DialogManager.newAskDialog(this, "温馨提示", "为了让您完整体验保修卡功能,请允许应用读取您手机本地的文件.",
                    new DialogManager.IDialogButtonClickListener() {
                        @Override
                        public void onNegativeButtonClick() {
                            ToastUtil.showToast(UploadWarrCardDetailActivity.this, "您将无法完整体验上传保修卡功能!");
                        }

                        @Override
                        public void onPositiveButtonClick() {
                            ActivityCompat.requestPermissions(UploadWarrCardDetailActivity.this, PermissionGroups.storagePermissions, 0);
                        }
                    });
        }
        // Depends on isEdit having been read by initData and on the views having been bound by
        // initViews before this point, because fillEditFields writes into them.
        if (isEdit) {
            warrCardBean = (WarrCardListBean) getIntent().getSerializableExtra("WarrCardListBean");
            fillEditFields();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] paramArrayOfInt) {
        super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
        // Any denied entry in the result shows one long toast; nothing is retried and no feature
        // is disabled here.
        if (!isCanUse(paramArrayOfInt)) {
            Toast.makeText(this, "已禁止该权限，如有功能异常，可在应用软件管理中将权限设为允许", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // Both successful outcomes post the same refresh event so other screens can reload the
        // card list, then close this screen; any other what value is ignored.
        if (1 == what) {
            ToastUtil.showToast(this, "上传保修卡成功");
            EventBus.getDefault().post(EventType.WARRANTY_CARD_REFRESH);
            finish();
        } else if (2 == what) {
            ToastUtil.showToast(this, "修改保修卡成功");
            EventBus.getDefault().post(EventType.WARRANTY_CARD_REFRESH);
            finish();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {

    }

    @Override
    public void onError(String msg, int what) {

    }

    @Override
    public void onSuccess() {

    }

    /**
     * 填充编辑字段
     */
    private void fillEditFields() {
        submitButton.setText("修改保修卡");
        titleText.setText("修改保修卡");
        // The ids, the sex code and the check status are copied from the bean so that a submit
        // without new picks sends the stored values.
        storeId = warrCardBean.getStoreId();
        goodsId = warrCardBean.getGoodsId();
        buyerSex = warrCardBean.getBuyerSex();
        isCheck = warrCardBean.getIsCheck();
        // Code 0 and code 2 get their own labels, and any other value, including 1, shows the
        // "marked" label.
        isCheckEdit.setText(isCheck == 0 ? "待标记" : isCheck == 2 ? "图片模糊" : "已标记");
        // Setting imageUrl from the bean lets an unchanged edit pass the image check in submit.
        imageUrl = warrCardBean.getImage();
        selectCardLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.VISIBLE);
        MediaUtils.loadImage(this, cardImage, imageUrl);
        productSnEdit.setText(ValueConverter.toStringValue(warrCardBean.getProductSn()));
        // The store name comes from the nested store object; if it is null the name field stays
        // empty while storeId is still set, and submit then asks for a store.
        if (warrCardBean.getStore() != null) {
            storeEdit.setText(ValueConverter.toStringValue(warrCardBean.getStore().getName()));
        }
        goodsEdit.setText(ValueConverter.toStringValue(warrCardBean.getGoodsName()));
        // Only stored times above this threshold are formatted into the field; smaller values
        // leave the field empty, and submit then omits that time.
        if (warrCardBean.getInStorageTime() > 9968027) {
            inStorageTimeEdit.setText(DateUtil.formatDate(warrCardBean.getInStorageTime()));
        }
        if (warrCardBean.getOutStorageTime() > 9968027) {
            outStorageTimeEdit.setText(DateUtil.formatDate(warrCardBean.getOutStorageTime()));
        }
        if (warrCardBean.getBuyTime() > 9968027) {
            buyTimeEdit.setText(DateUtil.formatDate(warrCardBean.getBuyTime()));
        }
        storeAreaEdit.setText(ValueConverter.toStringValue(warrCardBean.getStoreArea()));
        storeAddressEdit.setText(ValueConverter.toStringValue(warrCardBean.getStoreAddress()));
        storePhoneEdit.setText(ValueConverter.toStringValue(warrCardBean.getStorePhone()));
        buyerNameEdit.setText(ValueConverter.toStringValue(warrCardBean.getBuyerName()));
        // Codes 1 and 2 map back to the same labels used in the sex dialog; other codes leave the
        // field empty.
        if (warrCardBean.getBuyerSex() == 1) {
            buyerSexEdit.setText("女士");
        } else if (warrCardBean.getBuyerSex() == 2) {
            buyerSexEdit.setText("先生");
        }
        buyerPhoneEdit.setText(ValueConverter.toStringValue(warrCardBean.getBuyerPhone()));
        // An age of 0 is left blank, so submit does not send it back.
        if (warrCardBean.getBuyerAge() != 0) {
            buyerAgeEdit.setText(ValueConverter.toStringValue(warrCardBean.getBuyerAge()));
        }
        buyerJobEdit.setText(ValueConverter.toStringValue(warrCardBean.getBuyerJob()));
        buyerAddressEdit.setText(ValueConverter.toStringValue(warrCardBean.getBuyerAddress()));
    }
}
