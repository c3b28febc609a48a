/*
 * Defines the single callback that reports results: onResult takes one of the numeric codes below
 * plus a JSON message describing that code.
 */
package com.alritor.listener;

import org.json.JSONObject;

/**
 * 结果回调接口
 *
 */
public interface XBTResultCallback {

    /**
     * Most outcomes come as a success code followed by its failure code. The numbers have gaps and
     * are not in order, so compare with the named constants and not with numeric ranges.
     */
    int CODE_INIT_SUCCESS = 1;
    int CODE_INIT_FAILURE = 2;
    int CODE_LOGIN_SUCCESS = 3;
    int CODE_LOGIN_FAILURE = 4;
    int CODE_SWITCH_ACCOUNT_SUCCESS = 5;
    int CODE_SWITCH_ACCOUNT_FAILURE = 6;
    int CODE_LOGOUT_SUCCESS = 7;
    int CODE_LOGOUT_FAILURE = 8;
    int CODE_PAY_SUCCESS = 9;
    int CODE_PAY_WAIT = 10;
    int CODE_PAY_FAILURE = 11;
    int EXITGAME= 12;
    /**
     * Payment cancel uses 18, which lies outside the 9–11 payment block.
     */
    int CODE_PAY_CANCEL = 18;
    int CODE_GOOGLE_REVIEW_SUCCESS = 31;
    int CODE_GOOGLE_REVIEW_failed = 32;
    int CODE_BIND_SUCCESS = 33;
    int CODE_BIND_FAILURE = 34;
    int CODE_BIND_CHECK_SUCCESS = 35;
    int CODE_BIND_CHECK_FAILURE = 36;
    int CODE_RETURN_GAME = 37;

    int WEB_BACKGROUND_GONE = 17;

    int CODE_GAME_SUPPORT_LANGUAGES = 39;

    int CODE_PHONE_DEVICE_SUCCESS = 41;
    int CODE_PHONE_DEVICE_FAILURE = 42;
    int CODE_SVIP_INFO_SUCCESS = 43;
    int CODE_SVIP_INFO_FAILURE = 44;
    int CODE_ALI_YUN_TRANS_SUCCESS = 45;
    int CODE_ALI_YUN_TRANS_FAILURE = 46;
    int CODE_PRODUCT_MAPPING_SUCCESS = 47;
    int CODE_PRODUCT_MAPPING_FAILURE = 48;

    /**
     * 回调方法
     * @param nCode 返回码
     * @param message 返回码对应的信息
     */
    void onResult(int nCode, JSONObject message);
}
