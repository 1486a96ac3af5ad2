/*
 * Describes one door type by a label, its En variant and an icon string, with the DoorInfo
 * children under it, forming the level between DoorTypeDataWrapper and DoorInfo.
 */
package com.obvotix.jiaxin.device.data;

import java.util.List;

import lombok.Data;

/**
 * DoorTypeInfo entity.
 *
 */
@Data
public class DoorTypeInfo {

    public String getDoorType() {
        return doorType;
    }

    public void setDoorType(String doorType) {
        this.doorType = doorType;
    }

    private String doorType;

    public String getDoorTypeEn() {
        return doorTypeEn;
    }

    public void setDoorTypeEn(String doorTypeEn) {
        this.doorTypeEn = doorTypeEn;
    }

    private String doorTypeEn;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    private String icon;

    public List<DoorInfo> getChildren() {
        return children;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getChildren; children stays null until set.
     */
    public void setChildren(List<DoorInfo> children) {
        this.children = children;
    }

    private List<DoorInfo> children;
}
