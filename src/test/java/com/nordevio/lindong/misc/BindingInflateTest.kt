package com.nordevio.lindong.misc

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.nordevio.lindong.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    /** Every view binding class of the app inflates its layout and finds all the views it binds. */
    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Default)
        val inflater = LayoutInflater.from(context)
        val classesDir = File(ViewBinding::class.java.protectionDomain.codeSource.location.toURI())
        val bindings = listOf("app/ui/binding", "binding", "databinding", "bindings")
            .flatMap { pkg -> File(classesDir, pkg).listFiles().orEmpty().map { pkg to it.name } }
            .filter { (_, name) -> name.endsWith(".class") && '$' !in name }
            .map { (pkg, name) -> Class.forName(pkg.replace('/', '.') + "." + name.removeSuffix(".class")) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) && !it.isInterface }
        assertTrue(bindings.size > 60)
        val failures = bindings.mapNotNull { type ->
            try {
                val inflate = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java,
                    Boolean::class.javaPrimitiveType)
                val binding = inflate.invoke(null, inflater, FrameLayout(context), false) as ViewBinding
                if (binding.root == null) "${type.name}: no root" else null
            } catch (e: Exception) {
                "${type.name}: ${(e.cause ?: e)}"
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
