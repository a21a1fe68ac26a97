/*
 * Finds the app's view binding classes by listing the class directories of four packages on the
 * test class path. It calls each binding's inflate under the app's theme and collects every
 * failure into one assertion message. Only file: entries are read, so classes inside jars are not
 * scanned, and nested classes containing '$' are skipped.
 */
package com.nordevio.lindong.misc

import android.view.LayoutInflater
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

    /**
     * Every view binding class of the app that offers inflate inflates its layout and finds all the views it binds
     * (bind-only ones are bound by their screens).
     */
    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Default)
        val inflater = LayoutInflater.from(context)
        val loader = javaClass.classLoader!!
        val bindings = listOf("app/ui/binding", "binding", "databinding", "bindings")
            .flatMap { pkg -> loader.getResources(pkg).toList().filter { it.protocol == "file" }
                .flatMap { url -> File(url.toURI()).listFiles().orEmpty().map { pkg to it.name } } }
            .distinct().filter { (_, name) -> name.endsWith(".class") && '$' !in name }
            .map { (pkg, name) -> Class.forName(pkg.replace('/', '.') + "." + name.removeSuffix(".class")) }
            .filter { t -> ViewBinding::class.java.isAssignableFrom(t) && t.methods.any { it.name == "inflate" } }
        // The floor of 60 makes a scan that finds few or no classes fail; without it, an empty
        // failure list would pass.
        assertTrue(bindings.size > 60)
        val failures = bindings.mapNotNull { type ->
            try {
                // The longest inflate overload is used. copyOf fills (inflater, parent, false) for
                // three parameters and drops the tail for fewer; a one-parameter inflate gets only
                // the inflater.
                val inflate = type.methods.filter { it.name == "inflate" }.maxBy { it.parameterCount }
                val args = arrayOf(inflater, FrameLayout(context), false).copyOf(inflate.parameterCount)
                val binding = inflate.invoke(null, *args) as ViewBinding
                if (binding.root == null) "${type.name}: no root" else null
            } catch (e: Exception) {
                "${type.name}: ${(e.cause ?: e)}"
            }
        }
        // Reports all failing bindings together, one per line.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
