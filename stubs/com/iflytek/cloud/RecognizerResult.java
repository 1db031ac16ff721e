// Stand-in for iFlytek's recognition result (com.iflytek.cloud.RecognizerResult): the text found.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String text;

    RecognizerResult(String text) {
        this.text = text;
    }

    public String getResultString() {
        return text;
    }
}
