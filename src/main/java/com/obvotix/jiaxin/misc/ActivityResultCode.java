/*
 * Integer result codes for activity results, grouped by numeric range. The 1000s are for generic
 * data returns and the 1100s for sign-out, login and registration. The 1200s cover third-party
 * login and order actions, and the 1300s fast publishing and picture or bank choice. The 1400s are
 * for the treasure-hunt, payment and recharge pages, the 1500s (with 1499) for account edits, and
 * 22 to 26 for the city, address and package pickers. All are compile-time constants, so Java
 * inlines each value into every class that reads it; after changing a number, those classes must
 * be recompiled or they keep the old value.
 */
package com.obvotix.jiaxin.misc;

/**
 * 跳转代码
 */
public class ActivityResultCode {

    /**
     * 成功获取返回的数据
     */
    public final static int RESULT_CODE_ACTIVITY_RESULT_DATA = 1000;

    /**
     * Like every code here, 1001 is positive, so it cannot equal Android's built-in
     * Activity.RESULT_OK (-1), RESULT_CANCELED (0) or RESULT_FIRST_USER (1). A check against
     * Activity.RESULT_OK never matches this value, and a check against this constant never matches
     * the platform's OK. It sits in the generic block between the data return (1000) and the
     * phone-input code (1002).
     */
    public final static int RESULT_CODE_ACTIVITY_RESULT_OK = 1001;

    /**
     * 成功输入手机号码
     */
    public final static int RESULT_CODE_PHONE_INPUT_OK = 1002;

    /**
     * 退出登录
     */
    public final static int RESULT_CODE_SIGN_OUT = 1100;

    /**
     * 登录成功
     */
    public final static int RESULT_CODE_LOGIN_SUCCESS = 1101;

    /**
     * 注册成功
     */
    public final static int RESULT_CODE_REGISTER_OK = 1102;

    /**
     * 登录取消
     */
    public final static int RESULT_CODE_LOGIN_CANCEL = 1103;

    /**
     * 更新用户信息成功
     */
    public final static int RESULT_CODE_UPDATE_USER_INFO_SUCCESS = 1104;

    /**
     * 注册中断
     */
    public final static int RESULT_CODE_REGISTER_INTERRUPT = 1105;

    /**
     * 男用户从登录页返回到主页
     */
    public final static int RESULT_CODE_REFUSE_MALE_REGISTER = 1106;


    /**
     * 第三方登录成功
     */
    public final static int RESULT_CODE_THIRD_LOGIN_SUCCESS = 1200;


    /**
     * 接单
     */
    public final static int RESULT_CODE_ACCEPT_ORDER_SUCCESS = 1201;

    /**
     * 拒绝
     */
    public final static int RESULT_CODE_REFUSE_ORDER_SUCCESS = 1202;

    /**
     * 取消
     */
    public final static int RESULT_CODE_CANCEL_ORDER_SUCCESS = 1203;

    /**
     * 取消返回
     */
    public final static int RESULT_CODE_CANCEL_ORDER_OPERATION = 1204;

    /**
     * 拍拍，确定预约
     */
    public final static int RESULT_CODE_RATE_OWNER_SUCCESS = 1205;
    /**
     * 拍拍，取消预约
     */
    public final static int RESULT_CODE_RATE_OWNER_CANCEL = 1206;
    /**
     * 拍拍，预约失败
     */
    public final static int RESULT_CODE_RATE_OWNER_FAILED = 1207;

    /**
     * 拍拍.已预约
     */
    public final static int RESULT_CODE_RATE_RENTER_SUCCESS = 1208;
    /**
     * 拍拍.未预约
     */
    public final static int RESULT_CODE_RATE_RENTER_CANCEL = 1209;
    /**
     * 拍拍.已预约 失败
     */
    public final static int RESULT_CODE_RATE_RENTER_FAILED = 1210;


    /**
     * 快速发布取消
     */
    public final static int RESULT_CODE_FAST_PUBLISH_PRODUCT_CANCEL = 1300;
    /**
     * 选择图片成功
     */
    public final static int RESULT_CODE_CHOOSE_PIC_SUCCESS = 1304;

    /**
     * 选择银行成功
     */
    public final static int RESULT_CODE_CHOOSE_BANK_SUCESS = 1305;



    /**
     * 快速发布成功
     */
    public final static int RESULT_CODE_FAST_PUBLISH_PRODUCT_SUCCESS = 1302;

    /**
     * 快速发布重新开启相机
     */
    public final static int RESULT_CODE_RESTART_CAMERA = 1301;

    /**
     * 修改账号成功
     */
    public final static int RESULT_CODE_MODIFY_ACCOUNT_SUCCESS = 1500;
    /**
     * 修改密码成功
     */
    public final static int RESULT_CODE_MODIFY_PWD_SUCCESS = 1501;
    /**
     * 修改手机成功
     */
    public final static int RESULT_CODE_MODIFY_PHONE_SUCCESS = 1503;

    /**
     * 没有任何改变
     */
    public final static int RESULT_CODE_MODIFY_FAILED = 1499;

    //cityPickerView选择城市
    public final static int RESULT_CODE_CHOOSE_CITY_SUCCESS = 22;

    //choose area
    public final static int RESULT_CODE_CHOOSE_AREA = 1505;
    //cityPickerView选择城市失败
    public final static int RESULT_CODE_CHOOSE_CITY_FAILED = 23;
    /**
     * 填充地址完成
     */
    public final static int RESULT_CODE_FILLED_ADDRESS = 24;

    /**
     * 套餐选择完毕
     */
    public final static int RESULT_CODE_CHOOSE_PACKAGE_SUCCESS = 25;
    /**
     * 提交成功
     */
    public final static int RESULT_CODE_SUBMIT_BROADBAND_SUCCESS = 26;

    /**
     * 返回到夺宝主页
     */
    public final static int RESULT_CODE_BACK_TO_DUO_BAO_MAIN_PAGE = 1400;

    /**
     * 当前夺宝进度 从payForResultActivity 结果码
     */
    public final static int RESULT_CODE_NOW_DUO_BAO = 1402;

    /**
     * 返回到首页
     */
    public final static int RESULT_CODE_BACK_TO_HOME_PAGE = 1401;

    /**
     * 返回到自己的历史参与夺宝的页面
     */
    public final static int RESULT_CODE_BACK_TO_SELF_HISTORY_DUO_BAO_LIST_PAGE = 1403;
    /**
     * 从支付的结果页面退出
     */
    public final static int RESULT_CODE_PAY_RESULT_PAGE_GO_BACK = 1404;

    /**
     * 邀请码验证码验证成功
     */
    public final static int RESULT_CODE_VALIDATE_INVITATION_CODE_SUCCESS = 1405;

    /**
     * 从充值选择页面继续进行充值
     */
    public final static int RESULT_CODE_BACK_TO_CONTINUE_RECHARGE = 1406;

    /**
     * 从充值结果页面返回
     */
    public final static int RESULT_CODE_RECHARGE_RESULT_PAGE_GO_BACK = 1408;

    /**
     * 充值成功
     */
    public final static int RESULT_CODE_RECHARGE_RESULT_SUCCESS = 1409;

    /**
     * 从支付成功结果页面返回后 选择1元赚翻天
     */
    public final static int RESULT_CODE_INDIANA_CONFIRM_PAGE_GO_TO_WINNING_PAGE = 1411;

    /**
     * 1元赚翻天
     */
    public final static int RESULT_CODE_BACK_TO_ONE_RMB_DUO_BAO = 1407;

    /**
     * 用户资金有变化
     */
    public final static int RESULT_CODE_BALANCE_CHANGED = 1409;
}
