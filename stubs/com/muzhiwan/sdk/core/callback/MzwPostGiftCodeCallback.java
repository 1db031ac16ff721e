// Stand-in for the Muzhiwan channel SDK's gift-code callback type.
package com.muzhiwan.sdk.core.callback;

public interface MzwPostGiftCodeCallback {
    void onResult(int code, String message);
}
