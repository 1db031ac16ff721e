/*
 * Looks up the login dialog's labels by their English text. For language "zh" it scans ZH, whose
 * entries alternate between a key and its translation, and returns the entry after the matching
 * key. For any other language, or a text not in the table, it returns the English text unchanged.
 */
package com.beldelin.platform.android;

/**
 * The login dialog's texts in the SDK's language: the English text is the key, and "zh" has its
 * Chinese beside it.
 */
class BeldelinLang {
    static final String[] ZH = {
        "Login", "登录",
        "Quick start", "快速开始",
        "Account login", "账号登录",
        "Register", "注册",
        "Location", "地区",
        "Account", "账号",
        "Password", "密码",
        "Phone", "手机号",
        "OK", "确定",
        "Back", "返回",
        "Enter game", "进入游戏",
        "Login successful", "登录成功",
        "Location changed", "地区已更改",
        "Set a new password", "设置新密码",
        "Bind your phone", "绑定手机",
        "Complete your account", "完善账号",
    };
    /**
     * Fixed at construction, so a later change of the SDK's language needs a new instance.
     */
    final boolean zh;

    BeldelinLang(String lang) {
        zh = "zh".equals(lang);
    }

    String get(String text) {
        // The zh test sits in the loop condition, so other languages skip the scan; i steps by 2
        // so only keys are compared, e.g. "Register" at index 6 returns index 7.
        for (int i = 0; zh && i < ZH.length; i += 2) {
            if (ZH[i].equals(text)) {
                return ZH[i + 1];
            }
        }
        return text;
    }

    String getLoginSuccessMessage() {
        return get("Login successful");
    }

    String getLocationChangedMessage() {
        return get("Location changed");
    }
}
