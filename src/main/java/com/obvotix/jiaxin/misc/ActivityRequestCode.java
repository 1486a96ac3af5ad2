package com.obvotix.jiaxin.misc;

/**
 * 跳转代码
 * 
 */
public class ActivityRequestCode {

    /**
     * 跳转到 设置页面
     */
    public final static int REQUEST_CODE_START_SETTING = 100;

    /**
     * 跳转到 手机输入页面
     */
    public final static int REQUEST_CODE_PHONE_INPUT = 101;

    /**
     * 跳转到登录页面
     */
    public final static int REQUEST_CODE_LOGIN = 200;

    /**
     * 跳转到注册页面
     */
    public final static int REQUEST_CODE_REGISTER = 201;

    /**
     * 跳转到地区选择页面
     */
    public final static int REQUEST_CODE_SETTING_LOCATION = 202;

    /**
     * 跳转到登录页面(带是否广播)
     */
    public final static int REQUEST_CODE_LOGIN_WHILE_LOGOUT = 203;

    /**
     * 跳转到登录页面(带是否广播)(用在第三方登录)
     */
    public final static int REQUEST_CODE_THIRD_LOGIN = 204;

    /**
     * 跳我的主页
     */
    public final static int REQUEST_CODE_USER_PROFILE = 205;

    /**
     * 跳转到发布图片页面
     */
    public final static int REQUEST_CODE_EDIT_PICTURE_PUBLISH = 206;

    /**
     * 跳转到动态点赞列表页面
     */
    public final static int REQUEST_CODE_FEED_LIKE_USER_LIST = 207;

    /**
     * 跳转到宝贝详情页面
     */
    public final static int REQUEST_CODE_PRODUCT_DETAIL = 208;

    /**
     * 跳转到我的收藏页面
     */
    public final static int REQUEST_CODE_START_MY_COLLECT = 209;

    /**
     * 跳转到编辑个人信息页面
     */
    public final static int REQUEST_CODE_EDIT_USER_INFO = 210;

    /**
     * 跳转到我的租赁页面
     */
    public final static int REQUEST_CODE_START_MY_RENT = 211;
    /**
     * banner 跳转到登陆页面
     */
    public final static int REQUEST_CODE_BANNER_START_LOGIN = 212;

    /**
     * 跳转到提交订单页面
     */
    public final static int REQUEST_CODE_SUBMIT_ORDER = 300;
    /**
     * 跳转到租赁申请页面
     */
    public final static int REQUEST_CODE_START_APPLY = 301;

    /**
     * 跳转到评论页面
     */
    public final static int REQUEST_CODE_START_COMMENT_PAGE = 302;

    /**
     * 跳转到订单详情页面
     */
    public final static int REQUEST_CODE_START_ORDER_DETAIL = 303;

    /**
     * 跳转到搜索
     */
    public final static int REQUEST_CODE_START_SEARCH = 400;

    /**
     * 跳转到租赁历史列表
     */
    public final static int REQUEST_CODE_START_RENT_HISTORY_LIST = 401;

    /**
     * 跳转到编辑页面
     */
    public final static int REQUEST_CODE_START_EDIT_PRODUCT = 402;

    /**
     * 跳转到租借评论列表
     */
    public final static int REQUEST_CODE_START_PRODUCT_COMMENT_LIST = 403;

    /**
     * 跳转到发布页面
     */
    public final static int REQUEST_CODE_START_PUBLISH_PAGE = 404;

    /**
     * 跳转到快速发布编辑图片页面
     */
    public final static int REQUEST_CODE_START_FAST_PUBLISH_EDIT_PIC_PAGE = 405;
    /**
     * 跳转到快速发布编辑页面
     */
    public final static int REQUEST_CODE_START_FAST_PUBLISH_PAGE = 406;

    /**
     * 跳转到快速发布输入价格页面
     */
    public final static int REQUEST_CODE_START_FAST_PUBLISH_INPUT_PRICE_PAGE = 407;

    /**
     * 跳转到修改银行卡账号页面
     */
    public final static int REQUEST_CODE_CHANGE_BANK_CARD = 408;

    /**
     * 选择图片
     */
    public final static int REQUEST_CODE_SELECT_PHOTO = 409;

    /**
     * 选择地区
     */
    public final static int REQUEST_CODE_CHOOSE_AREA = 410;

    /***
     * 跳转到优惠券支付成功页面
     */
    public final static int REQUEST_CODE_COUPON_PAY_RESULT = 1000;
    /**
     * 跳转到优惠券详情页面
     */
    public final static int REQUEST_CODE_COUPON_PRODUCT_DETAIL = 1001;

    /**
     * 安装设置权限的回执码
     */
    public final static int REQUEST_CODE_INSTALL_PERMISS_CODE = 515;


    /**
     * 跳转到发起普通订单的页面
     */
    public final static int REQUEST_CODE_NORMAL_ORDER = 516;


    /**
     * 跳转到发起预约订单的页面
     */
    public final static int REQUEST_CODE_ADVANCE_ORDER = 517;

    /**
     * 跳转到地址补充页面
     */
    public final static int REQUEST_CODE_ADDRESS_DETAIL = 518;
    /**
     * 跳转到选择资费的页面
     */
    public final static int REQUEST_CODE_CHOOSE_PACKAGE = 519;

    /**
     * 跳转到填写资费提交的页面
     */
    public final static int REQUEST_CODE_FILL_BROADBAND = 520;
    /**
     * 跳转到填写地址
     */
    public final static int REQUEST_CODE_CHOOSE_LOCAL_ADDRESS = 521;
    /**
     * 提交成功
     */
    public final static int REQUEST_CODE_SUBMIT_BROADBAND_SUCCESS = 522;

    /**
     * 跳转到修改用户名称页面
     */
    public final static int REQUEST_CODE_MODIFY_USER_ACCOUNT = 250;
    /**
     * 跳转到修改用户手机页面
     */
    public final static int REQUEST_CODE_MODIFY_USER_PHONE = 251;

    /**
     * 跳转到用户密码修改页
     */
    public final static  int REQUEST_CODE_MODIFY_USER_PWD = 252;

    /**
     * 跳转到开通信息补充页
     */
    public final static int REQUEST_CODE_OPEN_ADD_INFO = 253;
}
