/*
 * Adapts the rating service interface to one RatingManager: show and dismiss requests are logged
 * and forwarded, and release closes any open dialog the same way a dismiss request does.
 */
package com.bytedance.ttgame.module.rating

import android.app.Activity
import com.bytedance.ttgame.framework.module.spi.IReleasable
import com.bytedance.ttgame.module.rating.api.IRatingService
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import optional.rating.RatingManager
import timber.log.Timber

private const val TAG = "gsdk_rating"

class RatingService : IReleasable, IRatingService {
    private val ratingManager: RatingManager = RatingManager()

    override fun showRatingView(activity: Activity, callback: IRatingViewCallback) {
        Timber.tag(TAG).i("showRatingView.")
        ratingManager.showRating(activity, callback)
    }

    override fun dismissRatingView() {
        Timber.tag(TAG).i("dismissRatingView.")
        ratingManager.dismissDialog()
    }

    /**
     * Release uses the same dismissDialog path, so a network reply that arrives later finds no
     * dialog to show.
     */
    override fun onRelease() {
        Timber.tag(TAG).i("onRelease.")
        ratingManager.dismissDialog()
    }
}
