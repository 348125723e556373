/*
 * Marker type for the actions the UI passes to sendAction.
 */
package com.valtavel.freefirevpn.mvi

interface IAction
