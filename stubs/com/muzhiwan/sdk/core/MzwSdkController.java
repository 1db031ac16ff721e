// SKELETON stand-in
package com.muzhiwan.sdk.core;

import com.muzhiwan.sdk.core.callback.MzwPostGiftCodeCallback;

public class MzwSdkController {
    private static MzwSdkController instance = new MzwSdkController();
    public static MzwSdkController getInstance() { return instance; }
    public void doPostGiftCode(String code, MzwPostGiftCodeCallback cb) {}
}
