package com.valtavel.freefirevpn.bean;

parcelable LinkConfig;
