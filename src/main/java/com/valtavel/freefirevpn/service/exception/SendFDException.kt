/*
 * Wraps the last error after Tun2socksTask gives up sending the descriptor.
 */
package com.valtavel.freefirevpn.service.exception

class SendFDException(cause: Throwable) : Exception(cause)
