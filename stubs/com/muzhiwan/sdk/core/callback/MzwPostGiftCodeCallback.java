// SKELETON stand-in
package com.muzhiwan.sdk.core.callback;

public interface MzwPostGiftCodeCallback {
    void onResult(int code, String message);
}
