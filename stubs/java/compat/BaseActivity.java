// Stand-in for androidx.appcompat.app.AppCompatActivity under a word name: the screens that extend it (home,
// settings, help, licence) get the unsupported-Android warning with its Close and Report buttons.
package compat;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
