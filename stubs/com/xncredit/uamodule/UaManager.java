// Stand-in for the uamodule analytics manager: keeps the device id and token it is given, sends nothing.
package com.xncredit.uamodule;

import android.content.Context;

public class UaManager {
    private static final UaManager INSTANCE = new UaManager();
    private String deviceId;
    private String token;

    public static UaManager getInstance() {
        return INSTANCE;
    }

    // No analytics service here, so there is nothing to set up.
    public static void initua(Context context, String appName, String product, String userId, String extra, String channel) {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
