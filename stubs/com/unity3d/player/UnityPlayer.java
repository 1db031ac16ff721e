// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which this machine lacks:
// a plain view in place of the game, and UnitySendMessage logs what Unity would receive.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    /** Logs under tag "Unity": object, method and message, as Unity would receive them. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }

    public View getView() {
        return this;
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d("Unity", "configurationChanged " + newConfig.orientation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("Unity", "onKeyDown " + keyCode);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d("Unity", "onKeyUp " + keyCode);
        return true;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        Log.d("Unity", "onKeyMultiple " + keyCode + " x" + repeatCount);
        return true;
    }
}
