package com.nordevio.lindong.bean

/**
 * Which island state a Home banner page shows.
 */
enum class BannerLayoutType { TYPE_CHARGE, TYPE_MESSAGE, TYPE_HEADSET, TYPE_CUSTOM }
