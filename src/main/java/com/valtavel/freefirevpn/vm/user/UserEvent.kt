/*
 * MVI event carrying the refreshed server group list, which may be null.
 */
package com.valtavel.freefirevpn.vm.user

import com.valtavel.freefirevpn.bean.ServerInfoGroup
import com.valtavel.freefirevpn.mvi.IEvent

sealed class UserEvent: IEvent {

    data class RefreshSettingEvent(val configList: List<ServerInfoGroup>?): UserEvent()
}
