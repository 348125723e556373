package com.valtavel.freefirevpn;

import com.valtavel.freefirevpn.ILinkServiceCallback;
import com.valtavel.freefirevpn.bean.LinkConfig;

interface ILinkService {
    void startConnect(in List<LinkConfig> configList);

    void stopConnect();

    long getUseTime();

    void registerCallback(ILinkServiceCallback callback);

    void unRegisterCallback(ILinkServiceCallback callback);
}
