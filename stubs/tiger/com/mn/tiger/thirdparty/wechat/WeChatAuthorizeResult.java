// Stand-in for the tiger framework (com.mn.tiger): result of a WeChat sign-in (no WeChat SDK here).
package com.mn.tiger.thirdparty.wechat;

import com.mn.tiger.authorize.TGAuthorizeResult;

public class WeChatAuthorizeResult extends TGAuthorizeResult {
}
