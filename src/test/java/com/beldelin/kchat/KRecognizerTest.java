/*
 * Drives KRecognizer through three sessions under Robolectric, with its native result and error
 * callbacks replaced by a shadow that records them. The list keeps a result's text as is and an
 * error as "error " plus its message, so only completed sessions should add entries.
 */
package com.beldelin.kchat;

import static org.junit.Assert.*;

import android.content.Context;

import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The game's native side is played by Native, which records what reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.beldelin.kchat", shadows = KRecognizerTest.Native.class)
public class KRecognizerTest {

	@Implements(KRecognizer.class)
	public static class Native {
		static List<String> calls = new ArrayList<>();

		@Implementation
		protected static void nativeOnResult(String text) {
			calls.add(text);
		}

		@Implementation
		protected static void nativeOnError(int code, String error) {
			calls.add("error " + error);
		}
	}

	@Test
	public void sessionsEndInOneJoinedResultOrAnError() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		KRecognizer.initRecognizer(c, "app");
		KRecognizer.createRecognizer(c, 16000, "zh_cn");
		// KRecognizer.writeAudio reads a direct buffer's array(), which the JVM refuses: the
		// audio goes to the recognizer as writeAudio hands it on Android.
		Field f = KRecognizer.class.getDeclaredField("mSpeechRecognizer");
		f.setAccessible(true);
		SpeechRecognizer r = (SpeechRecognizer) f.get(null);
		// 6400 bytes at 16000 Hz is 200 ms of 2-byte samples; setting byte 1 makes the first
		// sample 0x4000, half of full scale, which the expected "peak 50%" matches.
		byte[] audio = new byte[6400];
		audio[1] = 0x40;

		KRecognizer.start();
		r.writeAudio(new byte[3200], 0, 3200);
		// A cancelled session reports nothing, and the stop after it adds no entry.
		KRecognizer.cancel();
		KRecognizer.stop();
		assertTrue(KRecognizer.start());
		// A second start while a session runs returns false.
		assertFalse(KRecognizer.start());
		r.writeAudio(audio, 0, 6400);
		KRecognizer.stop();
		KRecognizer.cancel();
		// A session stopped with no audio written ends in the error entry.
		KRecognizer.start();
		KRecognizer.stop();
		assertEquals(List.of("200 ms peak 50%, 200 ms in all", "error no audio written (1)"), Native.calls);
	}
}
