// SKELETON stand-in: carrier SMS billing (payments issue)
package com.beldelin.platform.android;

public class BeldelinSmsProxy {
    public static String getChannel() { return ""; }
}
