/*
 * MVI states marking a settings refresh as in progress or finished.
 */
package com.valtavel.freefirevpn.vm.user

import com.valtavel.freefirevpn.mvi.IState

sealed class UserState: IState {
    object RefreshState: UserState()
    object RefreshFinishState: UserState()
}
