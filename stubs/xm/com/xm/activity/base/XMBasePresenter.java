// Stand-in for the XM camera SDK: base of the screen presenters (device id and life cycle).
package com.xm.activity.base;

import com.manager.base.BaseManager;

public abstract class XMBasePresenter {
    private String devId;
    private LIFE_CYCLE lifeCycle;

    protected abstract BaseManager getManager();

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public LIFE_CYCLE getLifeCycle() {
        return lifeCycle;
    }

    public void setLifeCycle(LIFE_CYCLE lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public enum LIFE_CYCLE {
        CREATE, START, STOP, DESTROY
    }
}
