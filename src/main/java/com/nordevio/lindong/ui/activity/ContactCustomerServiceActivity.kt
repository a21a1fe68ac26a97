package com.nordevio.lindong.ui.activity

import com.zalsalin.customer.ui.activity.SpecialCustomerServiceActivity

/** MineFragment's feedback row opens the customer-service entry, which offers both forms. */
typealias ContactCustomerServiceActivity = SpecialCustomerServiceActivity
