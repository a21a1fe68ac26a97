/*
 * Holds one read-only integer, and copies are compared by value.
 */
package com.nordevio.lindong.event.lzy

data class SimpleEvent(val simple:Int)
