// Stand-in for androidx.appcompat.app.AppCompatActivity under a word name (last link, after compat.BaseActivity).
package base;

public class BaseActivity extends compat.BaseActivity {
}
