/*
 * Shared constants: date patterns, a coupon link prefix, an intent key and activity request codes.
 */
package com.obvotix.jiaxin.app;

public class Constants {

    // 日期格式
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT2 = "yyyy-MM-dd";
    public static final String COUPON_CODE_SCHEME = "mika://coupon/";

    public static final String DEVICE_INFO_KEY = "device_info_key";

    /**
     * Request codes 900–905 for device screens; they stay apart from the 1000-range codes below.
     */
    public static final int DEVICE_MODIFY_NAME_REQUEST_CODE = 900;
    public static final int DEVICE_MODIFY_TYPE_REQUEST_CODE = 901;
    public static final int DEVICE_RELATE_REQUEST_CODE = 902;
    public static final int DEVICE_SHARE_REQUEST_CODE = 903;
    public static final int DEVICE_TRANSFER_REQUEST_CODE = 904;
    public static final int DEVICE_ADD_REQUEST_CODE = 905;

    // add device
    public static final int START_ADD_DEVICE_ACTIVITY_REQUEST_CODE = 1001;

    // add region
    public static final int START_ADD_REGION_ACTIVITY_REQUEST_CODE = 1000;

    /**
     * Request codes 1000–1005. 1000 is also the result code BaseActivity uses for
     * ActivityResultData, though here it serves as a request code.
     */
    public static final int START_USER_INFO_ACTIVITY_REQUEST_CODE = 1003;
    public static final int START_NEW_DEVICE_ACTIVITY_REQUEST_CODE = 1002;


    public static final int START_UPDATE_REGION_ACTIVITY_REQUEST_CODE = 1005;
    /**
     * A compile-time constant, so branches on it are fixed when the code is compiled.
     */
    public static final boolean isEnglish = false;
}
