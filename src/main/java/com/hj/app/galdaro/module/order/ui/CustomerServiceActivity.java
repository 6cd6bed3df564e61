/*
 * Shows customer service numbers in four text views and opens the phone dialer with the tapped
 * number. callPhone first checks the phone permissions. If any is missing, it shows an ask dialog
 * whose positive button requests them, and then returns, so the user must tap the number again
 * after granting. onRequestPermissionsResult only warns with a long toast when something was
 * denied and does not retry the call.
 */
package com.hj.app.galdaro.module.order.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.hj.app.galdaro.R;
import com.hj.app.galdaro.ui.base.BaseActivity;
import com.hj.app.galdaro.util.PermissionChecker;
import com.hj.app.galdaro.util.ToastUtil;
import com.hj.app.galdaro.view.DialogManager;

import app.common.PermissionGroups;

public class CustomerServiceActivity extends BaseActivity{
	private ImageView backIv;
	private TextView titleTv;

	private TextView orderCallTv;
	private TextView logisticsCall1Tv;
	private TextView logisticsCall2Tv;
	private TextView logisticsCall3Tv;

	private PermissionChecker permissionChecker;

	private void callPhone(String phone) {
		try {
			// An exception from the permission check is only printed, and the code then goes on to
			// dial as if permission were present.
			if (permissionChecker.lacksPermissions(PermissionGroups.phonePermissions)) {
				DialogManager.newAskDialog(CustomerServiceActivity.this, "温馨提示",
						"需要获取您的拨打电话权限,请允许应用获取相关权限.", new DialogManager.IDialogButtonClickListener() {
							@Override
							public void onPositiveButtonClick() {
								ActivityCompat.requestPermissions(CustomerServiceActivity.this,
										PermissionGroups.phonePermissions, 0);
							}

							@Override
							public void onNegativeButtonClick() {
								ToastUtil.showToast(CustomerServiceActivity.this,"您将无法使用拨打电话功能!");
							}
						});
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The number is the trimmed text of the tapped view, and empty text does nothing.
		// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
		// the user.
		if (!TextUtils.isEmpty(phone)) {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:" + phone);
			intent.setData(data);
			startActivity(intent);
		}
	}

	/**
	 * 判断权限集合
	 */
	private boolean isCanUse(int[] grantResults) {
		// Returns false on the first denied entry; an empty array returns true, so no warning
		// toast appears.
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_DENIED ) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void initListeners() {
		backIv.setOnClickListener(this);
		orderCallTv.setOnClickListener(this);
		logisticsCall1Tv.setOnClickListener(this);
		logisticsCall2Tv.setOnClickListener(this);
		logisticsCall3Tv.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		backIv=findViewById(R.id.title_left_iv);
		titleTv=findViewById(R.id.title_tv);
		titleTv.setText("联系客服");
		orderCallTv=findViewById(R.id.orderCall_tv);
		logisticsCall1Tv=findViewById(R.id.logisticsCall_1_tv);
		logisticsCall2Tv=findViewById(R.id.logisticsCall_2_tv);
		logisticsCall3Tv=findViewById(R.id.logisticsCall_3_tv);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View view) {
		// The base class sees the click first, then the switch picks the view whose text holds the
		// number to dial.
		super.onClick(view);
		switch (view.getId()) {
			case R.id.title_left_iv:
				finish();
				break;
			case R.id.orderCall_tv:
				callPhone(orderCallTv.getText().toString().trim());
				break;
			case R.id.logisticsCall_1_tv:
				callPhone(logisticsCall1Tv.getText().toString().trim());
				break;
			case R.id.logisticsCall_2_tv:
				callPhone(logisticsCall2Tv.getText().toString().trim());
				break;
			case R.id.logisticsCall_3_tv:
				callPhone(logisticsCall3Tv.getText().toString().trim());
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.customer_service_activity);
		super.onCreate(savedInstanceState);
		// Created after super.onCreate, and used only when a number is tapped.
		permissionChecker = new PermissionChecker(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (!isCanUse(grantResults)) {
			Toast.makeText(this, "已禁止该权限，如有功能异常，可在应用软件管理中将权限设为允许", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onError(String uri, int type) {

	}

	@Override
	public void onSuccess() {

	}
}
