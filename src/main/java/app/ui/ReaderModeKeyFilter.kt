package app.ui

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.EditText

/** Okuyucu modunda, odak bir EditText'te değilken fiziksel cihazdan gelen tuşları yutar. */
class ReaderModeKeyFilter : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        val dlg = dialog as Dialog
        val ctx = dlg.context
        // Only with okuyucu set to 1, focus outside an EditText and a non-virtual input device.
        if (ctx.getSharedPreferences("ayarlar", 0).getInt("okuyucu", 0) == 1 && dlg.currentFocus !is EditText) {
            val ev = event!!
            val device = ev.device
            if (device != null && !device.isVirtual) {
                val gc = event.keyCode
                // Codes 66, 160 and 61, printable characters (unicodeChar 32 or more) and action 2
                // with keyCode 0 are consumed; other keys pass through.
                if (gc != 66 && gc != 160 && gc != 61 && ((event.action != 2 || event.keyCode != 0) && event.unicodeChar < 32)) {
                    return false
                }
                return true
            }
        }
        return false
    }
}
