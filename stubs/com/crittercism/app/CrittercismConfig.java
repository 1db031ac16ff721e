// SKELETON stand-in
package com.crittercism.app;

public class CrittercismConfig {
    public void setVersionCodeToBeIncludedInVersionString(boolean b) {}
    public void setLogcatReportingEnabled(boolean b) {}
    public void setDelaySendingAppLoad(boolean b) {}
    public void setServiceMonitoringEnabled(boolean b) {}
    public void setNdkCrashReportingEnabled(boolean b) {}
    public void setCustomVersionName(String s) {}
}
