/*
 * Plain member record whose fields get Lombok-generated getters, setters, equals, hashCode and
 * toString; it implements Serializable.
 */
package com.obvotix.jiaxin.profile.data;

import java.io.Serializable;

import lombok.Data;

/**
 * Lombok names the isCheck accessors isCheck() and setCheck(), dropping the is prefix.
 */
@Data
public class MemberInfo implements Serializable {

    /**
     * 成员昵称
     */
    private String name;
    /**
     * 成员用户标识
     */
    private String userId;
    /**
     * 成员记录id
     */
    private String id;
    /**
     * 成员类型
     */
    private String type;
    /**
     * 成员账号
     */
    private String account;
    /**
     * 成员状态
     */
    private int state;
    /**
     * 该成员加入时间
     */
    private Long gmtCreate;
    /**
     * 是否选中
     */
    private boolean isCheck;
}
