/*
 * Bridges native code to the iFlytek speech recognizer, with all state held in static fields.
 * Calls must come in order: initRecognizer registers the app id, createRecognizer builds the
 * recognizer and its listener and hands a direct buffer's address to native code, then start,
 * writeAudio and stop or cancel run a session. Native code fills the shared buffer and calls
 * writeAudio with the byte count, and results and errors go back through the native callbacks.
 */
package com.beldelin.kchat;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.nio.ByteBuffer;

public class KRecognizer {
    private static final String TAG = "KChat";
    /**
     * Null until createRecognizer runs, so start, stop, cancel and writeAudio all need that call
     * first.
     */
    private static SpeechRecognizer mSpeechRecognizer;
    private static RecognizerListener mRecognizerListener;
    /**
     * True from start until stop or cancel, and it gates both writeAudio and cancel.
     */
    private static boolean mWorking = false;
    /**
     * Collects result segments of the current session; start clears it, and so does delivery of
     * the last segment.
     */
    private static String mText = "";
    private static ByteBuffer mByteBuffer;

    public static void initRecognizer(Context context, String appId) {
        Log.d(TAG, "Recognizer init, appid: " + appId);
        SpeechUtility.createUtility(context, "appid=" + appId);
    }
    
    public static void createRecognizer(Context context, int samplerate, String language) {
        Log.d(TAG, "Recognizer create, samplerate: " + samplerate + ", lang: " + language);
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(context, null);
        mSpeechRecognizer.setParameter("domain", "iat");
        mSpeechRecognizer.setParameter("asr_nbest", "1");
        mSpeechRecognizer.setParameter("asr_wbest", "1");
        mSpeechRecognizer.setParameter("asr_ptt", "0");
        mSpeechRecognizer.setParameter("vad_enable", "0");
        // With audio_source -1 the recognizer takes its audio from writeAudio rather than a
        // microphone.
        mSpeechRecognizer.setParameter("audio_source", "-1");
        mSpeechRecognizer.setParameter("result_type", "plain");
        mSpeechRecognizer.setParameter("language", language);
        mSpeechRecognizer.setParameter("sample_rate", samplerate + ""); 

        mRecognizerListener = new RecognizerListener() {
            @Override
            public void onBeginOfSpeech() {
            }
            
            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(SpeechError error) {
                // Passes the numeric code and a readable description to native code.
                nativeOnError(error.getErrorCode(), error.getPlainDescription(true));
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle extras) {
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                String newText = result.getResultString();
                Log.d(TAG, newText);
                // Empty segments are skipped and the rest are joined with ", ", so "hello" then a
                // last "world" delivers "hello, world" to nativeOnResult, after which the text is
                // cleared for the next session.
                if (newText.length() > 0) {
                    if (mText.length() > 0) {
                        mText += ", ";
                    }
                    mText += newText;
                }
                if (isLast) {
                    nativeOnResult(mText);
                    mText = "";
                }
            }

            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }
        };
        // Room for 200 ms of 16-bit samples, shared with native code
        mByteBuffer = ByteBuffer.allocateDirect(2 * (samplerate / 5));
        // At 16000 Hz this is 16000 / 5 = 3200 samples times 2 bytes, or 6400 bytes, and native
        // code writes into it directly.
        nativeCacheDirectBufferAddress(mByteBuffer);
    }

    public static boolean start() {
        // Returns false and leaves state untouched if a session is already listening.
        if (mSpeechRecognizer.isListening()) {
            return false;
        }
        mWorking = true;
        mText = "";
        mSpeechRecognizer.startListening(mRecognizerListener);
        return true;
    }

    public static void stop() {
        // mWorking is cleared first, so later writeAudio calls are dropped while the recognizer
        // finishes.
        mWorking = false;
        if (mSpeechRecognizer.isListening()) {
            mSpeechRecognizer.stopListening();
        }
    }
    
    public static void cancel() {
        // Acts only during a session begun by start, so a stopped session is left alone.
        if (mWorking) {
            mWorking = false;
            if (mSpeechRecognizer.isListening()) {
                mSpeechRecognizer.cancel();
            }
        }
    }
    
    public static void writeAudio(int len) {
        // len is the number of bytes native code placed at the start of the shared buffer, and
        // audio outside a session is ignored.
        if (mWorking) {
            mSpeechRecognizer.writeAudio(mByteBuffer.array(), 0, len);
        }
    }

    static private native void nativeOnError(int code, String error);
    static private native void nativeOnResult(String text);
    static private native void nativeCacheDirectBufferAddress(ByteBuffer byteBuffer);
}
