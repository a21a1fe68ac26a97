/*
 * Holds one order's data, and its price and time can change after construction.
 */
package com.nordevio.lindong.bean

data class OrderBean(
    val orderId:Long,
    var orderPrice:Double,
    val orderDistance:Double,
    var orderTime:Int
)
