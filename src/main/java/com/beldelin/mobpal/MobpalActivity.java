/*
 * Sets up crash reporting when the activity is created and offers helpers for battery drain and
 * memory figures. StartReceive registers one battery receiver and resets its baseline,
 * GetChangedBattery reads the drop since then, and FinishReceive unregisters it. Memory figures
 * come from ActivityManager and from /proc/meminfo.
 */
package com.beldelin.mobpal;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.beldelin.spark.platform.BeldelinActivity;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MobpalActivity extends BeldelinActivity {
    private BatteryBroadcastReciver reciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("Mobpal", "Mobpal on Create");
        super.onCreate(savedInstanceState);
        // Registers both Java and native crash reporting through Fabric.
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
    }

    public class BatteryBroadcastReciver extends BroadcastReceiver {
        /**
         * A beginLevel of 0 means no baseline yet, and the first battery broadcast after Reset
         * sets it.
         */
        private int beginLevel, currentLevel;

        public void Reset()
        {
            beginLevel = 0;
            currentLevel = 0;
        }

        public int GetChangedLv() {
            // Positive means drain: a begin of 80 and a current of 75 gives 5, and before any
            // broadcast both are 0, giving 0.
            return beginLevel - currentLevel;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                currentLevel = intent.getIntExtra("level", 0);
                // Because 0 is also the unset marker, a reading of 0 never fixes a baseline.
                if (beginLevel == 0) {
                    beginLevel = currentLevel;
                }
            }
        }
    }

    public void StartReceive() {
        // The receiver is registered only once, and repeated calls only reset the baseline; since
        // ACTION_BATTERY_CHANGED is sticky, registering delivers the current level at once.
        if (reciver == null) {
            reciver = new BatteryBroadcastReciver();
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(reciver, iFilter);
        }
        reciver.Reset();
    }

    public void FinishReceive() {
        unregisterReceiver(reciver);
        reciver = null;
    }

    public int GetChangedBattery() {
        // Returns 0 when no receiver is registered.
        if (reciver != null) {
            return reciver.GetChangedLv();
        }
        return 0;
    }

    public String GetAvailMemory() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, and Formatter turns it into a readable size string.
        return Formatter.formatFileSize(getBaseContext(), mi.availMem);
    }

    public String GetTotalMemory() {
        long totalMemorySize = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            // The first line of /proc/meminfo is MemTotal in kB, and its second field divided by
            // 1024 gives MB, so 3956224 kB becomes 3863 MB; on IOException the result is "0 MB".
            String line = bufferedReader.readLine();
            String[] splitResult = line.split("\\s+");
            totalMemorySize = Integer.parseInt(splitResult[1]) / 1024;
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalMemorySize + " MB";
    }
}
