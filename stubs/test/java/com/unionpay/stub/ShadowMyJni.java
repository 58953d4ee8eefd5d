// Stand-in for the plug-in's native library "UnionPay" behind network.MyJni (which stays as written):
// a Robolectric shadow that skips loadLibrary and holds the library's keys.
package com.unionpay.stub;

import com.unionpay.upomp.tbow.network.MyJni;
import com.unionpay.upomp.tbow.utils.MD5;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MyJni.class)
public class ShadowMyJni {
    /** The library's keys: 24-byte DESede keys, but KEY5 is the MD5 of assets/upomp_tbow_config.xml. */
    static final String KEY = "b329kKkWPsbainEF7MLmUG2k", KEY1 = "BCSNCHuVsaEYaHBpsbihG8cz", KEY2 = "SziNMiqdA65zVGDef8JwXasu",
            KEY3 = "qP3WqzmvckhxcPMLeT4jyzEp", KEY4 = "hLwZuMGHUDgwi7bmgYVNk8EC", KEY5 = "07128F81F4C99A6AA6C081AEBEC0D83B",
            KEY6 = "3Ag2Wx6xjzbtEw4EygN5kEWu", KEY7 = "z7NWGxEF9FvTqNgh7xUik3st", KEY8 = "HeGUchmJ5apAdQCJARXQTyfq",
            KEY9 = "jQMBBRXrJxNVWhpK3kruTYg7", SAVE_KEY = "a7BTRPPmMJYXhSTPKFP4Lubw";
    private String pinSignature;

    /**
     * Under Robolectric this empty body replaces MyJni's whole static initializer, so any static
     * fields it would set keep their Java defaults.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public int encodePin(int use, int sessionID) {
        return use * 31 + sessionID;
    }

    @Implementation
    public boolean pinSign(int type, String pinResultBig) {
        pinSignature = pinResultBig == null ? null : MD5.getMD5Str(type + pinResultBig);
        return pinSignature != null;
    }

    @Implementation
    public int pinSignOk(int sessionId) {
        return pinSignature != null ? 1 : 0;
    }

    @Implementation
    public String getSaveKey(int encodeOrDecode) { return SAVE_KEY; }
    @Implementation
    public String getKey(int i) { return KEY; }
    @Implementation
    public String getKey1(int i) { return KEY1; }
    @Implementation
    public String getKey2(int i) { return KEY2; }
    @Implementation
    public String getKey3(int i) { return KEY3; }
    @Implementation
    public String getKey4(int i) { return KEY4; }
    @Implementation
    public String getKey5(int i) { return KEY5; }
    @Implementation
    public String getKey6(int i) { return KEY6; }
    @Implementation
    public String getKey7(int i) { return KEY7; }
    @Implementation
    public String getKey8(int i) { return KEY8; }
    @Implementation
    public String getKey9(int i) { return KEY9; }
}
