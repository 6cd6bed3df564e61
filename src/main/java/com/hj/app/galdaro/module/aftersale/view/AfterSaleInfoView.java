/*
 * Read-only card with the after-sale record's code, store, product, customer phone and product
 * serial number. setAfterSaleDetailBean copies the record into the text fields and keeps its
 * warranty card for later clicks. The phone and serial fields accept taps but cannot be edited.
 * onClick sends a phone tap to the dialer after a permission check, and a serial tap to a
 * full-screen view of the warranty card image. Both click paths cast the context to Activity, so
 * this view must live in an Activity.
 */
package com.hj.app.galdaro.module.aftersale.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleDetailBean;
import com.hj.app.galdaro.module.warrantycard.bean.WarrCardListBean;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.PermissionChecker;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.DialogManager;
import com.hj.app.galdaro.view.imagelayout.ImageLayoutBean;
import com.hj.app.galdaro.view.imagelayout.ImageType;
import com.yolanda.nohttp.rest.Response;

import app.common.PermissionGroups;

import java.util.ArrayList;
import java.util.List;

/***
 * 服务中心以及商品信息
 */
public class AfterSaleInfoView extends LinearLayout implements View.OnClickListener, HttpListener<String> {
    private String TAG = AfterSaleInfoView.class.getSimpleName();
    private Context context;

    /**
     * Set only through setAfterSaleDetailBean; fillData dereferences it directly.
     */
    private AfterSaleDetailBean detailBean;

    private EditText idEditText; // 编码
    private EditText storeNameEditText;
    private EditText goodsNameEditText;
    private EditText goodsSnEditText;
    private EditText phoneEditText;

    //-permission check
    private PermissionChecker permissionChecker;
    //-permission check 

    //-data
    private WarrCardListBean warrantyCard;
    //-data


    public AfterSaleInfoView(Context context) {
        // Inflates and binds nothing and creates no permissionChecker, so fillData and the phone
        // branch of onClick depend on the two-argument constructor.
        super(context);
    }

    public AfterSaleInfoView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.after_sale_info_view, this);
        this.context = context;

        bindViews();
        // Created once; the phone branch of onClick consults it on every tap.
        permissionChecker = new PermissionChecker(context);
    }

    //
    // bind, fill
    //
    private void bindViews() {
        idEditText = findViewById(R.id.id_et);
        storeNameEditText = findViewById(R.id.storeName_et);
        goodsNameEditText = findViewById(R.id.goodsName_et);
        phoneEditText = findViewById(R.id.phone_et);
        goodsSnEditText = findViewById(R.id.goodsSn_et);

        //-init phone number
        phoneEditText.setEnabled(true);
        // The field stays enabled but cannot take focus or show a cursor, so a tap never opens the
        // keyboard but still reaches the click listener. The serial field below gets the same
        // setup.
        phoneEditText.setCursorVisible(false);
        phoneEditText.setFocusable(false);
        phoneEditText.setFocusableInTouchMode(false);
        // With focus disabled, the first tap fires onClick directly instead of being spent on
        // gaining focus.
        phoneEditText.setOnClickListener(this);

        //-init product sn
        goodsSnEditText.setEnabled(true);
        goodsSnEditText.setCursorVisible(false);
        goodsSnEditText.setFocusable(false);
        goodsSnEditText.setFocusableInTouchMode(false);
        goodsSnEditText.setOnClickListener(this);
    }

    /**
     * Store and goods are nested objects; when either is null, its text field keeps the text it
     * already had.
     */
    private void fillData() {
        // id
        idEditText.setText(ValueConverter.toStringValue(detailBean.getId()));

        // 门店名称
        if (detailBean.getStore() != null) {
            storeNameEditText.setText(ValueConverter.toStringValue(detailBean.getStore().getName()));
        }

        // 商品名称
        if (detailBean.getGoods() != null) {
            goodsNameEditText.setText(ValueConverter.toStringValue(detailBean.getGoods().getGoodsName()));
        }

        //-Phone number
        phoneEditText.setText(ValueConverter.toStringValue(detailBean.getPhone()));
        //-Phone number

        //-商品编号
        goodsSnEditText.setText(ValueConverter.toStringValue(detailBean.getGoodsSn()));

        //-商品保修卡
        warrantyCard = detailBean.getWarrantyCardVo();
        // 没有保修卡图片时去掉商品编号的图标
        if (warrantyCard == null || TextUtils.isEmpty(warrantyCard.getImage())) {
            // Removes the serial field's icon under the same condition in which a tap on it does
            // nothing in onClick, so the icon appears only when there is an image to open.
            goodsSnEditText.setCompoundDrawables(null, null, null, null);
        }
    }

    //
    // interface click
    //
    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; only the serial and phone fields are registered with
        // this listener.
        switch (v.getId()) {
            case R.id.goodsSn_et: {
                // Wraps the single warranty image in a one-item list and opens the viewer at index
                // 0, its only entry.
                if (warrantyCard != null && !TextUtils.isEmpty(warrantyCard.getImage())) {
                    ImageLayoutBean imageBean = new ImageLayoutBean();
                    imageBean.setFilePath(warrantyCard.getImage());
                    imageBean.setImageType(ImageType.NetImage);

                    List<ImageLayoutBean> imageBeans = new ArrayList<>();
                    imageBeans.add(imageBean);

                    // 跳转图片查看器
                    MediaUtils.showImageFragment((Activity) context, imageBeans, 0);
                }
                break;
            }
            case R.id.phone_et:
                //-bl->检查是否有电话的相关权限
                try {
                    // If any phone permission is missing, the code asks first and returns, so this
                    // tap never dials; the user must tap again after granting.
                    if(permissionChecker.lacksPermissions(PermissionGroups.phonePermissions)) {

                        DialogManager.newAskDialog((Activity)context,
                                "温馨提示",
                                "需要获取您的拨打电话权限,请允许应用获取相关权限.",
                                new DialogManager.IDialogButtonClickListener() {
                                    @Override
                                    public void onPositiveButtonClick() {
                                        // The grant result, with request code 0, goes to the
                                        // hosting Activity's permission callback, not to this
                                        // view.
                                        ActivityCompat.requestPermissions((Activity) context, PermissionGroups.phonePermissions, 0);
                                    }

                                    @Override
                                    public void onNegativeButtonClick() {
                                        ToastUtil.showToast((Activity) context,
                                                "您将无法使用拨打电话功能!");
                                    }
                                });
                        return;
                    }
                }
                catch (Exception exp) {
                    // An exception from the check is only printed, and control falls through to
                    // dialing as if the check had passed.
                    exp.printStackTrace();
                }
                //-el->检查是否有电话的相关权限

                if(!TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
                    // ACTION_DIAL opens the dialer with the number filled in, and the user still
                    // presses call. Text such as " 12345 " is trimmed to give tel:12345, and blank
                    // text does nothing.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:"+phoneEditText.getText().toString().trim()));
                    context.startActivity(dialIntent);
                }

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
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
