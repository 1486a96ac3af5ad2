/*
 * Pairs an XMDevInfo with a checked flag; @AllArgsConstructor takes arguments in field order, so
 * its signature is (boolean, XMDevInfo) and reordering the fields changes it.
 */
package com.obvotix.jiaxin.device.data;

import com.manager.db.XMDevInfo;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MyXMDevInfo {

    private boolean isChecked;
    private XMDevInfo xmDevInfo;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public XMDevInfo getXmDevInfo() {
        return xmDevInfo;
    }

    public void setXmDevInfo(XMDevInfo xmDevInfo) {
        this.xmDevInfo = xmDevInfo;
    }
}
