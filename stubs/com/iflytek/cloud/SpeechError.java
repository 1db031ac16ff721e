// Stand-in for iFlytek's recognition error (com.iflytek.cloud.SpeechError): a code and a description.
package com.iflytek.cloud;

public class SpeechError {
    private final int code;
    private final String description;

    SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getErrorCode() {
        return code;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + " (" + code + ")" : description;
    }
}
