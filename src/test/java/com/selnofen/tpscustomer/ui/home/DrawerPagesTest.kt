/*
 * Opens drawer pages over the home screen reached from the launcher, with no stub server. open
 * lays out the drawer's RecyclerView, clicks the row whose texts include the title string and
 * waits for the fragment with the given tag to have a view. pageUrl uses open for web pages, reads
 * the URL that Robolectric last loaded into the page's WebView, then pops the page. The test
 * checks four page URLs in turn and then that "mark my car location" shows SpacePhotoFragment with
 * its space number field.
 */
package com.selnofen.tpscustomer.ui.home

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import app.parking.spacephoto.SpacePhotoFragment
import com.selnofen.tpscustomer.AppRunner
import com.selnofen.tpscustomer.AppRunner.texts
import com.selnofen.tpscustomer.R
import fragments.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The drawer's support pages, its tips page and "mark my car location", opened over home from the launcher. */
@RunWith(RobolectricTestRunner::class)
class DrawerPagesTest {
    private val app = RuntimeEnvironment.getApplication()


    /**
     * A depth-first search that returns the view itself if it is a WebView, or else the first
     * WebView found among its descendants. It returns null when there is none.
     */
    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

    /** Taps the drawer row titled [title] and returns the fragment it shows over home under [tag]. */
    private fun HomeScreenActivity.open(title: Int, tag: String): androidx.fragment.app.Fragment {
        val list = requireViewById<ViewGroup>(R.id.navigation_view).requireViewById<RecyclerView>(R.id.recycler_view)
        // The drawer's rows must be bound before layout can create their views.
        AppRunner.waitFor { list.adapter!!.itemCount > 0 }
        list.measure(0, 0)
        // Lays the list out on a tall 1080 by 6000 area so that every row gets a child view.
        list.layout(0, 0, 1080, 6000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(app.getString(title)) }.performClick()
        AppRunner.waitFor { supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag)!!
    }

    private fun HomeScreenActivity.pageUrl(title: Int): String? {
        val page = open(title, "WebViewFragment") as WebViewFragment
        val url = shadowOf(webViewIn(page.requireView())!!).lastLoadedUrl
        // Pops the page at once so the next call starts from home again.
        supportFragmentManager.popBackStackImmediate()
        return url
    }

    @Test
    fun helpHowItWorksPersonalDataRequestAndTipsOpenTheirPagesAndMarkMyCarOpensTheSpaceForm() {
        val home = AppRunner.start() as HomeScreenActivity

        assertEquals("http://www.garage-company.example/support/faqs", home.pageUrl(R.string.help_and_support))
        assertEquals("https://selnofen.com/how-it-works", home.pageUrl(R.string.how_it_works))
        assertEquals("https://selnofen.com/personal-data-request", home.pageUrl(R.string.personal_data_request))
        assertEquals("https://selnofen.com/tips", home.pageUrl(R.string.tip_your_driver))

        val space = home.open(R.string.mark_my_car_location, "SpacePhotoFragment")
        assertEquals(SpacePhotoFragment::class.java, space.javaClass)
        // requireViewById throws if the view is missing, so this line checks that the form has its
        // space number field.
        space.requireView().requireViewById<View>(R.id.space_photo_number)
    }
}
