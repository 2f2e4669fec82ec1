/*
 * Declares the contract for showing a rating view with a callback and for dismissing it.
 */
package com.bytedance.ttgame.module.rating.api

import android.app.Activity
import com.bytedance.ttgame.framework.module.spi.IService

interface IRatingService : IService {
    fun showRatingView(activity: Activity, callback: IRatingViewCallback)
    fun dismissRatingView()
}
