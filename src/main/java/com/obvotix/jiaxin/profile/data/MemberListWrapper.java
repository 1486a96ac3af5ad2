/*
 * Holds a MemberInfo list together with a total that is stored separately.
 */
package com.obvotix.jiaxin.profile.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MemberListWrapper implements Serializable {
    /**
     * 成员列表总数
     */
    private int total;
    /**
     * Nothing ties this list's size to total.
     */
    private List<MemberInfo> list;
}
