// Stand-in for androidx.appcompat.app.AppCompatActivity under a scrambled name (one class chain:
// AppCompatActivity <- e.k_2 <- dialogs.BaseActivity <- compat.BaseActivity <- base.BaseActivity).
package e;

import androidx.appcompat.app.AppCompatActivity;

public class k_2 extends AppCompatActivity {
}
