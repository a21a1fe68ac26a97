// Stand-in for the Lottie names called in obfuscated form: extension functions handing on to the real LottieAnimationView.
package com.airbnb.lottie

/** playAnimation() */
fun LottieAnimationView.lO0Z22SlOSS() = playAnimation()

/** cancelAnimation() */
fun LottieAnimationView.b8ZZBSIO5() = cancelAnimation()
