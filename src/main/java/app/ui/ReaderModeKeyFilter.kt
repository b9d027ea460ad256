package app.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.EditText

/** Okuyucu modunda, odak bir EditText'te değilken fiziksel cihazdan gelen tuşları yutar. */
class ReaderModeKeyFilter : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        val dlg = dialog as Dialog
        val ctx = dlg.context
        // Only with okuyucu set to 1, focus outside an EditText and a non-virtual input device.
        if (ctx.getSharedPreferences("ayarlar", Context.MODE_PRIVATE).getInt("okuyucu", 0) == 1 && dlg.currentFocus !is EditText) {
            val ev = event!!
            val device = ev.device
            if (device != null && !device.isVirtual) {
                val gc = event.keyCode
                // Enter, numpad Enter and Tab, printable characters (unicodeChar 32 or more) and
                // ACTION_MULTIPLE with KEYCODE_UNKNOWN are consumed; other keys pass through.
                if (gc != KeyEvent.KEYCODE_ENTER && gc != KeyEvent.KEYCODE_NUMPAD_ENTER && gc != KeyEvent.KEYCODE_TAB && ((event.action != KeyEvent.ACTION_MULTIPLE || event.keyCode != KeyEvent.KEYCODE_UNKNOWN) && event.unicodeChar < 32)) {
                    return false
                }
                return true
            }
        }
        return false
    }
}
