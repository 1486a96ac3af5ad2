// Stand-in for the XM camera SDK: what a player reports about itself.
package com.manager.device.media.attribute;

public class PlayerAttribute {
    private final String devId;
    private int chnId;
    private int playState = -1;

    public PlayerAttribute(String devId) {
        this.devId = devId;
    }

    public String getDevId() {
        return devId;
    }

    public void setChnId(int chnId) {
        this.chnId = chnId;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }
}
