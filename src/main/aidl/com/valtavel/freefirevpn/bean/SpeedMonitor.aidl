package com.valtavel.freefirevpn.bean;

parcelable SpeedMonitor;
