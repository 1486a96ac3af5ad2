// Stand-in for the XM camera SDK: device login struct with fixed-size text fields.
package com.lib.sdk.struct;

public class SDBDeviceInfo {
    public byte[] st_0_Devmac = new byte[64];
    public byte[] st_4_loginName = new byte[32];
    public byte[] st_5_loginPsw = new byte[80];
    public int st_7_nType;
}
