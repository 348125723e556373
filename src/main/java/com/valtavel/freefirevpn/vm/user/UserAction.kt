/*
 * MVI action asking for the settings to be refreshed, tagged with its source.
 */
package com.valtavel.freefirevpn.vm.user

import com.valtavel.freefirevpn.mvi.IAction

sealed class UserAction : IAction {

    data class RefreshSetting(val source :String): UserAction()
}
