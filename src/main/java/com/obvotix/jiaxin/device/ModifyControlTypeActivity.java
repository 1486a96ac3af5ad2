/*
 * Shows each door type as an always-expanded group whose children are its control options. The
 * user checks one option, and the chosen type, control and key count are sent to the server.
 * Tapping a row updates the currentDoorType/currentDoor pair and redraws the list.
 * changeNextButton shows the Next button only while both are set, and goNext posts them with the
 * device id from the launching intent. In modify mode a successful update ends the screen with
 * result 100; otherwise it opens the Bluetooth list screen, and a result of 100 coming back from
 * there is passed on the same way.
 */
package com.obvotix.jiaxin.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;
import com.obvotix.jiaxin.app.MikaApplication;
import com.obvotix.jiaxin.device.data.DoorInfo;
import com.obvotix.jiaxin.device.data.DoorTypeInfo;
import com.obvotix.jiaxin.device.service.DeviceService;
import com.obvotix.jiaxin.request.Result;
import com.obvotix.jiaxin.request.SimpleCallback;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.CommonUtils;
import com.obvotix.jiaxin.utils.LocalUtils;
import com.mn.tiger.utility.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ModifyControlTypeActivity extends BaseActivity {

    // bound by ModifyControlTypeActivity$$ViewBinder
    ExpandableListView listView;

    /**
     * The selected option and its parent group are set or cleared together by the row click
     * listener, and goNext does nothing unless both are non-null.
     */
    private DoorInfo currentDoor;
    private DoorTypeInfo currentDoorType;

    /**
     * Read from the "isModify" extra with a default of false, so a missing extra means the add
     * flow.
     */
    private boolean isModify;  // 判断是新增还是修改


    /**
     * Taken from the "id" extra; goNext refuses to send when it is null or empty.
     */
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBarVisible(true);
        setContentView(R.layout.activity_modify_control_type);
        // Binding must happen before initView, which uses listView straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        deviceId = getIntent().getStringExtra("id");
        isModify = getIntent().getBooleanExtra("isModify", false);
        // The adapter keeps the checked state in the DoorInfo objects of this list through
        // setChecked, not in a separate field.
        List<DoorTypeInfo> doorTypes = MikaApplication.getDoorTypeList();
        ListAdapater adapter = new ListAdapater(this, doorTypes);
        listView.setAdapter(adapter);
        // Expands every group up front; with the group click listener below, the list stays fully
        // open.
        for(int i = 0 ; i< doorTypes.size(); i++){
            listView.expandGroup(i);
        }

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group tap, so the user cannot collapse a group.
                return true;
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Consumed here because selection is handled by the click listener each child row
                // sets on itself in getChildView.
                return true;
            }
        });

        getNavigationBar().setMiddleText(getString(R.string.device_update_control_type));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        getNavigationBar().getLeftNaviButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置下一步按钮
        getRightBarButton().setText(getResources().getString(R.string.device_next));
        // Hidden until changeNextButton sees a complete selection.
        getRightBarButton().setVisibility(View.GONE);
        getRightBarButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
    }


    private void goNext(){
        // Taps without a full selection or a device id are ignored, so no loading dialog appears
        // in that case.
        if(currentDoor== null || currentDoorType == null || TextUtils.isEmpty(deviceId)) return;

        showLoadingDialog();

        // Read again into a final local so the anonymous callback can pass it on to the Bluetooth
        // screen.
        final String deviceId = getIntent().getStringExtra("id");

        Map<String, Object> params = new HashMap<>();
        params.put("id", deviceId);
        params.put("doorType", currentDoorType.getDoorType());
        params.put("doorCtrl", currentDoor.getDoorCtrl());
        params.put("doorKeynum", currentDoor.getDoorKeynum());

        // The loading dialog shown above is dismissed in both the success and the error callback.
        enqueue(XTRetrofit.getTargetService(DeviceService.class).updateDoor(params), new SimpleCallback<Result>(this){
            @Override
            public void onRequestSuccess(Response<Result> response, Result result) {
                dismissLoadingDialog();

                if(isModify){  // 修改门的类型
                    ToastUtils.showToast(ModifyControlTypeActivity.this, R.string.update_success);
                    // Result code 100 tells the caller the door type was changed; onActivityResult
                    // relies on the same code for the add flow.
                    setResult(100);
                    finish();
                }else {  // 新增流程
                    Intent bluetoothIntent = new Intent(ModifyControlTypeActivity.this, BluetoothListActivity.class);
                    bluetoothIntent.putExtra("id", deviceId);
                    bluetoothIntent.putExtra("prdName", getIntent().getStringExtra("prdName"));
                    bluetoothIntent.putExtra("prdSn", getIntent().getStringExtra("prdSn"));
                    // The request code 0 is not checked on return; only the result code matters in
                    // onActivityResult.
                    startActivityForResult(bluetoothIntent, 0);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg, Response<Result> response) {
                super.onRequestError(errorCode, errorMsg, response);
                dismissLoadingDialog();
                // Falls back to the literal "failed" when the server gives no message.
                ToastUtils.showToast(getContext(), TextUtils.isEmpty(errorMsg) ? "failed" : errorMsg);
            }
        });
    }

    /**
     * Called after every row tap, so the Next button tracks the current selection.
     */
    private void changeNextButton(){
        if(currentDoor!= null && currentDoorType != null){
            getRightBarButton().setVisibility(View.VISIBLE);
        }else {
            getRightBarButton().setVisibility(View.GONE);
        }
    }

    /**
     * Two-level adapter: groups are DoorTypeInfo entries and children are each entry's DoorInfo
     * list. getGroupCount and getChildrenCount return 0 for a null list, a group index past the
     * end, or a group without children.
     */
    class ListAdapater extends BaseExpandableListAdapter{
        private Context context;
        private List<DoorTypeInfo> doorTypeList;

        public ListAdapater(Context context, List<DoorTypeInfo> doorTypeList){
            this.context = context;
            this.doorTypeList = doorTypeList;
        }
        @Override
        public int getGroupCount() {
            return doorTypeList != null ? doorTypeList.size() : 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if(doorTypeList == null || doorTypeList.size() <= groupPosition) return 0;
            return doorTypeList.get(groupPosition).getChildren() != null ? doorTypeList.get(groupPosition).getChildren().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return doorTypeList == null ? null : doorTypeList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if(doorTypeList == null) return null;
            if(doorTypeList.get(groupPosition) == null || doorTypeList.get(groupPosition).getChildren() == null || doorTypeList.get(groupPosition).getChildren().size() <= childPosition) return null;
            return doorTypeList.get(groupPosition).getChildren().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, so child ids repeat across groups; the first child of every
            // group has id 0.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHold hold = null;
            // Inflates a row and caches its text view in a holder only for a new row; recycled
            // rows reuse the holder stored in their tag.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.device_door_item_layout, null);
                hold = new GroupHold();
                hold.tvGroupName = (TextView) convertView.findViewById(R.id.tv_door_type);
                convertView.setTag(hold);
            }else {
                hold = (GroupHold) convertView.getTag();
            }

            DoorTypeInfo doorTypeInfo = doorTypeList.get(groupPosition);
            // Picks the Chinese name when the locale is Chinese and the English one otherwise; the
            // child rows follow the same rule.
            String doorName = LocalUtils.isChinese() ? doorTypeInfo.getDoorType() : doorTypeInfo.getDoorTypeEn();

            hold.tvGroupName.setText(doorName);

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHold hold;
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.device_control_item_layout, null);
                hold = new ChildHold();
                hold.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                hold.tvType = (TextView) convertView.findViewById(R.id.tv_button_type);
                hold.tvTypeDetail = (TextView) convertView.findViewById(R.id.tv_button_detail);
                hold.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
                hold.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
                convertView.setTag(hold);
            }else {
                hold = (ChildHold) convertView.getTag();
            }

            DoorInfo doorInfo = doorTypeList.get(groupPosition).getChildren().get(childPosition);

            String ctrlType =  LocalUtils.isChinese() ? doorInfo.getDoorCtrl() : doorInfo.getDoorCtrlEn();
            String ctrl =  LocalUtils.isChinese() ? doorInfo.getDoorKeynum() : doorInfo.getDoorKeynumEn();
            String remark = LocalUtils.isChinese() ? doorInfo.getDesr() : doorInfo.getDesrEn();
            boolean isChecked = doorTypeList.get(groupPosition).getChildren().get(childPosition).isChecked();

            // The icon depends on the group's door type, not on the individual option.
            hold.ivIcon.setImageDrawable(context.getResources().getDrawable(CommonUtils.getIconRes(doorTypeList.get(groupPosition).getDoorType())));
            // The key count goes into tvType and the control type into tvTypeDetail.
            hold.tvType.setText(ctrl);
            hold.tvTypeDetail.setText(ctrlType);
            hold.tvRemark.setText(remark);
            // Set on every bind so a recycled row doesn't keep the check state of the row it
            // showed before.
            hold.cbSelect.setChecked(isChecked);

            // A new listener is attached on every bind and captures this row's positions, so a
            // recycled view always acts on the item it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelAllSelected(groupPosition, childPosition);
                    DoorInfo doorInfo = doorTypeList.get(groupPosition).getChildren().get(childPosition);
                    doorInfo.setChecked(! doorInfo.isChecked());

                    if(doorInfo.isChecked()){
                        currentDoorType = doorTypeList.get(groupPosition);
                        currentDoor = doorInfo;
                    }else {
                        currentDoorType = null;
                        currentDoor = null;
                    }

                    // Redraws all rows so the check boxes reflect the cleared flags and the newly
                    // set one.
                    notifyDataSetChanged();

                    changeNextButton();
                }
            });


            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Runs before the tapped row toggles its own flag, so at most one option in the whole list
         * ends up checked.
         */
        private void cancelAllSelected(int groupPosition, int childPosition){
            for(int i = 0; i< doorTypeList.size(); i++){
                DoorTypeInfo doorTypeInfo = doorTypeList.get(i);
                for(int j = 0; j < doorTypeInfo.getChildren().size(); j++){
                    if(j != childPosition || i != groupPosition){
                        doorTypeInfo.getChildren().get(j).setChecked(false);
                    }
                }
            }

            for (DoorTypeInfo doorTypeInfo : doorTypeList){
                for(DoorInfo doorInfo : doorTypeInfo.getChildren()){
                    doorInfo.setChecked(false);
                }
            }
        }


        /**
         * View holders are kept in each row's tag so findViewById runs only when a row is first
         * inflated.
         */
        class GroupHold{
            TextView tvGroupName;
        }

        class ChildHold{
            TextView tvType;
            TextView tvTypeDetail;
            TextView tvRemark;
            CheckBox cbSelect;
            ImageView ivIcon;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 from the Bluetooth screen finishes the add flow and is forwarded to this
        // screen's caller; any other result leaves this screen open.
        if(resultCode == 100){
            setResult(100);
            finish();
        }
    }
}
