/*
 * Runs one license-screen action selected by flags: 0 starts a finish action on a new thread, 1
 * copies the device code to the clipboard, 2 starts key verification on a new thread, and 3 opens
 * a prefilled message link, falling back to a dialog. The activity's started flag is shared by
 * actions 0 and 2. Any other flags value returns the container from UiHelper.createContainer,
 * while 0 to 3 return Unit.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import a4.AppUtils
import androidx.appcompat.app.AlertDialog
import com.bradetor.tamirkolay.LicenseActivity
import kotlin.concurrent.thread

/** Lisans ekranındaki eylemlerden birini [flags] değerine göre çalıştırır. */
class LicenseClickHandler(activity: LicenseActivity, parent: Int) : () -> Any? {
    val parentActivity = activity
    val flags: Int = parent

    /**
     * Returns Unit for flags 0 to 3; any other value returns the container from UiHelper.createContainer.
     */
    override fun invoke(): Any? {
        when (flags) {
            0 -> {
                val parent = LicenseActivity.DEFAULT_FLAGS
                // Setting started before launching the thread means any later invoke with flags 0
                // or 2 sees it set and launches nothing.
                if (!parentActivity.started) {
                    parentActivity.started = true
                    thread { LicenseFinishAction(parentActivity, false).invoke() }
                }
            }
            1 -> {
                val parent = LicenseActivity.DEFAULT_FLAGS
                // "clipboard" is the standard clipboard service name, so the cast below expects a
                // ClipboardManager.
                val _cm = parentActivity.getSystemService("clipboard")
                val mClipboardManager = _cm as ClipboardManager
                mClipboardManager.setPrimaryClip(
                    ClipData.newPlainText(LocalizedStrings.localize("Cihaz kimli\u011fi", "Device ID"), ServiceReports.createDeviceCode(parentActivity))
                )
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(parentActivity, LocalizedStrings.localize("Kopyaland\u0131", "Copied"), 0).show()
            }
            2 -> {
                val ak = AppUtils.getTrimmedText(parentActivity.keyField)
                // An empty trimmed key does nothing and shows no message.
                if (ak.isNotEmpty() && !parentActivity.started) {
                    parentActivity.started = true
                    Toast.makeText(parentActivity, LocalizedStrings.localize("Do\u011frulan\u0131yor...", "Verifying..."), 0).show()
                    thread { BackgroundTask(parentActivity, 0, ak).invoke() }
                }
            }
            3 -> {
                val parent = LicenseActivity.DEFAULT_FLAGS
                val message = LocalizedStrings.localize(
                    "Merhaba, Servis & Oto Tamir Kolay lisans\u0131 almak istiyorum. Cihaz kimli\u011fim: ${ServiceReports.createDeviceCode(parentActivity)}",
                    "Hello, I would like to buy a Servis & Oto Tamir Kolay license. My device ID: ${ServiceReports.createDeviceCode(parentActivity)}"
                )
                // Percent-encoding keeps spaces, the ampersand and Turkish letters intact inside
                // the text query parameter.
                val encoded = Uri.encode(message)
                // Any exception from starting the view intent, such as no app handling the link,
                // leads to a dialog showing the device code instead.
                try {
                    parentActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/15550100000?text=$encoded")))
                } catch (e: Exception) {
                    val title = LocalizedStrings.localize("Lisans Bilgisi", "License Info")
                    val message = LocalizedStrings.localize(
                        "WhatsApp a\u00e7\u0131lamad\u0131. Cihaz kimli\u011finiz: ${ServiceReports.createDeviceCode(parentActivity)}",
                        "Could not open WhatsApp. Your device ID: ${ServiceReports.createDeviceCode(parentActivity)}"
                    )
                    // The dialog is built only while the activity is neither finishing nor
                    // destroyed.
                    if (!parentActivity.isFinishing && !parentActivity.isDestroyed) {
                        val builder = AlertDialog.Builder(parentActivity)
                        builder.setTitle(title)
                        builder.setMessage(message)
                        val dialog = AppUtils.createDialog("Tamam", "OK", builder, null)
                        dialog.setOnKeyListener(LocalizedStrings.helper)
                        // An exception from show is caught and dropped.
                        try {
                            dialog.show()
                        } catch (ignored: Exception) {
                        }
                    }
                }
            }
            else -> {
                val internal = LicenseActivity.DEFAULT_FLAGS
                // This branch alone returns the created container rather than Unit.
                return UiHelper.createContainer(parentActivity)
            }
        }
        return Unit
    }
}
