// Stand-in for iFlytek's cloud speech library (com.iflytek.cloud.SpeechUtility), which this machine
// lacks: it takes the app's registration ("appid=...") and logs it.
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        Log.d("iFlytek", "utility " + params);
        return new SpeechUtility();
    }
}
