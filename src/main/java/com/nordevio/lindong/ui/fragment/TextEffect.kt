package com.nordevio.lindong.ui.fragment

/**
 * Sealed, so a when over these two effects needs no else branch.
 */
sealed class TextEffect {
    data object Marquee : TextEffect()    // 跑马灯效果
    data object Island : TextEffect()     // 岛屿效果
}
