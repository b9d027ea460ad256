/*
 * Dialog button handler whose behaviour is picked by the action code given at construction. Action
 * 0 closes the host and the activities below it in its task. Any other value first tries to send a
 * device report, then closes the same way.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import compat.BaseActivity;

public final class DialogActionListener implements DialogInterface.OnClickListener {
   public final int action;
   public final BaseActivity host;

   public DialogActionListener(int action, BaseActivity host) {
      this.action = action;
      this.host = host;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.action) {
      case 0:
         this.host.finishAffinity();
         break;
      default:
         // Opens a chat with a prefilled report of the unsupported device, then quits.
         BaseActivity activity = this.host;
         StringBuilder builder = new StringBuilder("Servis & Oto Tamir Kolay, Android ");
         // The report names the Android release, manufacturer and model of the running device.
         String release = Build.VERSION.RELEASE;
         String manufacturer = Build.MANUFACTURER;
         String model = Build.MODEL;
         builder.append(release);
         builder.append(" (");
         builder.append(manufacturer);
         builder.append(" ");
         builder.append(model);
         builder.append(") telefonumda desteklenmiyor uyarısı verdi.");
         String message = builder.toString();

         try {
            // Uri.encode percent-escapes the spaces, parentheses and Turkish letters of the
            // message so it fits in the query. Any exception, such as no app for the link, is
            // swallowed so finishAffinity below still runs.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://wa.me/905550000000?text=" + Uri.encode(message))));
         } catch (Exception e) {
         }

         activity.finishAffinity();
      }

   }
}
