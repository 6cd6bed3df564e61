/*
 * Lets the user attach a photo of a warranty card and a product serial number, then submit both as
 * a new card. A chosen photo is first uploaded through MediaUtils.uploadAvatar. Only the URL that
 * upload returns is kept in imageUrl, and the screen switches from the pick area to a preview. The
 * serial can be typed or filled in from a barcode scan whose result comes back through
 * onActivityResult. submit() checks both values and posts them as JSON with request code 1;
 * onSucceed then broadcasts a refresh event and closes the screen, while onFailed shows the
 * server's status message.
 */
package com.hj.app.galdaro.module.warrantycard.ui;

import android.content.Intent;
import app.common.ApiUrls;
import android.content.pm.PackageManager;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.activity.CaptureActivity;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.bridge.tencent.cos.IUploadResultListener;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.ui.dialog.ChooseImageDialog;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.SdCardUtil;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.PermissionChecker;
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

public class UploadWarrCardActivity extends BaseActivity implements HttpListener<String> {

    private ImageView backButton;
    private TextView titleText;

    /**
     * Empty until an upload succeeds and reset to empty by the delete button. submit() refuses
     * while it is empty, so it also serves as the has-image flag.
     */
    private String imageUrl = "";//图片Url地址

    private LinearLayout selectLayout;
    private RelativeLayout previewLayout;
    private ImageView cardImage;
    private ImageView deleteButton;
    private EditText productSnInput;
    private ImageView barCodeButton;
    private Button submitButton;
    /**
     * Request code for the scanner. It differs from the codes 1 and 2 in onActivityResult's
     * switch, so a scan result never reaches those cases.
     */
    private int scanRequestCode = 10001;

    /**
     * Created in onCreate after super.onCreate, then used again on each barcode tap to re-check
     * camera permission.
     */
    private PermissionChecker permissionChecker;
    @Override
    public void initData() {

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.warrantyCard_iv:
                // Opens the full-screen viewer on the single uploaded image at index 0; the tap is
                // ignored when nothing has been uploaded yet.
                if(!TextUtils.isEmpty(imageUrl)){
                    ImageLayoutBean imageLayoutBean = new ImageLayoutBean();
                    imageLayoutBean.setFilePath(imageUrl);
                    imageLayoutBean.setImageType(ImageType.LocalImage);
                    List<ImageLayoutBean> imageLayoutBeans = new ArrayList<>();
                    imageLayoutBeans.add(imageLayoutBean);
                    MediaUtils.showImageFragment(this, imageLayoutBeans, 0);
                }
                break;
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.selectWarrantyCard_ll:
                new ChooseImageDialog(this, "上传保修卡图片").show();
                break;
            case R.id.barCode_iv:
                // Camera permission is re-checked on every tap. When it is missing, this tap does
                // not open the scanner, and after granting it in the system prompt the user must
                // tap again.
                if(permissionChecker.lacksPermissions(PermissionGroups.cameraPermissions)){
                    DialogManager.newAskDialog(this, "温馨提示", "为了让您完整体验保修卡功能,请允许应用调用摄像头进行拍照.", new DialogManager.IDialogButtonClickListener() {
                        @Override
                        public void onNegativeButtonClick() {
                            ToastUtil.showToast(UploadWarrCardActivity.this, "您将无法完整体验上传保修卡功能!");
                        }

                        @Override
                        public void onPositiveButtonClick() {
                            // Request code 0 is shared with the storage request, so
                            // onRequestPermissionsResult cannot tell the two apart and handles
                            // both the same way.
                            ActivityCompat.requestPermissions(UploadWarrCardActivity.this, PermissionGroups.cameraPermissions, 0);
                        }
                    });
                    return;
                }
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, scanRequestCode);
                break;
            case R.id.delete_iv:
                // Clearing the URL only drops the local reference. submit() will then refuse until
                // another image is uploaded.
                imageUrl = "";
                previewLayout.setVisibility(View.GONE);
                selectLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.submit_btn:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        this.titleText = findViewById(R.id.title_tv);
        this.titleText.setText("上传保修卡");

        this.backButton = findViewById(R.id.title_left_iv);
        backButton.setOnClickListener(this);

        this.selectLayout = findViewById(R.id.selectWarrantyCard_ll);
        this.previewLayout = findViewById(R.id.warrantyCard_rl);
        this.cardImage = findViewById(R.id.warrantyCard_iv);
        this.deleteButton = findViewById(R.id.delete_iv);
        this.productSnInput = findViewById(R.id.goodsSn_et);
        this.barCodeButton = findViewById(R.id.barCode_iv);
        this.submitButton = findViewById(R.id.submit_btn);
    }

    @Override
    public void initListeners() {
        this.selectLayout.setOnClickListener(this);
        cardImage.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.barCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.upload_warr_card_activity);
        super.onCreate(savedInstanceState);
        permissionChecker = new PermissionChecker(this);
        // Storage permission is asked for once per creation of the screen; declining only shows a
        // toast and nothing else is blocked here.
        if (permissionChecker.lacksPermissions(PermissionGroups.storagePermissions)) {//申请读写内存卡权限
            DialogManager.newAskDialog(this, "温馨提示", "为了让您完整体验保修卡功能,请允许应用读取您手机本地的文件.", new DialogManager.IDialogButtonClickListener() {
                @Override
                public void onNegativeButtonClick() {
                    ToastUtil.showToast(UploadWarrCardActivity.this, "您将无法完整体验上传保修卡功能!");
                }

                @Override
                public void onPositiveButtonClick() {
                    ActivityCompat.requestPermissions(UploadWarrCardActivity.this, PermissionGroups.storagePermissions, 0);
                }
            });
        }
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // 1 is the request code submit() passes to RemoteCallUtil, so only the submit response is
        // handled here.
        if(1 == what){
            ToastUtil.showToast(this, "上传保修卡成功");
            // The refresh event is posted before finish(), so subscribers are notified that a new
            // card exists.
            EventBus.getDefault().post(EventType.WARRANTY_CARD_REFRESH);
            finish();
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        if(1 == what){
            try {
                // Expects a body of the form {"status":{"message":...}}. An unparsable body or a
                // missing status object throws, and the exception is caught and only printed, so
                // the user sees no toast in that case.
                ToastUtil.showToast(this, JSON.parseObject(response.get()).getJSONObject("status").getString("message"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result is handled first, and execution then continues. Because 10001 matches no
        // switch case, only the default branch runs afterwards. A scan that returns no data skips
        // this block entirely.
        if(scanRequestCode == requestCode && null != data){
            String resultVal = data.getStringExtra("qrcode_result");
            Log.d(TAG, "扫码结果: " + resultVal);
            // An empty or missing qrcode_result leaves the current serial in the input unchanged.
            if(TextUtils.isEmpty(resultVal)){
                ToastUtil.showToast(this, "无效的流水码");
                return;
            }
            productSnInput.setText(resultVal);
        }
        // resultCode 0 is Activity.RESULT_CANCELED, so a cancelled pick, or any result without
        // data, does nothing further.
        if(resultCode == 0 || null == data){
            return;
        }
        switch (requestCode) {
            case 2:
                // Request code 2 reads each photo's file path and turns it into a file Uri, but
                // only when the SD card is available; only the first photo is uploaded.
                if (SdCardUtil.isSdCardAvailable()) {
                    // 获取选择图片的返回值
                    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (resultPhotos != null && resultPhotos.size() > 0) {
                        String fpath = resultPhotos.get(0).path;
                        Uri selectedImage = Uri.fromFile(new File(fpath));
                        //上传保修卡图片
                        MediaUtils.uploadAvatar(this, selectedImage, new IUploadResultListener() {
                            @Override
                            public void onFailed(int code, String msg) {

                            }
                            @Override
                            public void onSucceed(int code, String url) {
                                onImageUploaded(url);
                            }
                        });
                    }
                } else {
                    Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_LONG).show();
                }

                break;
            case 1:
                // 获取选择图片的返回值
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (resultPhotos != null && resultPhotos.size() > 0) {
                    // Request code 1 uses the photo's own Uri directly, with no SD card check;
                    // again only the first photo is uploaded.
                    Uri mUploadUri = resultPhotos.get(0).uri;
                    //上传保修卡图片
                    MediaUtils.uploadAvatar(this, mUploadUri, new IUploadResultListener() {
                        @Override
                        public void onFailed(int code, String msg) {

                        }
                        @Override
                        public void onSucceed(final int code, final String url) {
                            onImageUploaded(url);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 权限申请结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial in the batch shows one long toast; granted permissions need no action here.
        if(!isCanUse(grantResults)) {
            Toast.makeText(this, "已禁止该权限，如有功能异常，可在应用软件管理中将权限设为允许", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 验证是否满足使用权限
     */
    private boolean isCanUse(int[] requestRsult) {
        // Returns false at the first PERMISSION_DENIED, and an empty result array returns true.
        // Example: [PERMISSION_GRANTED, PERMISSION_DENIED] returns false on the second entry.
        for (int result :  requestRsult) {
            if(result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void onImageUploaded(final String url)  {
        try {
            // Null or empty URLs are dropped silently, which leaves any previous image and preview
            // in place.
            if (url == null || url.isEmpty()) {
                return;
            }
            // This class does not fix which thread the upload callback runs on, so the imageUrl
            // write and the view changes are posted to the main looper to keep them on the UI
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(UploadWarrCardActivity.this, "保修卡上传成功");
                    Log.d(TAG, "保修卡Url: " + url);
                    imageUrl = url;
                    selectLayout.setVisibility(View.GONE);
                    previewLayout.setVisibility(View.VISIBLE);
                    MediaUtils.loadImage(UploadWarrCardActivity.this, cardImage, imageUrl);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void submit(){
        // The input is trimmed, so a serial made only of spaces counts as empty and is rejected.
        String productSn = productSnInput.getText().toString().trim();
        if(TextUtils.isEmpty(productSn)){
            ToastUtil.showToast(this, "请输入产品流水码");
            return;
        }
        if(TextUtils.isEmpty(imageUrl)){
            ToastUtil.showToast(this, "请上传保修卡");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("productSn", productSn);
        params.put("image", imageUrl);
        // Request code 1 ties this call to the what == 1 checks in onSucceed and onFailed; the
        // posted body has exactly the two keys productSn and image.
        RemoteCallUtil.postJsonNoView(this, ApiUrls.warrantyCardAddUrl, 1, params.toJSONString(), this);
    }
}
