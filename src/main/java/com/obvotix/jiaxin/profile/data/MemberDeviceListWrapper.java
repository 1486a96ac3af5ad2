/*
 * Serializable pair of a total count and a list of strings; total is stored on its own and is not
 * taken from the list size.
 */
package com.obvotix.jiaxin.profile.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MemberDeviceListWrapper implements Serializable {
    private int total;
    private List<String> list;
}
