// Stand-in for Glide's Transition under the name the app's code uses: the real type.
package B2I1Ib5Obll

typealias lS0l22O2Iz2_2<R> = com.bumptech.glide.request.transition.Transition<R>
