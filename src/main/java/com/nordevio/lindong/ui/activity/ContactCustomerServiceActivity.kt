package com.nordevio.lindong.ui.activity

import com.zalsalin.customer.ui.activity.CustomerDetailActivity

/** The feedback form MineFragment opens is [CustomerDetailActivity]. */
typealias ContactCustomerServiceActivity = CustomerDetailActivity
