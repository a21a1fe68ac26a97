/*
 * Four signal levels, declared from EXCELLENT down to WEAK.
 */
package com.nordevio.lindong.bean

enum class SignalStrength { EXCELLENT, GOOD, FAIR, WEAK }
