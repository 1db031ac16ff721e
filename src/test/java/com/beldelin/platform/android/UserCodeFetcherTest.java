/*
 * Runs UserCodeFetcher on the calling thread against a file URL whose body is a JSON error. It
 * checks that the listener gets that body's retcode and retmsg and no bitmap.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/** Real image decoding (native graphics), so that a body that is no image is told apart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCodeFetcherTest {

    @Test
    public void errorBodyReachesTheListenerWithItsCode() throws Exception {
        File body = File.createTempFile("usercode", ".json");
        body.deleteOnExit();
        Files.write(body.toPath(), "{\"retcode\":3,\"retmsg\":\"No code\"}".getBytes("UTF-8"));
        // The anonymous listener writes into these slots. run is called directly, so they are
        // filled before the asserts read them.
        Object[] result = new Object[3];
        new UserCodeFetcher(body.toURI().toString(), new Beldelin.GetUserCodeListener() {
            public void onComplete(int retcode, String retmsg, Bitmap bitmap) {
                result[0] = retcode;
                result[1] = retmsg;
                result[2] = bitmap;
            }
        }).run();
        assertEquals(3, result[0]);
        assertEquals("No code", result[1]);
        assertNull(result[2]);
    }
}
