// SKELETON stand-in
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context c, String params) { return new SpeechUtility(); }
}
