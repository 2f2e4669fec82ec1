/*
 * Builds the rating dialog from a layout, fills in the app's icon and a title naming the app, and
 * wires its cancel and submit buttons. Showing, dismissing and each button press are reported to
 * the optional callback. The owner can replace the title after construction, for example once
 * content arrives.
 */
package optional.rating

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ttgame.module.rating.api.IRatingViewCallback
import com.bytedance.ttgame.module.rating.impl.R

class RatingDialog(context: Context) : Dialog(context, R.style.gsdk_rating_Dialog), View.OnClickListener {

    var callback: IRatingViewCallback? = null

    init {
        setContentView(R.layout.gsdk_rating_default_dialog)
        // Touches outside the window do not close the dialog, so only the buttons or a back-key
        // cancel do.
        setCanceledOnTouchOutside(false)
        initViews()
    }

    private fun initViews() {
        findViewById<ImageView>(R.id.icon_app).setImageDrawable(getAppIcon(context))
        findViewById<TextView>(R.id.dialog_title).text = context.getString(R.string.gsdk_rating_content, getAppName(context))
        findViewById<Button>(R.id.cancel).setOnClickListener(this)
        findViewById<Button>(R.id.submit).setOnClickListener(this)
    }

    /**
     * Returns an empty string when the label cannot be read, for instance when labelRes is 0 and
     * getString throws, so the title still formats.
     */
    private fun getAppName(context: Context) : String {
        return try {
            val packageInfo =
                context.applicationContext.packageManager.getPackageInfo(context.packageName, 0)
            context.resources.getString(packageInfo.applicationInfo.labelRes)
        } catch (e: Exception) {
            ""
        }
    }

    private fun getAppIcon(context: Context) : Drawable? {
        return try {
            val packageManager = context.applicationContext.packageManager
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            packageManager.getApplicationIcon(applicationInfo)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }


    override fun show() {
        super.show()
        callback?.onShow()
    }

    /**
     * The callback fires on every dismiss call, even when the dialog was never shown.
     */
    override fun dismiss() {
        super.dismiss()
        callback?.onDismiss()
    }

    /**
     * Cancel dismisses before it reports the click, but submit reports first. The owner therefore
     * sees onDismiss before onCancelBtnClick, but onSubmitBtnClick before onDismiss.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<Button>(R.id.cancel) -> {
                dismiss()
                callback?.onCancelBtnClick()
            }
            findViewById<Button>(R.id.submit) -> {
                callback?.onSubmitBtnClick()
                dismiss()
            }
        }
    }

    fun setDialogTitle(title: String) {
        findViewById<TextView>(R.id.dialog_title).text = title
    }
}
