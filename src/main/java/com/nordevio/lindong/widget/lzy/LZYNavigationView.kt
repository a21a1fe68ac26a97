/*
 * A LinearLayout subclass that adds nothing beyond the context constructor.
 */
package com.nordevio.lindong.widget.lzy

import android.content.Context
import android.widget.LinearLayout

class LZYNavigationView: LinearLayout {
    constructor(context: Context):super(context)
}
