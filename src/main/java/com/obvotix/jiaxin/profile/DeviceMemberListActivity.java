/*
 * Shows the application-wide member list for one device, with a member checked when the server's
 * member list for that device holds the same userId. Toggling a member's switch sends an on/off
 * request for that member's account. onCreate binds the views, then reads the device name and
 * devId from the intent, then loads. Pulling down or up both go through requestData, whose success
 * callback sets the check flags on the shared member objects. updateView then shows either the
 * list or the no-data container. The pull mode starts as BOTH and drops to PULL_FROM_START after a
 * non-empty result or after an error.
 */
package com.obvotix.jiaxin.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.profile.adapter.DeviceMemberRecyclerViewAdapter;
import com.obvotix.jiaxin.profile.data.MemberInfo;
import com.obvotix.jiaxin.profile.data.MemberListWrapper;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.utility.ToastUtils;
import com.mn.tiger.widget.pulltorefresh.IPullToRefreshView;
import com.mn.tiger.widget.recyclerview.PullToRefreshRecyclerView;
import com.mn.tiger.widget.recyclerview.TGRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class DeviceMemberListActivity extends BaseActivity
                                      implements IPullToRefreshView.OnRefreshListener
                                    , TGRecyclerView.OnItemClickListener
                                    , DeviceMemberRecyclerViewAdapter.DeviceSwitchListener {

    /**
     * These two fields are package-private so the view binder can assign and clear them by these
     * exact names.
     */
    PullToRefreshRecyclerView refreshRecyclerView;
    RelativeLayout           mNoDataContainer;
    /**
     * Read from the intent's "devId" extra and sent as "devId" in both the list request and the
     * switch request.
     */
    private String                   deviceId;

    private DeviceMemberRecyclerViewAdapter adapter;
    private MemberListWrapper memberListWrapper;
    /**
     * Sent as the "rows" count and used as the divisor in getTotalPage.
     */
    public static final int PAGE_SIZE = 100;
    private             int UPDATE_TYPE_REFRESH   = 1;
    private             int UPDATE_TYPE_LOAD_MORE = 2;
    private             int currentPage           = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_member_list);
        // 绑定资源
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initView() {

        String deviceName = getIntent().getStringExtra("name");
        deviceId = getIntent().getStringExtra("devId");
        getNavigationBar().setMiddleText(deviceName);
        getNavigationBar().setRightButtonEnabled(false);
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // The adapter starts with no data. updateView fills it once a response arrives.
        adapter = new DeviceMemberRecyclerViewAdapter(this, null);
        adapter.setDeviceSwitchListener(this);
        // BOTH lets the first screen respond to pull-up as well as pull-down. Later results narrow
        // this to pull-down only.
        refreshRecyclerView.setMode(IPullToRefreshView.Mode.BOTH);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshListener(this);
        refreshRecyclerView.setOnItemClickListener(this);
    }

    public void loadData() {
        requestData(UPDATE_TYPE_REFRESH);
    }

    private void updateView(int updateType, MemberListWrapper memberListWrapper) {
        // An empty result on refresh swaps the list for the no-data container. An empty result on
        // load-more changes nothing, so rows already shown stay visible.
        if(memberListWrapper == null || memberListWrapper.getList()==null ||
                memberListWrapper.getList().size() == 0){
            if(updateType == UPDATE_TYPE_REFRESH) {
                mNoDataContainer.setVisibility(View.VISIBLE);
                refreshRecyclerView.setVisibility(View.GONE);
            }
        }else {
            // After any non-empty result, pull-up is disabled, so later loads come only from
            // pull-down.
            refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
            mNoDataContainer.setVisibility(View.GONE);
            refreshRecyclerView.setVisibility(View.VISIBLE);
            if(updateType == UPDATE_TYPE_REFRESH) {
                adapter.updateData(memberListWrapper.getList());
                this.memberListWrapper = memberListWrapper;
            }else {
                adapter.appendData(memberListWrapper.getList());
                if(this.memberListWrapper != null) {
                    this.memberListWrapper.getList().addAll(memberListWrapper.getList());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    private void requestData(final int requestType) {
        // Without user info the method returns before showing the loading dialog or sending
        // anything.
        if (MikaApplication.getUserInfo(this) == null) {
            return;
        }

        if (requestType == UPDATE_TYPE_REFRESH) {
            currentPage = 1;
        }
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        // Offset is fixed at 0 and rows at 100, so refresh and load-more send the same parameters.
        // Only the updateType passed to updateView differs.
        params.put("offset", 0);
        params.put("rows", PAGE_SIZE);
        params.put("devId", deviceId);

        enqueue(XTRetrofit.getTargetService(MemberService.class)
                        .getMemberForDevice(params)
                , new SimpleCallback<Result<MemberListWrapper>>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result<MemberListWrapper>> response
                            , Result<MemberListWrapper> data) {
                        // The displayed list is the application-wide member list. The response
                        // only decides which of those members are marked checked, matched by
                        // userId. Flags are cleared first and then set on the shared member
                        // objects.
                        List<MemberInfo> list = ((MikaApplication) MikaApplication.getContext()).getMemberList();
                        MemberListWrapper memberListWrapper = new MemberListWrapper();
                        if(list != null && !list.isEmpty()){
                            List<MemberInfo> checkList = data.result.getList();
                            // Every member's flag is reset before matching, so stale checks do not
                            // survive. Example: the app list has users A, B and C, and the
                            // response lists B; only B ends up checked. An empty or null response
                            // list leaves all three unchecked.
                            for (MemberInfo member : list) {
                                member.setCheck(false);
                                if(checkList != null && !checkList.isEmpty()) {
                                    for (MemberInfo check : checkList) {
                                        if(check.getUserId().equals(member.getUserId())) {
                                            member.setCheck(true);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // The wrapper carries the application's list itself, possibly null. A null
                        // or empty list on refresh leads updateView to show the no-data container.
                        memberListWrapper.setList(list);
                        dismissLoadingDialog();
                        updateView(requestType, memberListWrapper);
                        // The pull indicator is completed only after the view has been updated
                        // with the new data.
                        refreshRecyclerView.onRefreshComplete();
                    }

                    @Override
                    public void onRequestError(final int errorCode
                            , String strMsg
                            , Response<Result<MemberListWrapper>> rawResponse) {
                        super.onRequestError(errorCode, strMsg, rawResponse);
                        dismissLoadingDialog();
                        // After a failure, pull-up is turned off and the pull indicator is
                        // completed, just as after a successful non-empty load.
                        refreshRecyclerView.setMode(IPullToRefreshView.Mode.PULL_FROM_START);
                        refreshRecyclerView.onRefreshComplete();
                    }
                });
    }


    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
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
    public void onDestroy() {

        // Unregisters from the application bus before the base class tears the activity down.
        TGApplicationProxy.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Rounds up to whole pages. For example, 250 / 100 = 2 with remainder 50, giving 3 pages; 200
     * gives exactly 2 pages, and 0 gives 0.
     */
    public int getTotalPage(final int total) {

        if (total % PAGE_SIZE == 0) {
            return total / PAGE_SIZE;
        }
        return (total / PAGE_SIZE) + 1;
    }

    @Override
    public void onSwitch(final boolean isChecked, final MemberInfo memberInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", deviceId);
        params.put("account", memberInfo.getAccount());
        // The member is identified by account, not userId. A checked switch sends "1" and an
        // unchecked one sends "0".
        params.put("onoff", isChecked?"1":"0");
        showLoadingDialog();
        enqueue(XTRetrofit.getTargetService(MemberService.class)
                        .setDeviceForMember(params)
                , new SimpleCallback<Result>(this) {
                    @Override
                    public void onRequestSuccess(Response<Result> response, Result data) {
                        dismissLoadingDialog();
                        ToastUtils.showToast(getContext(), getString(R.string.mine_set_device_success));
                    }

                    @Override
                    public void onRequestError(int errorCode, String message, Response<Result> rawResponse) {
                        super.onRequestError(errorCode, message, rawResponse);
                        dismissLoadingDialog();
                        // The server's message is shown when it is non-empty; otherwise the
                        // localized failure text is shown.
                        ToastUtils.showToast(getContext(), TextUtils.isEmpty(message)?getString(R.string.mine_set_device_failed):message);
                    }
                });
    }
}
