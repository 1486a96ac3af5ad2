/*
 * Generic response envelope for the device service, holding the body's code, message and typed
 * data payload, plus named status strings and code constants. DeviceTokenCallback compares code
 * against these constants to choose between success, re-login, a tips dialog or a toast, and
 * compares data against FAILED.
 */
package com.obvotix.jiaxin.request;

import com.mn.tiger.request.TGResult;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DeviceResult<T> extends TGResult {

	/**
	 * Status strings; DeviceTokenCallback compares only FAILED, and it checks it against the data
	 * field.
	 */
	public static final String SUCCESS = "success";
	public static final String EXPIRED = "expire";
	public static final String FAILED = "fail";

	public static final int RESULT_CODE_SUCCESS = 2000;
	public static final int RESULT_CODE_DIALOG_200 = 200;
	// 重新登录
	public static final int RESULT_CODE_RELOGIN_205 = 205;
	public static final int RESULT_CODE_RELOGIN_300 = 300;
	// 失败
	public static final int RESULT_CODE_FAILD_500 = 500;
	public static final int RESULT_CODE_FAILD_600 = 600;
	public static final int RESULT_CODE_FAILD_601 = 601;
	public static final int RESULT_CODE_FAILD_607 = 607;
	public static final int RESULT_CODE_FAILD_608 = 608;
	public static final int RESULT_CODE_FAILD_609 = 609;
	public static final int RESULT_CODE_FAILD_701 = 701;
	public static final int RESULT_CODE_FAILD_801 = 801;

	public static final int RESULT_CODE_IDENTITY_LESS_THAN_16 = 700;
	public static final int RESULT_CODE_FAILED = 0;

	public T data;
	/**
	 * Starts empty rather than null, so TextUtils.isEmpty checks treat an absent message as
	 * nothing to show.
	 */
	public String message = "";
	public int code;

	@Override
	public void setRawData(String rawDataStr) {

	}

	@Override
	public String getRawData() {
		return null;
	}

}
