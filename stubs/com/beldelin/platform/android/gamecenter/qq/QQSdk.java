// Stand-in for the platform's QQ sign-in client, which this machine lacks: it holds the login type
// the game picks (1 or 0).
package com.beldelin.platform.android.gamecenter.qq;

public class QQSdk {
    public static int LOGIN_TYPE = 0;
}
