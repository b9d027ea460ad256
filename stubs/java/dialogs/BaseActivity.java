// Stand-in for androidx.appcompat.app.AppCompatActivity under a word name (chain link after e.k_2).
package dialogs;

public class BaseActivity extends e.k_2 {
}
