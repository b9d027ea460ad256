// Stand-in for androidx.appcompat.app.AppCompatActivity under a word name (chain link after dialogs.BaseActivity).
package compat;

public class BaseActivity extends dialogs.BaseActivity {
}
