package com.valtavel.freefirevpn;

import com.valtavel.freefirevpn.bean.LinkConfig;
import com.valtavel.freefirevpn.bean.SpeedMonitor;

interface ILinkServiceCallback {
    void onConnecting(boolean isRegister);

    void onConnected(boolean isRegister, in LinkConfig config);

    void onDisconnect(boolean isRegister);

    void onError(boolean isRegister, int errorCode, String errorMessage);

    void onTimer(long time);

    void onSpeedChange(in SpeedMonitor speedMonitor);

    void onTestingFail(String serverName, String message);
}
