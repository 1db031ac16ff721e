package com.beldelin.platform.android;

// SKELETON: to be written (login dialog issue)
class BeldelinLang {
    String getLoginSuccessMessage() { return ""; }
    String getLocationChangedMessage() { return ""; }
}
