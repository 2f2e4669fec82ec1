/*
 * Checks the rating service under Robolectric against one MockWebServer kept for the whole run:
 * each test sets the reply, shows the dialog and runs the main looper until it appears. It then
 * checks the dialog's title, the recorded events and any started activity. Answers reach the
 * service only when the main looper runs, so tests can act before them.
 */
package com.bytedance.ttgame.module.rating

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.framework.module.spi.IReleasable
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.impl.R
import okhttp3.mockwebserver.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RatingServiceTest {
    /**
     * Initialised with the class, before any test instance looks up the service, so the server and
     * gsdk.server.url are ready by then.
     */
    companion object {
        /**
         * Read by the dispatcher on every request, so reassigning it changes all later answers.
         */
        var reply = MockResponse()
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = reply
            }
            start()
            // url("/") ends in a slash, which the relative path gsdk/rating/contents needs to
            // resolve under the root.
            System.setProperty("gsdk.server.url", url("/").toString())
        }

        /**
         * Lets the market intent that submit builds resolve to an activity in com.android.vending;
         * without it, submit starts nothing.
         */
        fun makeStoreResolvable(activity: Activity) {
            val store = ComponentName("com.android.vending", "Store")
            shadowOf(activity.packageManager).apply {
                addActivityIfNotPresent(store)
                addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addDataScheme("market")
                })
            }
        }

        /** Runs the main looper until a dialog shows, or for [waitMs]; returns the dialog shown. */
        fun awaitDialog(waitMs: Int = 5000): Dialog? {
            // With the 5000 default this makes 501 passes of 10 ms; sleeping gives the server
            // thread time to answer.
            for (i in 0..waitMs step 10) {
                shadowOf(Looper.getMainLooper()).idle()
                // A dismissed dialog can remain the latest one, so only one still showing is
                // returned.
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { return it }
                Thread.sleep(10)
            }
            // Tests expecting no dialog pass 1000 ms, since they always wait the full time.
            return null
        }
    }

    class Events : IRatingViewCallback {
        val list = mutableListOf<String>()
        override fun onShow() { list += "show" }
        override fun onDismiss() { list += "dismiss" }
        override fun onCancelBtnClick() { list += "cancel" }
        override fun onSubmitBtnClick() { list += "submit" }
    }

    /**
     * JUnit makes a new instance per test, so activity and events start fresh each time.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val service = ServiceManager.get().getService(IRatingService::class.java)
    private val events = Events()

    /**
     * The default reply is a success with no data, which shows the default title.
     */
    private fun answer(json: String = """{"code":0}""", status: Int = 200) {
        reply = MockResponse().setResponseCode(status).setBody(json)
    }

    private fun show(callback: IRatingViewCallback = events, waitMs: Int = 5000): Dialog? {
        service.showRatingView(activity, callback)
        return awaitDialog(waitMs)
    }

    private fun title(dialog: Dialog?) = dialog!!.findViewById<TextView>(R.id.dialog_title).text.toString()

    private fun click(dialog: Dialog?, id: Int) = dialog!!.findViewById<TextView>(id).performClick()

    @Test
    fun showsDocAsTitle() {
        answer("""{"code":0,"data":{"doc":"Enjoying the game?"}}""")
        assertEquals("Enjoying the game?", title(show()))
        assertEquals(listOf("show"), events.list)
    }

    @Test
    fun showsDefaultTitleWithoutDocOrOnNetworkFailure() {
        // No data, an empty doc and a dropped connection must each give this default title.
        val default = activity.getString(R.string.gsdk_rating_content, "Rating")
        answer()
        val dialog = show()
        assertEquals(default, title(dialog))
        assertNotNull(dialog!!.findViewById<ImageView>(R.id.icon_app).drawable)
        answer("""{"code":0,"data":{"doc":""}}""")
        assertEquals(default, title(show()))
        // The socket closes at once, so the request fails outright.
        reply = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
        assertEquals(default, title(show()))
    }

    /**
     * A 500 status or a nonzero code shows no dialog at all, unlike the network failure above,
     * which still shows the default.
     */
    @Test
    fun unsuccessfulAnswerShowsNoDialog() {
        answer(status = 500)
        assertNull(show(waitMs = 1000))
        answer("""{"code":1}""")
        assertNull(show(waitMs = 1000))
    }

    /**
     * dismissRatingView and finish both run before the looper idles, so the answer arrives
     * afterwards and must not show a dialog.
     */
    @Test
    fun noDialogOnceDismissedOrFinishedBeforeAnswer() {
        answer()
        service.showRatingView(activity, events)
        service.dismissRatingView()
        assertNull(awaitDialog(1000))
        service.showRatingView(activity, events)
        activity.finish()
        assertNull(awaitDialog(1000))
    }

    /**
     * The second show replaces the first: the first dialog closes without its callback seeing
     * onDismiss, and only the newer callback hears later events.
     */
    @Test
    fun repeatedShowReplacesDialogAndCallback() {
        answer()
        val first = Events()
        val firstDialog = show(first)
        assertNotNull(show())
        assertFalse(firstDialog!!.isShowing)
        service.dismissRatingView()
        assertEquals(listOf("show"), first.list)
        assertEquals(listOf("show", "dismiss"), events.list)
    }

    @Test
    fun dismissClosesDialog() {
        answer()
        val dialog = show()
        service.dismissRatingView()
        assertFalse(dialog!!.isShowing)
        assertEquals(listOf("show", "dismiss"), events.list)
    }

    @Test
    fun cancelClosesDialog() {
        answer()
        val dialog = show()
        click(dialog, R.id.cancel)
        assertFalse(dialog!!.isShowing)
        assertEquals(listOf("show", "dismiss", "cancel"), events.list)
    }

    @Test
    fun submitOpensStoreWhenItResolves() {
        answer()
        click(show(), R.id.submit)
        assertNull(shadowOf(activity).nextStartedActivity)
        makeStoreResolvable(activity)
        val dialog = show()
        click(dialog, R.id.submit)
        assertFalse(dialog!!.isShowing)
        assertEquals(listOf("show", "submit", "dismiss", "show", "submit", "dismiss"), events.list)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=" + activity.packageName, intent.dataString)
        assertEquals("com.android.vending", intent.`package`)
    }

    /**
     * onRelease closes an open dialog, reporting dismiss, and a later show still works.
     */
    @Test
    fun releaseClosesDialogAndShowWorksAfter() {
        answer()
        val dialog = show()
        (service as IReleasable).onRelease()
        assertFalse(dialog!!.isShowing)
        assertEquals(listOf("show", "dismiss"), events.list)
        assertNotNull(show())
    }
}
