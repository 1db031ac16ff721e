// SKELETON stand-in
package com.iflytek.cloud;

public class SpeechError {
    public int getErrorCode() { return 0; }
    public String getPlainDescription(boolean b) { return ""; }
}
