/*
 * Top-level container for the DoorTypeInfo list; the setter keeps the given reference, and the
 * list stays null until set.
 */
package com.obvotix.jiaxin.device.data;

import java.util.List;

import lombok.Data;

/**
 * DoorTypeDataWrapper entity.
 *
 */
@Data
public class DoorTypeDataWrapper {

    public void setDoorTypeList(List<DoorTypeInfo> doorTypeList) {
        this.doorTypeList = doorTypeList;
    }

    public List<DoorTypeInfo> getDoorTypeList() {
        return doorTypeList;
    }

    private List<DoorTypeInfo> doorTypeList;
}
