// Stand-in for iFlytek's cloud speech recognizer (com.iflytek.cloud.SpeechRecognizer), which this
// machine lacks. With no cloud to ask, it describes the 16-bit little-endian audio written to it:
// each writeAudio gives a partial result for its chunk (length in ms at the "sample_rate"
// parameter, peak level in %), stopListening a last one for the session's length; a session with
// no audio ends in a SpeechError. Callbacks run on the caller's thread.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> params = new HashMap<>();
    private RecognizerListener listener;
    private int samples;

    /**
     * The init listener is ignored and never called, unlike iFlytek, which reports the engine's
     * start through onInit.
     */
    public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public boolean isListening() {
        return listener != null;
    }

    public int startListening(RecognizerListener l) {
        listener = l;
        samples = 0;
        l.onBeginOfSpeech();
        return 0;
    }

    public int writeAudio(byte[] data, int offset, int len) {
        int peak = 0;
        for (int i = offset; i + 1 < offset + len; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((data[i] & 0xFF) | (data[i + 1] << 8))));
        }
        samples += len / 2;
        listener.onResult(new RecognizerResult(ms(len / 2) + " ms peak " + peak * 100 / 32768 + "%"), false);
        return 0;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        l.onEndOfSpeech();
        if (samples == 0) {
            l.onError(new SpeechError(1, "no audio written"));
        } else {
            l.onResult(new RecognizerResult(ms(samples) + " ms in all"), true);
        }
    }

    public void cancel() {
        listener = null;
    }

    private long ms(int count) {
        return count * 1000L / Integer.parseInt(params.getOrDefault("sample_rate", "16000"));
    }
}
