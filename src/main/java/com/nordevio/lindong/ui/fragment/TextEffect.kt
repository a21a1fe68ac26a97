package com.nordevio.lindong.ui.fragment

/**
 * A closed set of two stateless text effects, so a when over TextEffect can be exhaustive without
 * an else branch.
 */
sealed class TextEffect {
    data object MarqueeEffect : TextEffect()    // 跑马灯效果
    data object IslandEffect : TextEffect()     // 岛屿效果
}
