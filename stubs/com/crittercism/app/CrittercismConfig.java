// Stand-in for Crittercism's start-up settings: it keeps what it is given.
package com.crittercism.app;

public class CrittercismConfig {
    boolean versionCodeInVersion, logcat, delayAppLoad, serviceMonitoring, ndkCrashes;
    String customVersionName;

    public void setVersionCodeToBeIncludedInVersionString(boolean b) {
        versionCodeInVersion = b;
    }

    public void setLogcatReportingEnabled(boolean b) {
        logcat = b;
    }

    public void setDelaySendingAppLoad(boolean b) {
        delayAppLoad = b;
    }

    public void setServiceMonitoringEnabled(boolean b) {
        serviceMonitoring = b;
    }

    public void setNdkCrashReportingEnabled(boolean b) {
        ndkCrashes = b;
    }

    public void setCustomVersionName(String s) {
        customVersionName = s;
    }
}
