/*
 * Writes one debug and one info test message under the Mobpal tag.
 */
package com.beldelin.mobpal;

import android.util.Log;

public class MobpalUtil {
    public static void test() {
        Log.d("Mobpal", "Test message d in MobpalUtil");
        Log.i("Mobpal", "Test message i in MobpalUtil");
    }
}
