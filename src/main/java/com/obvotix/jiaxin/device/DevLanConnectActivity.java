/*
 * Lists devices found on the local network, leaves out cameras already on the user's account, and
 * lets the user pick one to add. Startup reads the caller's region device, creates the presenter
 * and requests the device types. Each type's reply requests that type's devices, and every reply
 * ends in a LAN search whose result rebuilds the list; a CAMERA reply first records the bound
 * camera serials used as the filter. Tapping a row checks only that row. The next button asks the
 * presenter to add the chosen device, and the add result closes the screen with a result code for
 * the caller.
 */
package com.obvotix.jiaxin.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.FunSDK;
import com.manager.db.XMDevInfo;
import com.manager.device.DeviceManager;
import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.data.DeviceTypeInfo;
import com.obvotix.jiaxin.device.data.DeviceTypeListWrapper;
import com.obvotix.jiaxin.device.data.MyXMDevInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceInfo;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.presenter.DevLanConnectContract;
import com.obvotix.jiaxin.device.presenter.DevLanConnectPresenter;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.utility.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import retrofit2.Response;

/**
 * Description: 局域网连接
 */

public class DevLanConnectActivity extends BaseActivity implements DeviceManager.OnSearchLocalDevListener, DevLanConnectContract.IDevLanConnectView,AdapterView.OnItemClickListener {

    /**
     * Assigned and cleared by the view binder.
     */
    @BindView(R.id.list_lan)
    public ListView listView;

    /**
     * The rows shown: LAN devices whose ids are not in devList. Null until a search returns at
     * least one device.
     */
    private List<MyXMDevInfo> myDevList;
    /**
     * The last tapped row; null means nothing is chosen, and the next button then only shows a
     * hint.
     */
    private MyXMDevInfo currentDev;
    private ListAdapter adapter;
    DevLanConnectPresenter presenter;
    /**
     * Passed in by the caller as "regionDeviceInfo". Its camera serial decides the result code in
     * onAddDevResult.
     */
    private RegionDeviceInfo deviceInfo;
    /**
     * Camera serials already bound to the account, filled only from a CAMERA type reply. Null or
     * empty means nothing is filtered out.
     */
    List<String> devList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_device_lan);
        ButterKnife.bind(this);
        initView();
        // In the code here the dialog is dismissed only in onUpdateView and onAddDevResult.
        showLoadingDialog();
        requestTypeData();


    }

    //获取设备类型列表
    private void requestTypeData() {
        // Without user info nothing is requested and no LAN search starts, so the list stays
        // empty.
        if (MikaApplication.getUserInfo(getBaseContext()) == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // Only the first page of up to 100 types is fetched.
        params.put("page", 1);
        params.put("limit", 100);

        enqueue(XTRetrofit.getTargetService(DeviceService.class).getDeviceTypeList(params),
                new SimpleCallback<Result<DeviceTypeListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<DeviceTypeListWrapper>> response, final Result<DeviceTypeListWrapper> result) {
                        // An empty or missing type list stops here with no LAN search, unlike the
                        // error path below, which still searches.
                        if (result.result == null || result.result.getList() == null || result.result.getList().size() <= 0) {
                            return;
                        }
                        // One device request per type, and each reply starts its own LAN search.
                        // With three types the search can run three times, and the list is rebuilt
                        // on each result.
                        for (int i = 0; i < result.result.getList().size(); i++) {
                            requestDeviceList(result.result, result.result.getList().get(i));
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String message, Response<Result<DeviceTypeListWrapper>> response) {
                        super.onRequestError(errorCode, message, response);
                        loadData();
                    }
                });
    }

    /**
     * 获取设备列表
     */
    public void requestDeviceList(final DeviceTypeListWrapper deviceTypeListWrapper, final DeviceTypeInfo bean) {

        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("rows", 100);
        params.put("prdType", bean.getPrdType());


        enqueue(XTRetrofit.getTargetService(DeviceService.class).getUserDeviceList(params),
                new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response,
                                                 final Result<RegionDeviceListWrapper> result) {
                        // With no list the count is set to zero and the search still runs, so LAN
                        // devices show up unfiltered.
                        if (result.result == null || result.result.getList() == null) {
                            bean.setNum(0);
                            loadData();
                            return;
                        }

                        bean.setListDevices(result.result.getList());
                        // Only the CAMERA type feeds the bound-serial filter, matched without
                        // regard to case; other types go straight to the search.
                        if ("CAMERA".equalsIgnoreCase(bean.getPrdType())) {
                            updateCameraState(deviceTypeListWrapper, bean);
                        } else {
                            loadData();
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String message, Response<Result<RegionDeviceListWrapper>> response) {
                        super.onRequestError(errorCode, message, response);
                        loadData();
                    }
                });
    }

    /**
     * 记录已绑定摄像头的序列号，然后搜索局域网设备
     */

    private void updateCameraState(DeviceTypeListWrapper deviceTypeListWrapper, DeviceTypeInfo bean) {
        if (bean == null || bean.getListDevices() == null || bean.getListDevices().size() == 0) {
            loadData();
            return;
        }
        // Replaces any earlier value, so the filter holds the serials from the latest camera reply
        // only.
        devList = bean.getListDevices().stream().map(device -> device.getCameraSn()).collect(Collectors.toList());
        Log.e("zjn","" + devList.size());
        loadData();
    }

    private void loadData() {
        // Results arrive through onSearchLocalDevResult, because this activity is passed as the
        // listener.
        DeviceManager.getInstance().searchLanDevice(this);
    }

    private void updateData(List<XMDevInfo> devList) {
        // An empty search result shows a toast and leaves the current list and adapter untouched.
        if (devList == null || devList.isEmpty()) {
            Toast.makeText(this, FunSDK.TS("No_device"), Toast.LENGTH_SHORT).show();
            return;
        }
        // Every call builds new unchecked rows, so an earlier check mark disappears from the view
        // while currentDev still points to the old row.
        myDevList = new ArrayList<>();
        for (XMDevInfo info : devList) {
            // Example: the search finds A, B and C, and devList holds B, so the list shows A and
            // C.
            if (!isContainsBindDev(info.getDevId())) {
                MyXMDevInfo myDevInfo = new MyXMDevInfo(false, info);
                myDevList.add(myDevInfo);
            }
        }
        adapter = new ListAdapter(this, myDevList);
        listView.setAdapter(adapter);
    }

    /**
     * An exact, case-sensitive match against every serial in devList.
     */
    private boolean isContainsBindDev(String devId) {
        if (devList == null || devList.isEmpty()) {
            return false;
        }
        boolean isContains = false;
        for (int i = 0; i < devList.size(); i++) {
            if (devId.equals(devList.get(i))) {
                isContains = true;
            }
        }
        return isContains;
    }

    private void initView() {
        getNavigationBar().setMiddleText(getString(R.string.guide_module_title_device_lan));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setText(R.string.back);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Read once here; after a successful add, onAddDevResult may write the chosen device id
        // into it.
        deviceInfo = (RegionDeviceInfo) getIntent().getSerializableExtra("regionDeviceInfo");
        // The presenter is given this activity as its view, so its callbacks arrive in
        // onUpdateView and onAddDevResult.
        presenter = new DevLanConnectPresenter(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onSearchLocalDevResult(List<XMDevInfo> devList) {
        updateData(devList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before the first non-empty search result are ignored.
        if (myDevList == null) {
            return;
        }
        currentDev = (MyXMDevInfo) parent.getItemAtPosition(position);
        // Clearing every row before checking one leaves exactly one radio button on.
        for (MyXMDevInfo info : myDevList) {
            info.setChecked(false);
        }
        currentDev.setChecked(true);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_next)
    void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            if(currentDev == null){
                ToastUtils.showToast(this, getResources().getString(R.string.choose_tips));
            }else{
                // The dialog stays up until the presenter reports back through onAddDevResult.
                showLoadingDialog();
                presenter.addDeviceToAccount(currentDev.getXmDevInfo());
            }

        }
    }

    @Override
    public void onUpdateView() {
        dismissLoadingDialog();
        // Reloads from the presenter's LAN list through the same bound-serial filter.
        updateData(presenter.getLanDevList());
    }

    /**
     * A failed add shows a hint and keeps the screen open; the fail code is not consulted. On
     * success the outcome depends only on the chosen device and the caller's serial.
     */
    @Override
    public void onAddDevResult(boolean sucess, int failCode) {
        dismissLoadingDialog();
        if (!sucess) {
            ToastUtils.showToast(this, "Add device failed!");
            return;
        }
        if (currentDev == null || currentDev.getXmDevInfo() == null) {
            ToastUtils.showToast(this, "No device!");
            return;
        }
        // An empty or "0" serial means the caller has no camera yet: result 99 returns deviceInfo
        // carrying the chosen device id. Any other serial gives result 100 with no data.
        if (TextUtils.isEmpty(deviceInfo.getCameraSn()) || "0".equals(deviceInfo.getCameraSn())) {
            Intent intent = new Intent();
            deviceInfo.setCameraSn(currentDev.getXmDevInfo().getDevId());
            intent.putExtra("deviceInfo", deviceInfo);
            setResult(99, intent);
        } else {
            setResult(100);
        }
        finish();
    }

    /**
     * Shows each row's device text and a radio button that mirrors its checked flag.
     */
    class ListAdapter extends BaseAdapter {

        class ViewHolder {
            TextView itemText;
            RadioButton checkRb;
        }

        private List<MyXMDevInfo> localDevList;
        private Context context;

        public ListAdapter(Context context, List<MyXMDevInfo> localDevList) {
            this.context = context;
            this.localDevList = localDevList;
        }

        @Override
        public int getCount() {
            return localDevList != null ? localDevList.size() : 0;
        }

        @Override
        public MyXMDevInfo getItem(int i) {
            return localDevList != null ? localDevList.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in the tag, which skips the inflate and the
            // lookups.
            if (view == null) {
                view = View.inflate(context, R.layout.dev_lan_selection_item, null);
                holder = new ViewHolder();
                holder.itemText = (TextView) view.findViewById(R.id.text1);
                holder.checkRb = (RadioButton) view.findViewById(R.id.rb_check);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The row text comes from the device info's toString.
            holder.itemText.setText(localDevList.get(i).getXmDevInfo().toString());
            holder.checkRb.setChecked(localDevList.get(i).isChecked());
            return view;
        }
    }

}
