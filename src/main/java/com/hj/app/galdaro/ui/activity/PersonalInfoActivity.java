/*
 * Lets the signed-in user view and edit profile fields: a name, an avatar, and for store managers
 * an area and a street address, all starting from values cached in the shared preference store.
 * initData loads the cached values and token, initViews shows them through initState, and both the
 * save button and a newly uploaded avatar send all four profile fields and the token through
 * ModifyUserInfoPresenter. A picked image arrives in onActivityResult, is re-encoded as JPEG into
 * a local head.jpg and uploaded, and the presenter reports the resulting URL to setImageUrl. On
 * success the new values are written back to preferences and a MODIFY_USER_DATA event is posted on
 * the default EventBus.
 */
package com.hj.app.galdaro.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.biz.mine.presenter.ModifyUserInfoPresenter;
import com.hj.app.galdaro.biz.mine.view.IUserModifyUserInfoView;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.ui.dialog.ChooseImageDialog;
import com.hj.app.galdaro.util.SdCardUtil;
import com.hj.app.galdaro.util.RoleNames;
import com.hj.app.galdaro.util.BitmapUtils;
import com.hj.app.galdaro.util.UriUtils;
import com.hj.app.galdaro.view.LimitInputTextWatcher;
import com.hj.app.galdaro.view.popwindow.CityPickPopWindow;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import service.ServiceLocator;

import preference.PreferenceStore;

import app.common.EventType;
import app.common.HeadImagePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息
 */

public class PersonalInfoActivity extends BaseActivity implements IUserModifyUserInfoView {
    private ModifyUserInfoPresenter modifyUserInfoPresenter;
    /**
     * Working copies of the profile; they start from preferences, are overwritten by user edits or
     * uploads, and are persisted only in onSuccess.
     */
    private String realName;
    private String headImg;
    private String userType;
    private String area;
    private String address;

    private RelativeLayout rl_head, rl_choose_address;
    private ImageView iv_head;
    private EditText edt_name;
    private TextView tv_account_type, tv_area;
    private EditText edt_address;
    private Button btn_save;

    private String token;
    private LinearLayout ll_store_address;

    @Override
    public void setHeader() {
        super.setHeader();
        tv_title.setText(R.string.personal_info);
        iv_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_personal_info);
        super.onCreate(savedInstanceState);
        modifyUserInfoPresenter = new ModifyUserInfoPresenter(this);
        super.presenter = modifyUserInfoPresenter;
        modifyUserInfoPresenter.attachView(this);
    }

    @Override
    public void initData() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        realName = preferenceStore.getPreferences().getString("realName", "");
        headImg = preferenceStore.getPreferences().getString("headImg", "");
        userType = preferenceStore.getPreferences().getString("type", "");
        area = preferenceStore.getPreferences().getString("areas", "");
        address = preferenceStore.getPreferences().getString("address", "");
        // The store already fetched is passed in, so the null fallback in getToken is not taken on
        // this path.
        getToken(preferenceStore);
    }

    @Override
    public void initViews() {
        rl_head = (RelativeLayout) super.findViewById(R.id.rl_head);
        iv_head = (ImageView) super.findViewById(R.id.iv_head);
        edt_name = (EditText) super.findViewById(R.id.edt_name);
        edt_name.addTextChangedListener(new LimitInputTextWatcher(edt_name));
        tv_account_type = (TextView) super.findViewById(R.id.tv_account_type);
        ll_store_address = (LinearLayout) super.findViewById(R.id.ll_store_address);
        rl_choose_address = (RelativeLayout) super.findViewById(R.id.rl_choose_address);
        tv_area = (TextView) super.findViewById(R.id.tv_area);
        edt_address = (EditText) super.findViewById(R.id.edt_address);
        btn_save = (Button) super.findViewById(R.id.btn_save);

        // Must run after every findViewById above, and relies on initData having filled the string
        // fields, since it calls isEmpty on area and headImg.
        initState();
    }

    @Override
    public void initListeners() {
        rl_head.setOnClickListener(this);
        rl_choose_address.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_head://点击头像
                new ChooseImageDialog(this, "设置您的头像").show();
                break;
            case R.id.rl_choose_address:
                //选择地区
                new CityPickPopWindow.Builder(this, new CityPickPopWindow.OnCityPickedListener() {
                    @Override
                    public void onCityPickCompleted(String province, String city, String district) {
                        // The stored area keeps spaces between the three parts, e.g. "A B C",
                        // while the label shows them joined as "ABC"; the spaced form is what save
                        // sends.
                        area = province + " " + city + " " + district;
                        tv_area.setText(String.format("%s%s%s", province, city, district));
                    }
                }).cityChose(null)
                        .build()
                        .showPopWin(this);
                break;
            case R.id.btn_save:
                realName = edt_name.getText().toString().trim();
                address = edt_address.getText().toString().trim();
                // Name and address are re-read from the inputs only here; area comes from the last
                // picker result or the cached value, and headImg from the cache or the last
                // upload.
                modifyUserInfoPresenter.modifyUserInfo(headImg, realName, area, address, token);
                break;
        }
    }

    private void getToken(PreferenceStore preferenceStore) {
        // Lets callers pass null and still get the token from the service locator.
        if (preferenceStore == null) {
            preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        }
        token = preferenceStore.getPreferences().getString("token", "");
    }

    @Override
    public void onEventMainThread(EventType event) {
        super.onEventMainThread(event);
        switch (event) {

            default:
                break;
        }
    }

    /*****************************************************
     * The view layer abstraction of accessing data from the view layer
     * 访问view返回的数据的抽象
     *****************************************************
     */
    @Override
    public void onSuccess() {
        PreferenceStore preferenceStore = (PreferenceStore) ServiceLocator.get("SHARED_PREFERENCE");
        // Preferences are updated only after the server confirms, so a failed request leaves the
        // cached profile unchanged.
        preferenceStore.getPreferences().putString("headImg", headImg);
        preferenceStore.getPreferences().putString("realName", realName);
        preferenceStore.getPreferences().putString("areas", area);
        preferenceStore.getPreferences().putString("address", address);
        showToast(getString(R.string.update_success));
        EventBus.getDefault().post(EventType.MODIFY_USER_DATA);
    }

    @Override
    public void onError(String msg, int code) {
        showToast(msg);
    }

    @Override
    public void setImageUrl(String imageUrl) {
        // A null or empty URL gives no usable upload result, so the avatar and profile stay as
        // they were.
        if (imageUrl == null || imageUrl.isEmpty()) {
            return;
        }
        headImg = imageUrl;
        Glide.with(this).load(headImg).transform(new CircleCrop()).into(iv_head);
        // The new avatar URL is saved at once together with the last saved or cached name, area
        // and address, not with text still being edited in the inputs.
        modifyUserInfoPresenter.modifyUserInfo(headImg, realName, area, address, token);
    }

    private void initState() {
        edt_name.setText(realName);
        tv_account_type.setText(RoleNames.getRoleName(userType));
        if ("STORE_MANAGER".equals(userType)) {
            ll_store_address.setVisibility(View.VISIBLE);
            // A stored area may contain slashes, which are removed for display; an empty one shows
            // the choose prompt instead.
            tv_area.setText(area.isEmpty() ? getString(R.string.choose) : area.replaceAll("/", ""));
            edt_address.setText(address);
        } else {
            ll_store_address.setVisibility(View.GONE);
        }
        if (headImg.isEmpty()) {
            iv_head.setImageResource(R.drawable.icon_head_portrait);
        } else {
            Glide.with(this).load(headImg)
                    .placeholder(R.drawable.icon_head_portrait)
                    .transform(new CircleCrop()).into(iv_head);
        }
    }

    /**
     * Returns false if any result is -1, the platform value for a denied permission; an empty
     * array counts as usable.
     */
    private boolean isCanUse(int[] grantResults) {
        for (int result : grantResults) {
            if (result == -1) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent ends here; no other result code is filtered out.
        if (resultCode == RESULT_CANCELED || data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Only the first selected photo is used; request code 1 reads its content URI.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                if (resultPhotos != null && resultPhotos.size() > 0) {
                    setPicToView(resultPhotos.get(0).uri);
                }
                return;
            case 2:
                // Request code 2 builds a file URI from the photo's path, and only when SdCardUtil
                // reports the card available; otherwise a toast is shown.
                if (SdCardUtil.isSdCardAvailable()) {
                    ArrayList<Photo> resultPhotos2 = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    if (resultPhotos2 != null && resultPhotos2.size() > 0) {
                        setPicToView(Uri.fromFile(new File(resultPhotos2.get(0).path)));
                    }
                } else {
                    Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 将图片压缩保存至本地并上传头像
     */
    private void setPicToView(final Uri imgUri) {
        // Returns without saving or uploading anything if external storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        Bitmap bitmap = null;
        // From API 29 the bitmap is decoded straight from the URI; earlier versions resolve the
        // URI to a file path first.
        if (Build.VERSION.SDK_INT >= 29) {
            bitmap = BitmapUtils.getBitmapFromUri(this, imgUri);
        } else {
            String path = UriUtils.getPath(this, imgUri);
            bitmap = BitmapUtils.getBitmapFromPath(path);
        }
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Lowers JPEG quality in steps of 10 until the in-memory size is at most 1024 KB by
            // integer division; e.g. 1500 KB at quality 100 is re-encoded at 90, then 80, and so
            // on. The file written below is encoded separately from the bitmap at quality 90.
            while (baos.toByteArray().length / 1024 > 1024) {
                baos.reset();
                options -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }

            FileOutputStream fileOutputStream = null;
            // mkdirs makes sure the directory exists; the file path is the directory string with
            // "head.jpg" appended directly, and the file is overwritten on each pick.
            File directory = new File(HeadImagePaths.getHeadImageDir(this));
            directory.mkdirs();
            String fileName = HeadImagePaths.getHeadImageDir(this) + "head.jpg";
            try {
                fileOutputStream = new FileOutputStream(fileName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                // The uploaded URL comes back later through setImageUrl.
                modifyUserInfoPresenter.uploadHeadImage(new File(fileName));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not opening the file failed; a FileNotFoundException is only
                // logged, so no upload happens in that case.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a notice is shown when any permission was denied; no request is repeated.
        if (!isCanUse(grantResults)) {
            Toast.makeText(this, "已禁止该权限，如有功能异常，可在应用软件管理中将权限设为允许", Toast.LENGTH_LONG).show();
        }
    }
}
