/*
 * Wraps a HomeFragment as a callback that, when invoked, passes TextEffect.IslandEffect to
 * onIslandPermissionResult.
 */
package com.nordevio.lindong.ui.fragment

class HomeFragmentAction(fragment: HomeFragment) : () -> Unit{
    private val fragment : HomeFragment
    init { this.fragment = fragment }

    override fun invoke() {
        fragment.onIslandPermissionResult(TextEffect.IslandEffect)
    }
}
