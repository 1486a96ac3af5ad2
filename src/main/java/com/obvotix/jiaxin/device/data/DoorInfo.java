/*
 * Holds one door's string codes and description, each paired with an En variant, plus its
 * ControlInfo list and a checked flag; Lombok @Data generates the accessors not written by hand.
 */
package com.obvotix.jiaxin.device.data;

import java.util.List;

import lombok.Data;

@Data
public class DoorInfo {
    /**
     * doorCtrl : 1
     * doorCtrlEn : 1
     * doorKeynum : 1
     * doorKeynumEn : 1
     * desr : 大门
     * desrEn : Unit Door
     */
    private String doorCtrl;
    private String doorCtrlEn;
    private String doorKeynum;
    private String doorKeynumEn;
    private String desr;
    private String desrEn;

    private List<ControlInfo> ctrl;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private boolean isChecked;
}
