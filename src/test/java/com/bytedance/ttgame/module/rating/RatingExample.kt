/*
 * Shows the rating dialog once as a game would and prints the events, the title and the intent
 * that submit starts. Reading RatingServiceTest.reply first initialises that class, which starts
 * the mock server and sets gsdk.server.url before the service is looked up; the reply set here is
 * what the server then answers.
 */
package com.bytedance.ttgame.module.rating

import android.app.Activity
import android.widget.TextView
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.module.rating.RatingServiceTest.Companion.awaitDialog
import com.bytedance.ttgame.module.rating.RatingServiceTest.Companion.makeStoreResolvable
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.impl.R
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game's part; the test's MockWebServer answers the doc given as -Drating.doc (none given: no doc). */
@RunWith(RobolectricTestRunner::class)
class RatingExample {
    @Test
    fun showRatingView() {
        // putOpt skips a null value, so without -Drating.doc data stays {} and the reply carries
        // no doc.
        val data = JSONObject().putOpt("doc", System.getProperty("rating.doc"))
        RatingServiceTest.reply = MockResponse().setBody(JSONObject().put("code", 0).put("data", data).toString())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Without this, submit starts nothing and nextStartedActivity below gives null.
        makeStoreResolvable(activity)
        ServiceManager.get().getService(IRatingService::class.java).showRatingView(activity, object : IRatingViewCallback {
            override fun onShow() = println("event: onShow")
            override fun onDismiss() = println("event: onDismiss")
            override fun onCancelBtnClick() = println("event: onCancelBtnClick")
            override fun onSubmitBtnClick() = println("event: onSubmitBtnClick")
        })
        // The !! fails the run if no dialog shows within awaitDialog's default 5000 ms.
        val dialog = awaitDialog()!!
        println("title: " + dialog.findViewById<TextView>(R.id.dialog_title).text)
        dialog.findViewById<TextView>(R.id.submit).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        println("started: ${intent.action} ${intent.data} package ${intent.`package`}")
    }
}
