// Stand-in for the Naver ID login SDK (com.navercorp.nid.oauth.NidOAuthErrorCode). Not the real library:
// the stand-in never fails, so the last error code is always NONE ("0").
package com.navercorp.nid.oauth;

public enum NidOAuthErrorCode {
    NONE("0");

    private final String code;

    NidOAuthErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
