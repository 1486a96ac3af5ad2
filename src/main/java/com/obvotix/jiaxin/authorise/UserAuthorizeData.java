/*
 * Serializable holder for the token returned by login, with accessors generated by Lombok.
 */
package com.obvotix.jiaxin.authorise;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录返回的授权数据
 */
@Data
public class UserAuthorizeData implements Serializable {
    private String token;
}
