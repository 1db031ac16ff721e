// SKELETON stand-in: QQ sign-in
package com.beldelin.platform.android.gamecenter.qq;

public class QQSdk {
    public static int LOGIN_TYPE = 0;
}
