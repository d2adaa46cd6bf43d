/*
 * Tasbih counter screen: it shows the saved dhikrs from the Room database and lets the user add,
 * count and delete them. A LiveData query fills the in-memory list and refreshes the adapter each
 * time the table changes. Add, count and delete only queue work on one writer thread, and the
 * screen updates when the observer delivers the new table. Because that thread runs tasks in the
 * order they are queued, onDestroy can queue the database close behind any pending writes. The
 * activity is set to appear over the lock screen and to turn the screen on.
 */
package com.dorrovel.LibanonPrayerTime.Tasbih;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.dorrovel.LibanonPrayerTime.GeneralPrefs;
import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;
import com.dorrovel.LibanonPrayerTime.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The tasbih (misbaha) counter, started as an activity by the misbaha reminder: the saved dhikrs in
 * the order of their position, each counted toward its target by a tap. Database writes run on a
 * background thread.
 */
public class DhikrFragment extends AppCompatActivity {

    /**
     * True from onCreate, once the layout is set, until onDestroy; being static, it says that some
     * instance is live, not which one.
     */
    public static boolean loaded;

    /**
     * Row colours are chosen by position modulo four, so successive entries cycle through these
     * four ARGB values.
     */
    private static final int[] COLORS = {0xFF00695C, 0xFF1565C0, 0xFF2E7D32, 0xFFAD1457};

    private DhikrDatabase database;
    private DhikrDao dhikrDao;
    /**
     * A single thread runs every database write in submission order, so a save never overtakes the
     * insert or delete queued before it.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * Copy of the last list the database emitted; the adapter reads it by index, and addDhikr
     * reads its last entry.
     */
    private final List<Dhikr> dhikrs = new ArrayList<>();
    private EditText titleInput;
    private EditText maxInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView so that the inflated views pick it up.
        if (new GeneralPrefs(this).isLightTheme()) {
            setTheme(R.style.LightTheme);
        } else {
            setTheme(R.style.DarkTheme);
        }
        // From API 27 the lock-screen behaviour is requested through Activity methods and
        // KeyguardManager; older versions use the equivalent window flags, and they also keep the
        // screen on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(this, null);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        setContentView(R.layout.activity_tasbih);
        loaded = true;
        titleInput = findViewById(R.id.tasbih_new_title);
        maxInput = findViewById(R.id.tasbih_new_max);
        RecyclerView list = findViewById(R.id.tasbih_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final DhikrAdapter adapter = new DhikrAdapter();
        list.setAdapter(adapter);

        // Room runs the LiveData query off the main thread and calls the observer on the main
        // thread, only while this activity's lifecycle is active.
        database = Room.databaseBuilder(getApplicationContext(), DhikrDatabase.class, "dhikr_db").build();
        dhikrDao = database.dhikrDao();
        dhikrDao.getAllDhikrs().observe(this, saved -> {
            // Each emission replaces the whole copy, so inserts, saves and deletes made on the
            // writer appear here without the click handlers editing the list.
            dhikrs.clear();
            dhikrs.addAll(saved);
            adapter.notifyDataSetChanged();
        });
        findViewById(R.id.tasbih_add).setOnClickListener(v -> addDhikr());
    }

    private void addDhikr() {
        String title = titleInput.getText().toString().trim();
        String max = maxInput.getText().toString().trim();
        // If the title or the target is blank, nothing is saved and the fields keep what was
        // typed.
        if (title.isEmpty() || max.isEmpty()) {
            return;
        }
        final Dhikr dhikr = new Dhikr();
        dhikr.setTitle(title);
        dhikr.setMax(Integer.parseInt(max));
        // The new position is the last shown entry's position plus one, or 0 when the list is
        // empty; for example, a last entry at 3 gives 4. The colour follows from it, so position 5
        // takes COLORS[1].
        dhikr.setPosition(dhikrs.isEmpty() ? 0 : dhikrs.get(dhikrs.size() - 1).getPosition() + 1);
        dhikr.setColor(COLORS[dhikr.getPosition() % COLORS.length]);
        titleInput.setText("");
        maxInput.setText("");
        writer.execute(() -> dhikrDao.addDhikr(dhikr));
    }

    /** One tap counts one; a tap after the target starts a new round. */
    private void count(final Dhikr dhikr) {
        // With a target of 33, a value of 10 becomes 11 and a value of 33 becomes 1. The list's
        // own object is changed on the main thread before the save is queued.
        dhikr.setValue(dhikr.getValue() >= dhikr.getMax() ? 1 : dhikr.getValue() + 1);
        writer.execute(() -> dhikrDao.saveDhikr(dhikr));
    }

    private void delete(final Dhikr dhikr) {
        // Only the database row is removed here; the item leaves the screen when the observer
        // receives the new list.
        writer.execute(() -> dhikrDao.deleteDhikr(dhikr));
    }

    @Override
    public void onBackPressed() {
        // Back opens the dashboard and removes the notification posted under id 10, and then the
        // normal back handling finishes this activity.
        startActivity(new Intent(this, DashboardActivity.class));
        NotificationManagerCompat.from(this).cancel(10);
        super.onBackPressed();
    }

    public void finishNoti() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        loaded = false;
        // The database closes after the last pending write.
        writer.execute(() -> database.close());
        writer.shutdown();
        super.onDestroy();
    }

    private class DhikrAdapter extends RecyclerView.Adapter<DhikrAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView count;
            final View delete;

            Holder(View view) {
                super(view);
                title = view.findViewById(R.id.tasbih_item_title);
                count = view.findViewById(R.id.tasbih_item_count);
                delete = view.findViewById(R.id.tasbih_item_delete);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tasbih_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            // The click handlers capture this Dhikr object, so a tap counts the entry that was
            // bound to the row at that moment.
            final Dhikr dhikr = dhikrs.get(position);
            holder.title.setText(dhikr.getTitle());
            holder.count.setText(dhikr.getValue() + " / " + dhikr.getMax());
            holder.count.setTextColor(dhikr.getColor());
            holder.itemView.setOnClickListener(v -> {
                count(dhikr);
                // The text is refreshed at once instead of waiting for the database round trip to
                // rebind the row.
                holder.count.setText(dhikr.getValue() + " / " + dhikr.getMax());
            });
            holder.delete.setOnClickListener(v -> delete(dhikr));
        }

        @Override
        public int getItemCount() {
            return dhikrs.size();
        }
    }
}
