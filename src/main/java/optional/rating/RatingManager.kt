/*
 * Drives one rating prompt at a time: showRating builds a new dialog, fetches its content from the
 * server and shows the dialog only once that request finishes. The manager sits between the dialog
 * and the caller's callback and relays each event. On submit it also opens the app's store page.
 * The activity, callback and dialog fields hold the state of the current prompt, and each
 * showRating call replaces them.
 */
package optional.rating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.network.IRetrofitService
import com.bytedance.ttgame.framework.module.spi.ServiceManager
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.api.RatingApi
import com.bytedance.ttgame.module.rating.api.RatingResponse
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import timber.log.Timber

private const val TAG = "gsdk_rating"

class RatingManager : IRatingViewCallback {
    var dialog : RatingDialog? = null
    var activity : Activity? = null
    var callback : IRatingViewCallback? = null

    fun showRating(activity: Activity, callback: IRatingViewCallback) {
        this.activity = activity
        this.callback = callback
        // The old dialog's callback is cleared before it is dismissed, so its onDismiss does not
        // reach the new caller.
        dialog?.let {
            it.callback = null
            it.dismiss()
        }

        dialog = RatingDialog(activity).apply {
            this.callback = this@RatingManager
        }
        requestContents()
    }

    /**
     * The dialog stays hidden until this request returns. If dismissDialog runs first, dialog is
     * null and nothing is shown.
     */
    private fun requestContents() {
        ServiceManager.get().getService(IRetrofitService::class.java)
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
            .create(RatingApi::class.java)
            .fetchContents(true)
            .enqueue(object: Callback<RatingResponse> {
                override fun onFailure(call: Call<RatingResponse>?, t: Throwable?) {
                    // On a network failure the dialog still shows with its default title. The
                    // finishing check keeps it from showing over a closing activity.
                    if (activity?.isFinishing == false) dialog?.show()
                }

                override fun onResponse(
                    call: Call<RatingResponse>?,
                    response: SsResponse<RatingResponse>?
                ) {
                    // A reply that is missing, unsuccessful or not marked as a success leaves the
                    // dialog unshown, unlike a network failure.
                    if (response == null || !response.isSuccessful || !response.body().isSuccess) {
                        return
                    }

                    // An empty or missing doc keeps the default title that the dialog set.
                    val title = response.body().data?.doc ?: ""
                    if (!TextUtils.isEmpty(title)) {
                        dialog?.setDialogTitle(title)
                    }
                    if (activity?.isFinishing == false) dialog?.show()
                }
            })
    }

    /**
     * Dismissing through the dialog also fires onDismiss to the caller, even when the dialog was
     * never shown.
     */
    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    override fun onShow() {
        super.onShow()
        callback?.onShow()
    }

    override fun onDismiss() {
        super.onDismiss()
        callback?.onDismiss()
    }

    override fun onCancelBtnClick() {
        Timber.tag(TAG).i("Click Cancel Button")
        callback?.onCancelBtnClick()
    }

    override fun onSubmitBtnClick() {
        Timber.tag(TAG).i("Click Submit Button")
        callback?.onSubmitBtnClick()
        jumpToMarket()
    }

    /**
     * The URI carries the app's own package id. When StorePackages returns a non-empty name, the
     * intent is limited to that package.
     */
    private fun jumpToMarket() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse("market://details?id=" + activity?.applicationContext?.packageName))
        val packageName = StorePackages.getStorePackageName()
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName)
        }
        // The field is copied into a local so that the null check holds for the calls below.
        val activity = activity
        if (activity != null) {
            if (canResolveIntent(activity, intent)) {
                Timber.tag(TAG).i("jump to app market. packageName: $packageName")
                activity.startActivity(intent)
            } else {
                Timber.tag(TAG).w("cannot ResolveIntent, so cannot jump to market. packageName: $packageName")
            }
        }
    }

    /**
     * queryIntentActivities may return null or throw an exception; both count as unresolvable.
     */
    private fun canResolveIntent(context: Context, query: Intent?): Boolean {
        if (query == null) {
            return false
        }
        return try {
            val list = context.packageManager.queryIntentActivities(
                query,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            (list?.size ?: 0) > 0
        } catch (throwable: Throwable) {
            Timber.tag(TAG)
                .w("queryIntentActivities has error, error: " + throwable.message)
            false
        }
    }
}
