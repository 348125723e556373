/*
 * Wraps a cause; LocalSocksTask throws it when writing its config fails.
 */
package com.valtavel.freefirevpn.service.exception

class ConfigFileErrorException(cause: Throwable) : Exception(cause)
