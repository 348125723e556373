/*
 * Marker type for the one-off events sent through sendEvent.
 */
package com.valtavel.freefirevpn.mvi

interface IEvent
