package com.obvotix.jiaxin.authorise;

import com.mn.tiger.authorize.TGAuthorizeResult;

/**
 * 账号密码登录成功的授权结果（token 已由 MikaAuthorization 保存）
 */
public class SampleAuthorizeResult extends TGAuthorizeResult {
}
