/*
 * Collects an after-sale repair request: store, goods, contact phone, product serial code,
 * warranty card image, fault description, supplementary images or video, and a delivery address.
 * Store and goods come back from picker screens through onActivityResult, and the serial code
 * comes from the scanner or from typing. A serial lookup, sent as request 2, can fill the warranty
 * card, store, phone, address and goods in one step. Uploaded media URLs collect in uploadedUrls
 * through upload callbacks. submit checks the fields in a fixed order, asks for confirmation, then
 * posts request 1, whose success broadcasts a refresh event and closes the screen.
 */
package com.hj.app.galdaro.module.aftersale.ui;

import android.content.Intent;
import app.common.ApiUrls;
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
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.activity.CaptureActivity;
import com.hj.app.galdaro.MyApplication;
import com.hj.app.galdaro.R;
import com.hj.app.galdaro.bean.UserInfoBean;
import com.hj.app.galdaro.bridge.http.RemoteCallUtil;
import com.hj.app.galdaro.bridge.tencent.cos.IUploadResultListener;
import com.hj.app.galdaro.capabilities.http.HttpListener;
import com.hj.app.galdaro.module.aftersale.bean.AfterSaleAddBean;
import com.hj.app.galdaro.module.aftersale.bean.GoodsDetailBean;
import com.hj.app.galdaro.module.aftersale.bean.StoreDetailBean;
import com.hj.app.galdaro.module.warrantycard.bean.StoreBean;
import com.hj.app.galdaro.module.warrantycard.bean.WarrCardListBean;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.ui.dialog.ChooseImageDialog;
import com.hj.app.galdaro.util.JsonUtil;
import com.hj.app.galdaro.util.MediaUtils;
import com.hj.app.galdaro.util.PermissionChecker;
import com.hj.app.galdaro.util.SdCardUtil;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.util.ValueConverter;
import com.hj.app.galdaro.view.DialogManager;
import com.hj.app.galdaro.view.imagelayout.ImageLayout;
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
 * Serves as the click listener for each tappable view and as the HTTP listener for both requests
 * it sends, telling the replies apart by the what code (1 for submit, 2 for lookup).
 */
public class AfterSaleApplyCreateActivity extends BaseActivity implements View.OnClickListener,HttpListener<String> {
	private ImageView                    titleLeftIcon;// 标题栏返回
	private TextView                     titleView;
	private ImageView                    barCodeIcon;// 扫码
	private ImageView                    searchSnIcon; // 搜索保修卡
	private LinearLayout                 selectWarrantyCardLayout; // 选择保修卡按钮
	private RelativeLayout               warrantyCardLayout; // 已上传的保修卡
	private ImageView                    warrantyCardImage; // 保修卡图片
	private ImageView                    deleteIcon;
	private LinearLayout                 selectMediaLayout; // 补充图片及视频按钮
	private ImageLayout                  imageListLayout; // 图片列表
	private EditText                     storeNameEdit; // 选择门店
	/**
	 * Zero means no store is chosen, and submit rejects the form while it is zero. It is set from
	 * the logged-in user's store, from the store picker or from a warranty card lookup.
	 */
	private long                         storeId;
	/**
	 * True only when initViews filled the form from the logged-in user's store; it turns on the
	 * store ownership check in the lookup reply.
	 */
	private boolean                      storeLoaded = false;
	private EditText                     goodsNameEdit; // 选择商品
	/**
	 * Zero means no goods are chosen; it is set by the goods picker or by a lookup reply.
	 */
	private long                         goodsId;
	private EditText                     phoneEdit;
	private EditText                     goodsSnEdit;
	private EditText                     faultInfoEdit; // 故障描述
	private EditText                     addressEdit;
	private Button                       submitButton; //提交按钮
	private List<ImageLayoutBean>        imageLayoutBeans;
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; they must stay
	 * distinct from each other and from the literal codes 1, 2, 10236 and 10238 handled there.
	 */
	private int                          scanRequestCode = 10001;
	/**
	 * Empty means no card and blocks submit; an upload callback or a lookup reply sets it, and the
	 * delete icon clears it.
	 */
	private String                       warrantyCardUrl = "";
	/**
	 * Supplementary media URLs in the order their uploads succeeded; the delete listener removes
	 * entries by image position, and submit splits them into video and images.
	 */
	private List<String>                 uploadedUrls = new ArrayList<>();
	/**
	 * Assigned only inside submit's confirm callback, from a video-like URL found in uploadedUrls.
	 */
	private String                       videoUrl = "";
	private PermissionChecker permissionChecker;
	private int                          storeRequestCode = 10002;
	private int                          goodsRequestCode = 10003;

	@Override
	public void initListeners() {
		selectWarrantyCardLayout.setOnClickListener(this);
		barCodeIcon.setOnClickListener(this);
		searchSnIcon.setOnClickListener(this);
		warrantyCardImage.setOnClickListener(this);
		deleteIcon.setOnClickListener(this);
		selectMediaLayout.setOnClickListener(this);
		storeNameEdit.setOnClickListener(this);
		goodsNameEdit.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		titleView = findViewById(R.id.title_tv);
		titleView.setText(getString(R.string.after_sale_apply));
		titleLeftIcon = findViewById(R.id.title_left_iv);
		titleLeftIcon.setOnClickListener(this);
		barCodeIcon = findViewById(R.id.barCode_iv);
		searchSnIcon = findViewById(R.id.sreachProductSN_iv);
		selectWarrantyCardLayout = findViewById(R.id.selectWarrantyCard_ll);
		warrantyCardLayout = findViewById(R.id.warrantyCard_rl);
		warrantyCardImage = findViewById(R.id.warrantyCard_iv);
		selectMediaLayout = findViewById(R.id.selectMedia_ll);
		deleteIcon = findViewById(R.id.delete_iv);
		imageListLayout = findViewById(R.id.imageList_il);
		storeNameEdit = findViewById(R.id.storeName_et);
		goodsNameEdit = findViewById(R.id.goodsName_et);
		phoneEdit = findViewById(R.id.phone_et);
		goodsSnEdit = findViewById(R.id.goodsSn_et);
		faultInfoEdit = findViewById(R.id.faultInfo_et);
		addressEdit = findViewById(R.id.address_et);
		submitButton = findViewById(R.id.submit_btn);
		// Prefill store, phone and address from the logged-in user's store. Without a store the
		// fields stay empty, storeLoaded stays false and only a toast is shown.
		UserInfoBean userInfoBean = MyApplication.getInstance().getUserInfo();
		if (userInfoBean != null && userInfoBean.getStore() != null) {
			StoreDetailBean storeDetailBean = userInfoBean.getStore();
			storeId = storeDetailBean.getId();
			storeNameEdit.setText(ValueConverter.toStringValue(storeDetailBean.getName()));
			if (storeDetailBean.getContacts() != null) {
				phoneEdit.setText(ValueConverter.toStringValue(storeDetailBean.getContacts().getTel()));
			}
			addressEdit.setText(ValueConverter.toStringValue(storeDetailBean.getAddress()));
			storeLoaded = true;
		}else {
			ToastUtil.showToast(this,"用户信息失效,请退出重新登录");
		}
	}

	@Override
	public void initData() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 补充图片与视频
		if(10236 == requestCode && data != null) {
			// Only the first returned photo is used, and this branch gates only on data, not on
			// resultCode. A successful upload appends its URL to uploadedUrls; failures are
			// dropped.
			ArrayList<Photo> resultPhotos =  data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
			if (resultPhotos != null && resultPhotos.size() > 0) {
				Photo photo = resultPhotos.get(0);
				imageListLayout.addNewImg(requestCode, resultCode, photo.path, new IUploadResultListener() {
					@Override
					public void onSucceed(int requestCode, String url) {
						if (!TextUtils.isEmpty(url)) {
							Log.d(TAG, "视频Url: " + url);
							uploadedUrls.add(url);
						}
					}
					@Override
					public void onFailed(int requestCode, String reason) {
					}
				});
			}
		} else if ( scanRequestCode == requestCode && data != null ) {
			// 扫码结果
			String result = data.getStringExtra("qrcode_result");
			Log.d(TAG, "扫码结果: " + result);
			// An empty scan result shows a toast and returns, which also skips the shared tail
			// below.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showToast(this,"无效的流水码");
				return;
			}
			goodsSnEdit.setText(result);
		} else if (storeRequestCode == requestCode && RESULT_OK == resultCode && data != null) {
			// The chosen store replaces storeId, name, phone and address; storeLoaded keeps its
			// old value, so the ownership check still compares against the user's own store.
			StoreDetailBean storeDetailBean = (StoreDetailBean) data.getSerializableExtra("StoreDetailBean");
			storeId = storeDetailBean.getId();
			storeNameEdit.setText(ValueConverter.toStringValue(storeDetailBean.getName()));
			if (storeDetailBean.getContacts() != null) {
				phoneEdit.setText(ValueConverter.toStringValue(storeDetailBean.getContacts().getTel()));
			}
			addressEdit.setText(ValueConverter.toStringValue(storeDetailBean.getAddress()));
		} else if (goodsRequestCode == requestCode && RESULT_OK == resultCode && data != null) {
			GoodsDetailBean goodsDetailBean = (GoodsDetailBean) data.getSerializableExtra("GoodsDetailBean");
			goodsId = goodsDetailBean.getId();
			goodsNameEdit.setText(ValueConverter.toStringValue(goodsDetailBean.getName()));
		} else if (requestCode == 10238 && resultCode == RESULT_OK && data != null) {
			// All returned photos are queued for upload together, and an empty selection returns
			// early. Each successful upload appends one URL, in completion order.
			ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
			List<String> filePaths = new ArrayList<>();
			for (Photo photo : resultPhotos) {
				filePaths.add(photo.path);
			}
			if (filePaths.size() == 0) {
				return;
			}
			imageListLayout.addNewImg(filePaths, new IUploadResultListener() {
				@Override
				public void onSucceed(int requestCode, String url) {
					try {
						if (!TextUtils.isEmpty(url)) {
							Log.d(TAG, "图片Url: " + url);
							uploadedUrls.add(url);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailed(int requestCode, String reason) {
				}
			});
		}
		// Shared tail for the warranty card codes 1 and 2: a cancelled result (RESULT_CANCELED is
		// 0) or missing data stops here. The branches above also reach this point, but their codes
		// fall to the default case.
		if (resultCode == 0) {
			return;
		}
		if (data == null) {
			return;
		}
		switch (requestCode) {
			case 1:
				// Uploads the first photo by its content Uri; on success showWarrantyCardUrl shows
				// the card.
				ArrayList<Photo> resultPhotos2 = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
				if (resultPhotos2 != null && resultPhotos2.size() > 0) {
					MediaUtils.uploadAvatar(this, resultPhotos2.get(0).uri, new IUploadResultListener() {
						@Override
						public void onSucceed(int requestCode, String url) {
							showWarrantyCardUrl(url);
						}

						@Override
						public void onFailed(int requestCode, String reason) {
						}
					});
				}
				break;
			case 2:
				// Needs external storage, then builds a file Uri from the first photo's path and
				// uploads it the same way as case 1.
				if (SdCardUtil.isSdCardAvailable()) {
					ArrayList<Photo> resultPhotos3 = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
					if (resultPhotos3 != null && resultPhotos3.size() > 0) {
						Uri uri = Uri.fromFile(new File(resultPhotos3.get(0).path));
						MediaUtils.uploadAvatar(this, uri, new IUploadResultListener() {
							@Override
							public void onSucceed(int requestCode, String url) {
								showWarrantyCardUrl(url);
							}

							@Override
							public void onFailed(int requestCode, String reason) {
							}
						});
					}
				} else {
					Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_LONG)
							.show();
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
			case R.id.barCode_iv: // 扫码输入
				// Without camera permission it asks first and returns. The scanner is not opened
				// after a grant, so the user must tap again.
				if (permissionChecker.lacksPermissions(PermissionGroups.cameraPermissions)) {
					DialogManager.newAskDialog(this, "温馨提示", "需要获取您的相机权限才能扫描流水码,请允许应用获取相关权限",
							new DialogManager.IDialogButtonClickListener() {
								@Override
								public void onPositiveButtonClick() {
									ActivityCompat.requestPermissions(AfterSaleApplyCreateActivity.this,
											PermissionGroups.cameraPermissions, 0);
								}
								@Override
								public void onNegativeButtonClick() {
									ToastUtil.showToast(AfterSaleApplyCreateActivity.this,"您将无法完整体验售后申请功能!");
								}
							});
					return;
				}
				Intent intent = new Intent(this, CaptureActivity.class);
				startActivityForResult(intent, scanRequestCode);
				break;
			case R.id.sreachProductSN_iv: // 查询保修卡
				// Sends the trimmed serial code as productSn with what code 2, and an empty field
				// sends nothing; the reply is handled in onSucceed.
				if (!TextUtils.isEmpty(goodsSnEdit.getText().toString().trim())) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("productSn",goodsSnEdit.getText().toString().trim());
					RemoteCallUtil.postJsonNoView(this, ApiUrls.warrantyCardGetUrl, 2, jsonObject.toJSONString(),this);
				}
				break;
			case R.id.selectWarrantyCard_ll: // 选择上传保修卡图片
				ChooseImageDialog dialog_warranty = new ChooseImageDialog(this, "上传保修卡图片");
				dialog_warranty.show();
				break;
			case R.id.delete_iv: // 删除上传的保修卡
				// Clearing the URL is what makes submit ask for a card again; the views swap back
				// to the picker button.
				warrantyCardUrl = "";
				warrantyCardLayout.setVisibility(View.GONE);
				selectWarrantyCardLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.warrantyCard_iv: // 查看保修卡图片
				// Opens a one-item preview at index 0, passing the card URL as the file path with
				// type LocalImage.
				if (!TextUtils.isEmpty(warrantyCardUrl)) {
					ImageLayoutBean imageLayoutBean = new ImageLayoutBean();
					imageLayoutBean.setFilePath(warrantyCardUrl);
					imageLayoutBean.setImageType(ImageType.LocalImage);
					List<ImageLayoutBean> imageLayoutBeans = new ArrayList<ImageLayoutBean>();
					imageLayoutBeans.add(imageLayoutBean);
					MediaUtils.showImageFragment(this, imageLayoutBeans, 0);
				}
				break;
			case R.id.storeName_et: //选择门店
				Intent intent_store = new Intent(AfterSaleApplyCreateActivity.this, StoreListActivity.class);
				startActivityForResult(intent_store, storeRequestCode);
				break;
			case R.id.goodsName_et: // 选择商品
				Intent intent_goods = new Intent(AfterSaleApplyCreateActivity.this, GoodsListActivity.class);
				startActivityForResult(intent_goods, goodsRequestCode);
				break;
			case R.id.submit_btn: // 提交售后申请
				submit();
				break;
			default:
				break;
		}
	}

	/**
	 * -1 is PackageManager.PERMISSION_DENIED. Returns false on the first denied entry and true
	 * otherwise, including for an empty array; for example, {0, -1} gives false.
	 */
	private boolean isCanUse(int[] grantResults){
		for (int grantResult : grantResults) {
			if (grantResult == -1) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置布局内容
		setContentView(R.layout.after_sale_apply_create_activity);
		// initImageLayout below uses imageListLayout, which only initViews assigns, so it must run
		// after super.onCreate.
		super.onCreate(savedInstanceState);
		permissionChecker = new PermissionChecker(this);
		// Storage and camera requests share request code 0, and both results go to
		// onRequestPermissionsResult, which only shows a toast.
		if (permissionChecker.lacksPermissions(PermissionGroups.storagePermissions)) {
			DialogManager.newAskDialog(this, "温馨提示", "需要获取您的相册权限才能上传保修卡及凭证,请允许应用获取相关权限",
					new DialogManager.IDialogButtonClickListener() {
						@Override
						public void onPositiveButtonClick() {
							ActivityCompat.requestPermissions(AfterSaleApplyCreateActivity.this,
									PermissionGroups.storagePermissions, 0);
						}
						@Override
						public void onNegativeButtonClick() {
							ToastUtil.showToast(AfterSaleApplyCreateActivity.this,"您将无法完整体验售后申请功能!");
						}
					});
		}
		initImageLayout();
	}

	@Override // 处理权限申请结果
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any denied permission in the result shows one toast, whichever request it came from.
		if(!isCanUse(grantResults)) {
			Toast.makeText(this, "已禁止该权限，如有功能异常，可在应用软件管理中将权限设为允许", Toast.LENGTH_LONG).show();
		}
	}

	private void initImageLayout() {
		imageLayoutBeans = new ArrayList<>();
		// Keeps uploadedUrls aligned with the image list by index: deleting the image at position
		// 2 removes uploadedUrls[2], while a position at or past the list size removes nothing.
		imageListLayout.setImageList(imageLayoutBeans, true, new ImageLayout.ImageItemClickListener() {
			@Override
			public void deleteImageListenner(int position, ImageLayoutBean imgeFileBean) {
				/// 删除图片
				if (uploadedUrls.size() <= position) {
					return;
				}
				Log.d(TAG, "URL删除:" + uploadedUrls.get(position));
				uploadedUrls.remove(position);
				for (String url: uploadedUrls) {
					Log.d(TAG, "url=" + url);
				}
			}
		});
		// The image list holds at most 9 images.
		imageListLayout.setMaxSize(9);
	}

	private void showWarrantyCardUrl(String url) {
		// A null or empty URL does nothing. The body changes views, so it is posted to the main
		// looper whatever thread delivers the upload callback.
		try {
			if (url != null && !url.isEmpty()) {
				Handler mainHandler = new Handler(Looper.getMainLooper());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// 执行 UI 操作的代码
						ToastUtil.showToast(AfterSaleApplyCreateActivity.this,"保修卡上传成功");
						Log.d(TAG, "保修卡Url: " + url);
						warrantyCardUrl = url;
						selectWarrantyCardLayout.setVisibility(View.GONE);
						warrantyCardLayout.setVisibility(View.VISIBLE);
						MediaUtils.loadImage(AfterSaleApplyCreateActivity.this,warrantyCardImage,warrantyCardUrl);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSucceed(int what, Response<String> response) {
		 // A successful submit shows a toast, posts AFTER_SALE_REFRESH on the default EventBus and
		 // closes the screen.
		 if (what == 1) {
			ToastUtil.showToast(this,"售后申请单创建成功");
			// 发出售后刷新事件
			EventBus.getDefault().post(EventType.AFTER_SALE_REFRESH);
			finish();
		} else if (what == 2) {
			WarrCardListBean warrCardListBean = JsonUtil.parseObject(response.get(), WarrCardListBean.class);
			// A reply with no card image changes nothing on the form.
			if (warrCardListBean != null && !TextUtils.isEmpty(warrCardListBean.getImage())) {
				// Applies only when the form came from the user's own store. For example, if the
				// user's store id is 5 and the card's store id is 7, a dialog is shown and the
				// method returns, leaving every field unchanged.
				if (storeLoaded) {
					UserInfoBean userInfoBean = MyApplication.getInstance().getUserInfo();
					StoreDetailBean myStore = userInfoBean.getStore();
					if (warrCardListBean.getStore() != null) {
						StoreBean storeBean = warrCardListBean.getStore();
						if (myStore.getId() != storeBean.getId()) {
							DialogManager.newComfirmDialog(this, "", "当前保修卡绑定了其他店长，请确认后重新查询。\n如需帮助，请联系售后客服。", new DialogManager.IDialogPromptClickListener() {
								@Override
								public void onPositiveButtonClick() {
								}
							});
							return;
						}
					}
				}
				// The card's image, store, phone, address and goods overwrite whatever the form
				// held, and storeId and goodsId are taken from the reply.
				warrantyCardUrl = warrCardListBean.getImage();
				selectWarrantyCardLayout.setVisibility(View.GONE);
				warrantyCardLayout.setVisibility(View.VISIBLE);
				MediaUtils.loadImage(this,warrantyCardImage,warrantyCardUrl);
				// 保修卡带出信息
				if (warrCardListBean.getStore() != null) {
					StoreBean storeBean = warrCardListBean.getStore();
					storeId = ValueConverter.toLong(storeBean.getId());
					storeNameEdit.setText(ValueConverter.toStringValue(storeBean.getName()));
				}
				phoneEdit.setText(ValueConverter.toStringValue(warrCardListBean.getStorePhone()));
				addressEdit.setText(ValueConverter.toStringValue(warrCardListBean.getStoreAddress()));
				goodsNameEdit.setText(ValueConverter.toStringValue(warrCardListBean.getGoodsName()));
				goodsId = ValueConverter.toLong(warrCardListBean.getGoodsId());
			}
		}
	}

	@Override
	public void onFailed(int what, Response<String> response) {
		// Only a failed submit is reported; a failed serial lookup is silent.
		if (1 == what) {
			ToastUtil.showToast(this,"售后申请单创建失败,请重新提交");
		}
	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onError(String message, int what) {

	}

	private void submit() {
		// Checks run in order, and the first failure shows its toast and returns. A store or goods
		// counts as chosen only when both its name text and its id are non-zero.
		if (TextUtils.isEmpty(storeNameEdit.getText().toString().trim()) || storeId == 0) {
			ToastUtil.showToast(this,"请选择申请门店");
			return;
		}
		if (TextUtils.isEmpty(goodsNameEdit.getText().toString().trim()) || goodsId == 0) {
			ToastUtil.showToast(this,"请选择商品");
			return;
		}
		if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
			ToastUtil.showToast(this,"请输入联系电话");
			return;
		}
		if (TextUtils.isEmpty(goodsSnEdit.getText().toString().trim())) {
			ToastUtil.showToast(this,"请输入商品流水码");
			return;
		}
		if (TextUtils.isEmpty(warrantyCardUrl)) {
			ToastUtil.showToast(this,"请上传保修卡");
			return;
		}
		if (TextUtils.isEmpty(faultInfoEdit.getText().toString().trim())) {
			ToastUtil.showToast(this,"请输入故障初步描述");
			return;
		}
		// On a first submit videoUrl is still empty, so at least one uploaded URL is needed.
		if (uploadedUrls.size() == 0 && TextUtils.isEmpty(videoUrl)) {
			ToastUtil.showToast(this,"请上传图片或视频");
			return;
		}
		if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
			ToastUtil.showToast(this,"请输入收货地址");
			return;
		}
		DialogManager.newAlterDialog(this, "售后维修单确认提交?", new DialogManager.IDialogButtonClickListener() {
			@Override
			public void onPositiveButtonClick() {
				AfterSaleAddBean afterSaleAddBean = new AfterSaleAddBean();
				afterSaleAddBean.setStoreId(storeId);
				afterSaleAddBean.setGoodsId(goodsId);
				afterSaleAddBean.setPhone(phoneEdit.getText().toString().trim());
				afterSaleAddBean.setGoodsSn(goodsSnEdit.getText().toString().trim());
				afterSaleAddBean.setWarrantyCard(warrantyCardUrl);
				afterSaleAddBean.setFaultInfo(faultInfoEdit.getText().toString().trim());
				afterSaleAddBean.setAddress(addressEdit.getText().toString().trim());
				// Splits uploadedUrls by substring: for example, ["a.jpg", "b.mp4", "c.png"] gives
				// video "b.mp4" and images "a.jpg,c.png".
				StringBuilder builder = new StringBuilder();
				for (String url: uploadedUrls) {
					// A URL containing ".mp4" or ".3gp" anywhere counts as video, and if several
					// match, the last one wins.
					if (url.contains(".mp4") || url.contains(".3gp")) {
						videoUrl = url;
					} else {
						builder.append(url).append(",");
					}
				}
				afterSaleAddBean.setVideo(videoUrl);
				// Drops the trailing comma that the loop leaves after the last image URL.
				if (builder.length() > 0) {
					builder.deleteCharAt(builder.length()-1);
				}
				afterSaleAddBean.setImages(builder.toString());
				// Serialises the bean to JSON and posts it with what code 1, so the reply reaches
				// the submit branches of onSucceed and onFailed.
				String requestBody = JSON.toJSONString(afterSaleAddBean);
				RemoteCallUtil.postJsonNoView(AfterSaleApplyCreateActivity.this, ApiUrls.afterSalesAddUrl, 1, requestBody,AfterSaleApplyCreateActivity.this);
			}

			@Override
			public void onNegativeButtonClick() {
			}
		});
	}
}
