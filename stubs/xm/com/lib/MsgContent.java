// Stand-in for the XM camera SDK: content of an SDK message.
package com.lib;

public class MsgContent {
    public String str;

    public MsgContent(String str) {
        this.str = str;
    }
}
