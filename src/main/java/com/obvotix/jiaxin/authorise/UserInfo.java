package com.obvotix.jiaxin.authorise;

import java.io.Serializable;

import lombok.Data;

/**
 * user's information entity
 * information
 */
@Data
public class UserInfo implements Serializable {

    private String id;
    private String phoneArea;
    private String phone;
    private String email;
    private String name;

}
