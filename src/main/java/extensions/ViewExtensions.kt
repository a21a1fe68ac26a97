/*
 * Adds setOnClick, which passes each clicked view to block.
 */
package extensions

import android.view.View

fun View.setOnClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}
