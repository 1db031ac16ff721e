// SKELETON stand-in
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {
    public static SpeechRecognizer createRecognizer(Context c, Object initListener) { return new SpeechRecognizer(); }
    public boolean setParameter(String k, String v) { return true; }
    public boolean isListening() { return false; }
    public int startListening(RecognizerListener l) { return 0; }
    public void stopListening() {}
    public void cancel() {}
    public int writeAudio(byte[] data, int offset, int len) { return 0; }
}
