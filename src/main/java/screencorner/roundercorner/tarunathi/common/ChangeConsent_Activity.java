/*
 * Both radio buttons share one click listener: any click writes 0 for the personalized button or 1
 * for the other, then closes the screen.
 */
package screencorner.roundercorner.tarunathi.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import screencorner.roundercorner.tarunathi.R;

/**
 * Lets the user choose personalized or non-personalized ads. The choice is saved as "ads_const"
 * in "pref_ads" (0 personalized, 1 non-personalized), which MainActivity reads at start.
 */
public class ChangeConsent_Activity extends AppCompatActivity implements View.OnClickListener {

    SharedPreferences spref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_consent);
        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        RadioButton personalized = findViewById(R.id.personalized);
        RadioButton nonPersonalized = findViewById(R.id.nonPersonalized);
        // A missing key reads as 0, so personalized is checked until the user chooses otherwise.
        personalized.setChecked(spref.getInt("ads_const", 0) == 0);
        // Exactly one button starts checked, matching the saved value.
        nonPersonalized.setChecked(!personalized.isChecked());
        personalized.setOnClickListener(this);
        nonPersonalized.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // apply writes to disk in the background but updates memory at once, so a read right after
        // sees the new value.
        spref.edit().putInt("ads_const", view.getId() == R.id.personalized ? 0 : 1).apply();
        finish();
    }
}
