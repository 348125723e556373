/*
 * Callback that receives the completed data tower id as a string.
 */
package com.alsazo.analytics

interface OnDataTowerIdListener {
    fun onDataTowerIdCompleted(dataTowerId: String)
}
