// Stand-in for the Muzhiwan channel SDK's controller, which this machine lacks: a gift code is
// accepted (code 0) the first time and refused (code 1) after, or when empty.
package com.muzhiwan.sdk.core;

import com.muzhiwan.sdk.core.callback.MzwPostGiftCodeCallback;

import java.util.HashSet;
import java.util.Set;

public class MzwSdkController {
    private static final MzwSdkController instance = new MzwSdkController();
    private final Set<String> used = new HashSet<>();

    public static MzwSdkController getInstance() {
        return instance;
    }

    public void doPostGiftCode(String code, MzwPostGiftCodeCallback callback) {
        if (code != null && !code.isEmpty() && used.add(code)) {
            callback.onResult(0, "gift code " + code + " accepted");
        } else {
            callback.onResult(1, "gift code " + code + " already used or invalid");
        }
    }
}
