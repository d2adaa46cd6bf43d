package com.dorrovel.LibanonPrayerTime.Parties;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.R;
import com.dorrovel.LibanonPrayerTime.ReadQuranAlarm.Prefs;
import com.dorrovel.LibanonPrayerTime.ReadQuranAlarm.QuranAlarmReceiver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reading screen of one hizb (H1 … H60 each fix the number): shows its verses from the asset
 * quran/hizb&lt;n&gt;.txt (made at build time) and stores it as the last hizb read.
 */
public class VersesActivity extends AppCompatActivity {

    /** The last hizb read is stored as this label + its number, the form the Quran reminder compares with. */
    public static final String HIZB_LABEL = "الحزب  ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new GeneralPrefs(this).isLightTheme()) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_verses);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int hizb = getHizbNumber();
        if (hizb == 0) {
            hizb = lastHizbRead(prefs.getString("surah_namex", "0"));
        }
        ((TextView) findViewById(R.id.verses_title)).setText(HIZB_LABEL + hizb);
        ((TextView) findViewById(R.id.verses_text)).setText(readHizb(hizb));
        new GeneralPrefs(this).applyReadingFont(findViewById(R.id.verses_text));

        prefs.edit().putString("surah_namex", HIZB_LABEL + hizb).apply();
        // The reminder's alarm carries the body text made when it was set: set it again so it names this hizb.
        if (new Prefs(this).isAlarmSetFor()) {
            new QuranAlarmReceiver().setAlarm(this);
        }
    }

    /** The hizb this screen shows; 0 opens the last hizb read. */
    protected int getHizbNumber() {
        return 0;
    }

    /** The hizb a stored label names; hizb 1 when none ("0") or an unknown value is stored. */
    static int lastHizbRead(String stored) {
        for (int n = 1; n <= 60; n++) {
            if ((HIZB_LABEL + n).equals(stored)) {
                return n;
            }
        }
        return 1;
    }

    private String readHizb(int hizb) {
        try (InputStream in = getAssets().open("quran/hizb" + hizb + ".txt")) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, read);
            }
            return text.toString("UTF-8");
        } catch (IOException e) {
            Log.e("VersesActivity", "hizb " + hizb + " text missing", e);
            return "";
        }
    }
}
