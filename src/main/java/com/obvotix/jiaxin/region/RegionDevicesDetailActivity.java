/*
 * Shows one region device received through an intent extra and routes the page's rows to follow-up
 * screens and network calls. onCreate binds views and reads the RegionDeviceInfo, then initView
 * fills the texts and installs back and copy handlers. onClick dispatches on the row id to helpers
 * that open other activities, all but the message log for a result, or that fetch the member list
 * before sharing, or that unbind after a confirm dialog. onActivityResult takes a renamed device
 * name and marks needRefresh, which the back button reports as result 105; a successful unbind or
 * transfer finishes with result 100.
 */
package com.obvotix.jiaxin.region;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.Constants;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.DeviceMessageListActivity;
import com.obvotix.jiaxin.device.DoorBindCameraList;
import com.obvotix.jiaxin.device.ModifyControlTypeActivity;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.profile.DeviceMemberListActivity;
import com.obvotix.jiaxin.profile.DeviceTransActivity;
import com.obvotix.jiaxin.profile.MemberService;
import com.obvotix.jiaxin.profile.data.MemberListWrapper;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.widget.dialog.ConfirmDialog;
import com.mn.tiger.utility.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class RegionDevicesDetailActivity extends BaseActivity
{

    @BindView(R.id.tv_device_sn)
    TextView tvDeviceSn;

    @BindView(R.id.tv_device_id_copy)
    TextView tvDeviceIdCopy;

    @BindView(R.id.tv_device_mark)
    TextView tvDeviceMark;

    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;

    @BindView(R.id.tv_device_type)
    TextView tvDeviceType;

    @BindView(R.id.tv_device_brand)
    TextView tvDeviceBrand;

    @BindView(R.id.tv_device_model)
    TextView tvDeviceModel;

    @BindView(R.id.tv_device_state_online)
    TextView tvDeviceOnline;

    @BindView(R.id.tv_device_state)
    TextView tvDeviceState;

    @BindView(R.id.edit_container)
    LinearLayout editContainerLL;

    /**
     * Obtained in onCreate and used only by the copy handler set up in initView.
     */
    ClipboardManager cm;

    /**
     * Stays null when the extra is missing or of another type; initView then leaves the texts
     * empty and each action either shows a toast or returns.
     */
    private RegionDeviceInfo mRegionDeviceInfo;

    /**
     * Set only when a rename comes back; any other activity result resets it to false, so the back
     * button reports 105 only if the rename was the last result received.
     */
    private boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_region_devices_detail);
        // Must precede initView, which writes into the bound fields.
        ButterKnife.bind(this);
        // An extra of any other class is ignored rather than cast, so a wrong caller cannot crash
        // the page here.
        Serializable deviceS = getIntent().getSerializableExtra(Constants.DEVICE_INFO_KEY);
        if (deviceS != null && deviceS instanceof RegionDeviceInfo)
        {
            mRegionDeviceInfo = (RegionDeviceInfo) deviceS;
        }

        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        initView();

    }

    private void initView()
    {
        // initView runs again after a rename, so each step simply overwrites texts and listeners
        // and can safely repeat.
        getNavigationBar().setMiddleText(getString(R.string.device_details));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 105 tells the caller the device name changed and its list should be reloaded;
                // otherwise the result is a plain cancel.
                if (needRefresh)
                {
                    setResult(105);
                }
                else
                {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
        if (mRegionDeviceInfo != null)
        {
            tvDeviceSn.setText(mRegionDeviceInfo.getPrdSn());
            // The mark row and the type row both show getPrdType.
            tvDeviceMark.setText(mRegionDeviceInfo.getPrdType());
            tvDeviceName.setText(mRegionDeviceInfo.getPrdName());
            tvDeviceType.setText(mRegionDeviceInfo.getPrdType());
            tvDeviceBrand.setText(mRegionDeviceInfo.getPrdBrand());
            tvDeviceModel.setText(mRegionDeviceInfo.getPrdModel());
            // Only the value 1 counts as online; 0 or any other value shows the offline string.
            tvDeviceOnline.setText(mRegionDeviceInfo.getIsOnline() == 1 ? getResources().getString(R.string.device_online) : getResources().getString(R.string.device_offline));

            // The state row is always set to this fixed literal and is not read from the device
            // data.
            tvDeviceState.setText("\u672a\u77e5");
            tvDeviceIdCopy.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Copies the product serial (getPrdSn), the same value shown in tvDeviceSn.
                    ClipData mClipData = ClipData.newPlainText("Label", mRegionDeviceInfo.getPrdSn());
                    cm.setPrimaryClip(mClipData);
                    Toast.makeText(RegionDevicesDetailActivity.this, getString(R.string.device_id_copy_toast), Toast.LENGTH_SHORT).show();
                }
            });

            // The constant goes first so a null type gives false and the edit rows stay visible;
            // for a camera, in any letter case, they are hidden.
            if ("CAMERA".equalsIgnoreCase(mRegionDeviceInfo.getPrdType()))
            {
                editContainerLL.setVisibility(View.GONE);
            }
            else
            {
                editContainerLL.setVisibility(View.VISIBLE);
            }
        }

    }

    @OnClick({R.id.rl_unbind, R.id.rl_scan_log, R.id.rl_modify_name, R.id.rl_modify_type, R.id.rl_relate_camera, R.id.rl_share, R.id.rl_transfer})
    void onClick(View view)
    {
        // Each case matches one row id listed in the @OnClick annotation; an id added there needs
        // a case here or the tap does nothing.
        switch (view.getId()){
            case R.id.rl_unbind: // 删除设备
                showUnbindDialog(mRegionDeviceInfo);
                break;
            case R.id.rl_scan_log: // 扫描记录
                openLog();
                break;
            case R.id.rl_modify_name: // 修改设备名称
                // Checked inline here because this case starts the rename screen directly instead
                // of through a helper.
                if (mRegionDeviceInfo == null)
                {
                    ToastUtils.showToast(RegionDevicesDetailActivity.this, "No device info");
                    break;
                }
                Intent intent = new Intent(this, ModifyDeviceNameActivity.class);
                intent.putExtra("deviceInfo", mRegionDeviceInfo);
                // Request code 0 is shared with addCamera, so onActivityResult recognises the
                // rename by result 100 plus a "name" extra, not by request code.
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_modify_type: // 修改控制类型
                openModifyType();
                break;

            case R.id.rl_relate_camera: // 关联摄像头
                addCamera();
                break;
            case R.id.rl_share: // 分享
                requestMemberList();
                break;
            case R.id.rl_transfer: // 转让
                openTransfer();
                break;

            default:
                break;
        }
    }

    private void openTransfer()
    {
        if (mRegionDeviceInfo == null)
        {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }

        Intent intent = new Intent(this, DeviceTransActivity.class);
        intent.putExtra("deviceInfo", mRegionDeviceInfo);
        startActivityForResult(intent, Constants.DEVICE_TRANSFER_REQUEST_CODE);
    }

    private void requestMemberList() // 分享获取成员列表
    {
        // The loading dialog is dismissed in both callbacks, so it cannot stay on screen after the
        // request ends.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // Asks for the first page of at most 1000 members; members beyond that are not fetched.
        params.put("offset", 0);
        params.put("rows", 1000);
        MemberService memberService = XTRetrofit.getTargetService(MemberService.class);
        enqueue(memberService.getMemberList(params), new SimpleCallback<Result<MemberListWrapper>>(this)
        {
            @Override
            public void onRequestSuccess(Response<Result<MemberListWrapper>> response, Result<MemberListWrapper> result)
            {
                // The fetched list is stored on the application object before the share page
                // opens; the device null check happens only after this network round trip.
                dismissLoadingDialog();
                ((MikaApplication) MikaApplication.getContext()).setMemberList(result.result.getList());

                openDeviceSharePage();
            }

            @Override
            public void onRequestError(int errorCode, String message, Response<Result<MemberListWrapper>> currentResponse)
            {
                dismissLoadingDialog();
                // The dialog is dismissed first, then the default error handling runs.
                super.onRequestError(errorCode, message, currentResponse);
            }
        });
    }

    private void openDeviceSharePage()
    {
        if (mRegionDeviceInfo == null)
        {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }
        Intent intent = new Intent(this, DeviceMemberListActivity.class);
        intent.putExtra("devId", mRegionDeviceInfo.getId());
        intent.putExtra("name", mRegionDeviceInfo.getPrdName());
        startActivityForResult(intent, Constants.DEVICE_SHARE_REQUEST_CODE);
    }


    private void openLog()
    {
        if (mRegionDeviceInfo == null)
        {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }

        Intent intent = new Intent(this, DeviceMessageListActivity.class);
        intent.putExtra("prdSn", mRegionDeviceInfo.getPrdSn());
        startActivity(intent);
    }

    private void openModifyType()
    {
        if (mRegionDeviceInfo == null)
        {
            ToastUtils.showToast(this, "No Device Info");
            return;
        }

        Intent intent = new Intent(this, ModifyControlTypeActivity.class);
        intent.putExtra("id", mRegionDeviceInfo.getId());
        intent.putExtra("isModify", true);

        startActivityForResult(intent, Constants.DEVICE_MODIFY_TYPE_REQUEST_CODE);
    }

    private void addCamera()
    {
        if (mRegionDeviceInfo == null)
        {
            // Unlike the other helpers, a missing device here returns silently without a toast.
            return;
        }
        Intent intent = new Intent(this, DoorBindCameraList.class);
        intent.putExtra("devId", mRegionDeviceInfo.getId());
        startActivityForResult(intent, 0);
    }

    /**
     * The device is captured when the dialog is built, so confirm unbinds exactly what was shown.
     */
    private void showUnbindDialog(final RegionDeviceInfo deviceInfo)
    {
        final ConfirmDialog dialog = new ConfirmDialog(this, getResources().getString(R.string.unbind_tips));
        dialog.setConfirmText(getResources().getString(R.string.confirm));
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.OnDialogClickListener(new ConfirmDialog.OnDialogClickListener()
        {
            @Override
            public void onConfirmClick()
            {
                dialog.dismiss();
                doUnbind(deviceInfo);
            }

            @Override
            public void onCancelClick()
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void doUnbind(RegionDeviceInfo... deviceInfo) // 解绑设备
    {
        // Guards the varargs array and its first element; later elements are not null-checked.
        if (deviceInfo == null || deviceInfo.length == 0 || deviceInfo[0] == null)
        {
            return;
        }
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        StringBuffer buffer = new StringBuffer();
        // Joins ids with commas and no trailing separator: ids 7 and 9 give "7,9", and the single
        // device passed from the dialog gives just "7".
        for (int i = 0; i < deviceInfo.length; i++)
        {
            if (i < (deviceInfo.length - 1))
            {
                buffer.append(deviceInfo[i].getId() + ",");
            }
            else
            {
                buffer.append(deviceInfo[i].getId());
            }
        }

        params.put("list", buffer.toString());
        DeviceService deviceService = XTRetrofit.getTargetService(DeviceService.class);
        enqueue(deviceService.unBindDevice(params), new SimpleCallback<Result>(this)
        {
            @Override
            public void onRequestSuccess(Response<Result> response, Result result)
            {
                dismissLoadingDialog();
                ToastUtils.showToast(getContext(), "unbind success!");
                // 100 tells the caller the device was removed, then the page closes.
                setResult(100);
                finish();
            }

            @Override
            public void onRequestError(int errorCode, String message, Response<Result> currentResponse)
            {
                super.onRequestError(errorCode, message, currentResponse);
                dismissLoadingDialog();
                // Uses the server message when present, falling back to a fixed text when it is
                // empty.
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(message) ? "unbind failed!" : message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Checked before the request code, so a result of 100 with a "name" extra is treated as a
        // rename from any screen.
        if (resultCode == 100 && data != null && data.hasExtra("name"))
        {
            // 刷新设备名称
            needRefresh = true;
            mRegionDeviceInfo
                    .setPrdName(data.getStringExtra("name"));
            initView();
        }
        else if (requestCode == Constants.DEVICE_TRANSFER_REQUEST_CODE && resultCode == 100)
        {
            // A completed transfer is reported to the caller with the same 100 code as an unbind,
            // and the page closes.
            setResult(100);
            finish();
        }
        else
        {
            // Every other result, including a plain cancel, clears the pending refresh flag.
            needRefresh = false;
        }
    }

}
