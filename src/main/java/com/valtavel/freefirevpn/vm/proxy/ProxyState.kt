/*
 * Closed set of proxy connection states as IState values. Each is a data class that overrides the
 * shared isRegister flag.
 */
package com.valtavel.freefirevpn.vm.proxy

import com.valtavel.freefirevpn.bean.LinkConfig
import com.valtavel.freefirevpn.mvi.IState

/**
 * isRegister is a var, so a state object can change after it is emitted. Redeclaring it in each
 * constructor puts it into that subtype's equals and copy.
 */
sealed class ProxyState(open var isRegister: Boolean) : IState {

    data class CONNECTING(override var isRegister: Boolean) : ProxyState(isRegister)

    data class CONNECTED(override var isRegister: Boolean, val config: LinkConfig, val remainTime: Long) :
        ProxyState(isRegister)

    /**
     * Unlike CONNECTED, the config here may be null.
     */
    data class DISCONNECT(override var isRegister: Boolean, val config: LinkConfig?) : ProxyState(isRegister)

    data class ERROR(override var isRegister: Boolean, val errorCode: Int, val errorMessage: String) :
        ProxyState(isRegister)
}
