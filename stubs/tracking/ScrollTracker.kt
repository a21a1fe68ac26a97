// Stands in for the analytics event of the first scroll on a web page: nothing is sent.
package tracking

object ScrollTracker {
    @JvmStatic
    fun trackFirstScroll() {
    }
}
