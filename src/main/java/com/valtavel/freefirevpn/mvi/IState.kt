/*
 * Marker type for the UI state sent through sendState.
 */
package com.valtavel.freefirevpn.mvi

interface IState
