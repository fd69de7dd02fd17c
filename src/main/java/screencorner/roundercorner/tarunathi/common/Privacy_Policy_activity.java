/*
 * Inflates one layout and holds no state or listeners, so all of the policy's text lives in that
 * layout resource.
 */
package screencorner.roundercorner.tarunathi.common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import screencorner.roundercorner.tarunathi.R;

/**
 * Shows the app's privacy policy.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
