/*
 * Carries a mutable active flag together with an integer source.
 */
package com.nordevio.lindong.event.dj

data class ActiveEvent(var isActive: Boolean, var source: Int)
