/*
 * Centres dialogs on screen and leaves the setup after creation empty for subclasses.
 */
package com.nordevio.lindong.base.dj

import android.app.Dialog
import android.view.Gravity

abstract class BaseDialog : RootDialog() {
    override fun getGravity(): Int = Gravity.CENTER

    override fun onDialogCreated(dialog: Dialog) {

    }
}
