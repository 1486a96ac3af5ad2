// Stand-in for zxinglibrary's scanner settings bean (com.yzq.zxinglibrary.bean.ZxingConfig).
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/** Scanner settings passed to CaptureActivity as the "zxingConfig" extra. */
public class ZxingConfig implements Serializable {
    /**
     * This stub has only setters, so no setting is read back; the library bean also has getters.
     */
    private boolean playBeep;
    private boolean shake;
    private boolean showbottomLayout = true;
    private boolean decodeBarCode = true;
    private int frameLineColor;
    private boolean fullScreenScan;

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void setShowbottomLayout(boolean showbottomLayout) {
        this.showbottomLayout = showbottomLayout;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
