/*
 * Carries a user's profile fields with Lombok-generated accessors, equals, hashCode and toString;
 * unlike MemberInfo it is not Serializable.
 */
package com.obvotix.jiaxin.profile.data;

import java.util.Date;

import lombok.Data;

@Data
public class PersonInfo {

    /**
     * 用户主键Id
     */
    private String priId;
    /**
     * 用户头像图片
     */
    private String photoImg;
    /**
     * 用户性别
     */
    private int sex;
    /**
     * 用户生日
     */
    private Date birthday;

    /**
     * 是否绑定微信
     */
    private boolean bindWx;

    /**
     * 是否绑定支付宝
     */
    private boolean bindAli;

}
