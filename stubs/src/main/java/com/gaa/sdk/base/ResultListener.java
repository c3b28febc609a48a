// Stand-in for the ONE store GAA SDK base (com.gaa.sdk.base): not the real library.
// Gets a result code (0 = OK) with its message.
package com.gaa.sdk.base;

public interface ResultListener {
    void onResponse(int code, String message);
}
