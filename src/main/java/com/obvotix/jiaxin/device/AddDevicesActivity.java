/*
 * Lets the user look up a device by serial number, typed or scanned as a code, see its details and
 * bind it. search sends the number to DeviceService, and updateView stores the match in
 * currDeviceInfo, the shared state that doNext, bindDevices and the result handlers all read.
 * doNext sends camera devices to CameraConnectActivity and other devices to
 * ModifyControlTypeActivity. onActivityResult turns the returned codes into binding, searching
 * again, or finishing with result 100 and the device. After a successful bind, a rename dialog
 * either sends a new name or finishes directly.
 */
package com.obvotix.jiaxin.device;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceInfoWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.region.RegionService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ModifyDeviceNameDialog;
import com.mn.tiger.utility.ToastUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class AddDevicesActivity extends BaseActivity {

	EditText mDeviceNumET;

	LinearLayout mDeviceDataLL;

	TextView mDeviceSnTV;

	TextView mDeviceNameTV;

	TextView mDeviceTypeTV;

	TextView mDeviceBrandTV;

	TextView mDeviceModelTV;

	Button searchBtn;

	Button nextBtn;

	/**
	 * onActivityResult matches this request code before it looks at any result code.
	 */
	public static final int REQUEST_CODE_SCAN = 10002;

	/**
	 * Holds the latest search match, and is null until a search succeeds or after one fails.
	 */
	private RegionDeviceInfo currDeviceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBarVisible(true);
		setContentView(R.layout.activity_add_devices);
		// Binding must come after setContentView, because the generated binder looks the views up
		// in the inflated layout.
		ButterKnife.bind(this);

		initView();
	}

	private void initView() {
		getNavigationBar().setMiddleText(getString(R.string.add_device));
		getNavigationBar().setLeftButtonEnabled(true);
		getNavigationBar().getLeftNaviButton().setText(R.string.back);
		getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
		// The back button reports RESULT_CANCELED to the caller.
		getNavigationBar().getLeftNaviButton().setOnClickListener(v -> {
			AddDevicesActivity.this.setResult(RESULT_CANCELED);
			finish();
		});

	}

	/**
	 * Called by the bound listeners on the next button, the scan image and the search button.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_next:
				doNext();
				break;
			case R.id.iv_scan:
				openScanPage();
				break;
			case R.id.btn_search:
				search();
				break;
		}
	}

	private void doNext() {
		if (currDeviceInfo == null) {
			ToastUtils.showToast(this, "当前设备为空!");
			return;
		}

		// A camera whose serial is empty or "0" opens the connect page; any other serial gets the
		// bind tip instead.
		if (TextUtils.equals("CAMERA", currDeviceInfo.getPrdType())) {
			if (TextUtils.isEmpty(currDeviceInfo.getCameraSn()) || "0".equals(currDeviceInfo.getCameraSn())) {
				handlerCameraType();
			} else {
				ToastUtils.showToast(this, R.string.device_bind_tips);
			}
		} else {
			int bindSate = currDeviceInfo.getBindState();
			String prdSn = currDeviceInfo.getPrdSn();
			// A bind state of 1 stops here; any other value opens the control-type page with
			// request 111, which onActivityResult handles on result 100.
			if (bindSate == 1) {
				ToastUtils.showToast(this, "设备已绑定");
			} else {
				Intent modifyControlTypeIntent = new Intent(this, ModifyControlTypeActivity.class);
				modifyControlTypeIntent.putExtra("id", currDeviceInfo.getId());
				modifyControlTypeIntent.putExtra("prdName", currDeviceInfo.getPrdName());
				modifyControlTypeIntent.putExtra("prdSn", prdSn);
				startActivityForResult(modifyControlTypeIntent, 111);
			}
		}
	}

	private void handlerCameraType() {
		Intent intent = new Intent(this, CameraConnectActivity.class);
		intent.putExtra("regionDeviceInfo", currDeviceInfo);
		// Request code 0 means a result of 100 from this page goes through the bind-state check in
		// onActivityResult.
		startActivityForResult(intent, 0);
	}

	/**
	 * 绑定设备
	 */
	private void bindDevices() {

		// Sends the id, name and camera serial of currDeviceInfo; on success the rename dialog
		// follows.
		MyDeviceManager.bindHostDevice(this,
				currDeviceInfo.getId(), currDeviceInfo.getPrdName(), currDeviceInfo.getCameraSn(),
				new SimpleCallback<Result>(this) {
					@Override
					public void onRequestSuccess(Response<Result> response, Result result) {
						showToast("绑定成功");
						showModifyDeviceNameDialog();
					}

					@Override
					public void onRequestError(int code, String msg, Response<Result> errorResponse) {
						// The base callback's error handling runs before the failure toast.
						super.onRequestError(code, msg, errorResponse);
						showToast("绑定失败");
					}
				});
	}


	private void showModifyDeviceNameDialog() {
		ModifyDeviceNameDialog dialog = new ModifyDeviceNameDialog(this);
		dialog.setCancelText(getResources().getString(R.string.cancel));
		dialog.setConfirmText(getResources().getString(R.string.confirm));
		dialog.OnDialogClickListener(new ModifyDeviceNameDialog.OnDialogClickListener() {
			@Override
			public void onConfirmClick(String devicesName) {
				dialog.dismiss();
				// The rename targets the id of the device that was just bound.
				requestModifyDevice(currDeviceInfo.getId(), devicesName);
			}

			@Override
			public void onCancelClick() {
				// Cancel finishes with result 100 and the device as it was found by the search.
				dialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("device", currDeviceInfo);
				setResult(100, intent);
				finish();
			}
		});
		dialog.show();
	}


	/**
	 * 修改设备名称
	 */
	private void requestModifyDevice(String id, String deviceName) {
		// An empty name shows a hint and sends no request, and the dialog has already been
		// dismissed by then.
		if (TextUtils.isEmpty(deviceName)) {
			Toast.makeText(this, getString(R.string.update_device_name_hint), Toast.LENGTH_SHORT).show();
			return;
		}
		showLoadingDialog();
		// The request body has two keys: id and prdName.
		Map<String, Object> modifyDevice = new HashMap<>();
		modifyDevice.put("id", id);
		modifyDevice.put("prdName", deviceName);
		enqueue(XTRetrofit.getTargetService(RegionService.class)
						.modifyDeviceName(modifyDevice),
				new SimpleCallback<Result>(this) {
					@Override
					public void onRequestSuccess(Response<Result> response, Result result) {
						dismissLoadingDialog();
						ToastUtils.showToast(getContext(), R.string.mine_modify_username_success);
						Intent intent = new Intent();
						// currDeviceInfo is not updated with the new name here, so the caller
						// receives the name from the search.
						intent.putExtra("device", currDeviceInfo);
						setResult(100, intent);
						finish();
					}

					@Override
					public void onRequestError(int code, String msg, Response<Result> errorResponse) {
						super.onRequestError(code, msg, errorResponse);
						dismissLoadingDialog();
						ToastUtils.showToast(getContext(), "2131689802 " + errorResponse.message());
					}
				});
	}


	private void updateDeviceToServer() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the scan branch tests requestCode first; the other branches go by resultCode for
		// any request.
		if (requestCode == REQUEST_CODE_SCAN) {
			if (data != null) {
				// The scanned text replaces the input, the cursor moves to its end, and the search
				// runs right away.
				String content = data.getStringExtra("codedContent");
				mDeviceNumET.setText(content);
				mDeviceNumET.setSelection(content.length());
				search();
			}
		} else if (resultCode == 99 && data != null) {

			// Result 99 replaces the current device with the one returned by the camera page
			// before binding it.
			currDeviceInfo = (RegionDeviceInfo) data.getSerializableExtra("deviceInfo");

			bindDevices();

		} else if (resultCode == 100) {
			// Result 100 from the control-type page (request 111) means the device is already
			// bound, so the screen just finishes.
			if (requestCode == 111) {
				showToast("绑定成功");
				Intent intent = new Intent();
				intent.putExtra("device", currDeviceInfo);
				setResult(100, intent);
				finish();
			} else {
				// For other requests, such as the camera page with request 0, the bind state is
				// checked again before binding.
				int bindSate = currDeviceInfo.getBindState();
				if (bindSate == 1) {
					ToastUtils.showToast(this, "设备已绑定");
					return;
				}

				bindDevices();

			}
		} else if (resultCode == 103) {
			// Result 103 finishes with result 100 without binding here.
			Intent intent = new Intent();
			intent.putExtra("device", currDeviceInfo);
			setResult(100, intent);
			finish();
		} else if (resultCode == 101) {
			// Result 101 repeats the search with whatever the input currently holds.
			search();
		}

	}

	private void search() {
		String deviceNum = mDeviceNumET.getText().toString();
		if (TextUtils.isEmpty(deviceNum)) {
			ToastUtils.showToast(this, R.string.input_sn_empty);
			return;
		}
		showLoadingDialog();
		enqueue(XTRetrofit.getTargetService(DeviceService.class)
						.searchDevice(deviceNum),
				new SimpleCallback<Result<RegionDeviceInfoWrapper>>(this) {
					@Override
					public void onRequestSuccess(Response<Result<RegionDeviceInfoWrapper>> response, Result<RegionDeviceInfoWrapper> result) {
						dismissLoadingDialog();
						// A missing result or wrapper is treated like no match, which hides the
						// details.
						if (result != null && result.result != null) {
							updateView(result.result.getDevice());
						} else {
							updateView(null);
						}
					}

					@Override
					public void onRequestError(int errCode, String errMsg, Response<Result<RegionDeviceInfoWrapper>> response) {
						super.onRequestError(errCode, errMsg, response);
						dismissLoadingDialog();
						// A failed request also clears currDeviceInfo, so Next disappears.
						updateView(null);
					}
				});
	}

	private void updateView(RegionDeviceInfo deviceInfo) {
		// Every search outcome overwrites the current device, so the detail panel and the Next
		// button always reflect the last search.
		this.currDeviceInfo = deviceInfo;
		if (currDeviceInfo == null) {
			mDeviceDataLL.setVisibility(View.GONE);
			nextBtn.setVisibility(View.GONE);
		} else {
			mDeviceDataLL.setVisibility(View.VISIBLE);
			nextBtn.setVisibility(View.VISIBLE);

			mDeviceSnTV.setText(deviceInfo.getPrdSn());
			mDeviceNameTV.setText(deviceInfo.getPrdName());
			mDeviceTypeTV.setText(deviceInfo.getPrdType());
			mDeviceBrandTV.setText(deviceInfo.getPrdBrand());
			mDeviceModelTV.setText(deviceInfo.getPrdModel()
			);
		}
	}

	private void openScanPage() {
		// Asks for camera and storage permissions at runtime; granting them opens the scanner, and
		// denying them opens this app's system settings page.
		AndPermission.with(this)
				.runtime()
				.permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
				.onGranted(permissions -> {
					// Camera and storage permissions are granted.
					Intent intent = new Intent(AddDevicesActivity.this, CaptureActivity.class);
					// Scanner options: beep, vibration, no bottom bar, barcode decoding, a white
					// frame and full-screen scanning.
					ZxingConfig config = new ZxingConfig();
					config.setPlayBeep(true);
					config.setShake(true);
					config.setShowbottomLayout(false);
					config.setDecodeBarCode(true);
					config.setFrameLineColor(R.color.white);
					config.setFullScreenScan(true);
					intent.putExtra("zxingConfig", config);
					startActivityForResult(intent, REQUEST_CODE_SCAN);
				})
				.onDenied(permissions -> {
					// NEW_TASK is added before the app-details settings page for this package is
					// opened.
					Uri packageURI = Uri.parse("package:" + getPackageName());
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					Toast.makeText(AddDevicesActivity.this, "No Permission", Toast.LENGTH_LONG).show();
				})
				.start();
	}

}
