/*
 * Lists the members of one shared area page by page and lets the user toggle each member's switch
 * or open that member's device list. onCreate reads the area from the regionInfo extra, wires up
 * the pull-to-refresh list and its adapter, then loads the first page. requestData builds an
 * offset from currentPage, and updateView either replaces or appends rows, advances currentPage
 * and decides whether pulling up for more stays enabled. Switch changes go to setMemberRights,
 * item clicks go through requestDeviceList to openDeviceList, and a result code of 100 reloads
 * from the first page.
 */
package com.obvotix.jiaxin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.data.RegionDeviceListWrapper;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.profile.adapter.ShareMemberRecyclerViewAdapter;
import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.obvotix.jiaxin.profile.data.MemberListWrapper;
import com.obvotix.jiaxin.region.data.RegionInfo;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ShareAreaMemberActivity extends BaseActivity implements IPullToRefreshView.OnRefreshListener, TGRecyclerView.OnItemClickListener {
    /**
     * Rows requested per page, and also the divisor getTotalPage uses to turn the server's total
     * into a page count.
     */
    public static final int PAGE_SIZE = 20;

    @BindView(R.id.rl_no_data_container)
    RelativeLayout mNoDataContainer;

    @BindView(R.id.member_list)
    PullToRefreshRecyclerView refreshRecyclerView;

    private RegionInfo regionInfo;
    private MemberListWrapper memberListWrapper;
    private ShareMemberRecyclerViewAdapter adapter;
    /**
     * fetchType values: REFRESH restarts at page 1 and replaces the rows, while LOAD_MORE appends
     * the next page.
     */
    private int UPDATE_TYPE_REFRESH = 1;
    private int UPDATE_TYPE_LOAD_MORE = 2;
    /**
     * One-based number of the next page to fetch; updateView increments it after each non-empty
     * page, and a refresh resets it to 1.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_area_member);
        ButterKnife.bind(this);

        initView();
        loadData();
    }

    private void initView(){
        // The launching intent must carry regionInfo, because requestData and setMemberRights both
        // read its id.
        regionInfo = (RegionInfo) getIntent().getSerializableExtra("regionInfo");
        getNavigationBar().setMiddleText(getString(R.string.device_share));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ShareMemberRecyclerViewAdapter(this,null);
        // Starts with both pull directions enabled; updateView narrows this to PULL_FROM_START
        // once the last page has been shown.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnItemClickListener(this);
        adapter.setDeviceSwitchListener(new ShareMemberRecyclerViewAdapter.DeviceSwitchListener() {
            @Override
            public void onSwitch(Switch switchView, boolean isChecked, MemberInfo memberInfo) {
                setMemberRights(switchView, isChecked, memberInfo);
            }
        });
    }


    private void setMemberRights(Switch switchView, boolean isChecked, MemberInfo memberInfo){
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        // onoff is 1 when the switch was turned on and 0 when it was turned off, for this member's
        // account in this area.
        map.put("areaId",regionInfo.getId());
        map.put("account",memberInfo.getAccount());
        map.put("onoff",isChecked?1:0);
        MemberService memberService = XTRetrofit.getTargetService(MemberService.class);
        enqueue(memberService.setAreaMember(map), new SimpleCallback<Result>(this){
            @Override
            public void onRequestSuccess(Response<Result> response, Result resultResp) {
                dismissLoadingDialog();
                ToastUtils.showToast(ShareAreaMemberActivity.this,"success!");
            }

            @Override
            public void onRequestError(int code, String message, Response<Result> resultResp) {
                super.onRequestError(code, message, resultResp);
                dismissLoadingDialog();
                // revert the switch without triggering the listener, then restore it
                switchView.setOnCheckedChangeListener(null);
                switchView.setChecked(!isChecked);
                // The re-attached listener forwards later toggles to the adapter's
                // DeviceSwitchListener and takes the member from the switch's tag, so the tag must
                // hold that row's MemberInfo.
                switchView.setOnCheckedChangeListener((buttonView, isChecked1) -> {
                    if(adapter!=null && adapter.getDeviceSwitchListener()!=null){
                        adapter.getDeviceSwitchListener().onSwitch(switchView,isChecked1, (MemberInfo) buttonView.getTag());
                    }
                });

            }
        });
    }

    private void requestDeviceList(MemberInfo memberInfo){
        showLoadingDialog();
        Map<String, Object> requestMap = new HashMap<>();
        // Fetches bound devices in a single request of up to 1000 rows from offset 0 and stores
        // them on the application. Only then does it open the member's device list; on error that
        // screen is not opened.
        requestMap.put("offset", 0);
        requestMap.put("rows", 1000);
        requestMap.put("isBind", 1);
        enqueue(XTRetrofit.getTargetService(DeviceService.class).getUserDeviceList(requestMap),new SimpleCallback<Result<RegionDeviceListWrapper>>(this) {

            @Override
            public void onRequestSuccess(Response<Result<RegionDeviceListWrapper>> response, Result<RegionDeviceListWrapper> resultResp) {
                dismissLoadingDialog();
                ((MikaApplication) MikaApplication.getContext()).setDeviceList(resultResp.result.getList());
                openDeviceList(memberInfo);
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<RegionDeviceListWrapper>> resultResp) {
                super.onRequestError(code, message, resultResp);
                dismissLoadingDialog();
            }
        });
    }

    private void openDeviceList(MemberInfo memberInfo){
        Intent intent = new Intent(this,MemberDeviceListActivity.class);
        intent.putExtra("name",memberInfo.getName());
        intent.putExtra("account",memberInfo.getAccount());
        intent.putExtra("userId",memberInfo.getUserId());
        startActivityForResult(intent,1000);
    }


    public void loadData() {
        requestData(UPDATE_TYPE_REFRESH);

    }

    private void updateView(int fetchType, MemberListWrapper bean){
        // A missing or empty page shows the empty-state view only on a refresh; an empty load-more
        // page leaves the rows, the mode and currentPage unchanged.
        if(bean == null || bean.getList()==null || bean.getList().size()==0){
            if(fetchType == UPDATE_TYPE_REFRESH){
                mNoDataContainer.setVisibility(View.VISIBLE);
                refreshRecyclerView.setVisibility(View.GONE);
            }
            return;
        }
        // currentPage still holds the page just received. With a total of 45, getTotalPage gives
        // 3, so pages 1 and 2 keep pull-up enabled and page 3 switches to PULL_FROM_START.
        if(currentPage<getTotalPage(bean.getTotal())){
            refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
        }else {
            refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
        }
        currentPage++;
        mNoDataContainer.setVisibility(View.GONE);
        refreshRecyclerView.setVisibility(View.VISIBLE);
        if (fetchType == UPDATE_TYPE_REFRESH) {
            adapter.updateData(bean.getList());
            memberListWrapper = bean;
        } else {
            adapter.appendData(bean.getList());
            // memberListWrapper is set only by a refresh, so appended rows are mirrored into it
            // only after a refresh has succeeded.
            if(memberListWrapper!=null){
                memberListWrapper.getList().addAll(bean.getList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void requestData(int fetchType){
        // Without a logged-in user nothing is requested and no loading dialog is shown.
        if(MikaApplication.getUserInfo(this) == null){
            return;
        }
        if(fetchType == UPDATE_TYPE_REFRESH){
            currentPage = 1;
        }
        showLoadingDialog();
        Map<String, Object> requestMap = new HashMap<>();
        // The offset counts rows already loaded: page 1 gives 0 and page 3 gives 40 with PAGE_SIZE
        // at 20.
        requestMap.put("offset", (currentPage - 1) * PAGE_SIZE);
        requestMap.put("rows", PAGE_SIZE);
        requestMap.put("areaId", regionInfo.getId());
        enqueue(XTRetrofit.getTargetService(MemberService.class).getAreaMemberList(requestMap),new SimpleCallback<Result<MemberListWrapper>>(this) {
            @Override
            public void onRequestSuccess(Response<Result<MemberListWrapper>> response, Result<MemberListWrapper> resultResp) {
                dismissLoadingDialog();
                updateView(fetchType,resultResp.result);
                refreshRecyclerView.onRefreshComplete();
            }

            @Override
            public void onRequestError(int code, String message, Response<Result<MemberListWrapper>> resultResp) {
                super.onRequestError(code, message, resultResp);
                dismissLoadingDialog();
                // On failure, pull-up is disabled until the next successful page turns it back on;
                // onRefreshComplete runs on both paths so the pull indicator stops.
                refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
                refreshRecyclerView.onRefreshComplete();
            }
        });
    }



    @Override
    public void onPullDownToRefresh() {
        requestData(UPDATE_TYPE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh() {
        requestData(UPDATE_TYPE_LOAD_MORE);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        requestDeviceList(adapter.getItem(position));
    }

    @Override
    public void onDestroy() {
        TGApplicationProxy.getBus().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so a result of 100 from any request triggers a full
        // reload from page 1.
        if(resultCode == 100){
            loadData();
        }
    }

    public int getTotalPage(int sum){
        // Rounds up: 40 members make 2 pages, 45 make 3, and 0 makes 0.
        if(sum%PAGE_SIZE==0){
            return sum/PAGE_SIZE;
        }else {
            return sum/PAGE_SIZE+1;
        }
    }
}
