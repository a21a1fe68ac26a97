// Stand-in for Glide's CustomTarget under the names the app's code uses: the loaded resource goes on to lS0l22O2Iz2.
package looIlIO5b8I

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

abstract class lZSo0BZb2zO<T : Any> : CustomTarget<T>() {
    /** onResourceReady */
    abstract fun lS0l22O2Iz2(resource: T, transition: Transition<in T>?)

    override fun onResourceReady(resource: T, transition: Transition<in T>?) = lS0l22O2Iz2(resource, transition)

    override fun onLoadCleared(placeholder: Drawable?) {}
}
