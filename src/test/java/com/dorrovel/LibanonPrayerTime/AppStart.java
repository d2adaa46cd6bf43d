package com.dorrovel.LibanonPrayerTime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app as Android would, with Robolectric as the host: resolves the manifest's launcher
 * activity, creates it, runs the main looper, follows each activity started to the screen in
 * front, prints its class and texts and writes a PNG of it. App data (preferences, databases) is
 * kept in -Dapp.data between runs. -Dtap=TEXT clicks the view showing TEXT on the front screen and
 * follows again. Not part of the test run: mvn test -Dtest=AppStart (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File saved = new File(System.getProperty("app.data", "target/app-data"));
        File dataDir = app.getDataDir();
        copy(saved, dataDir);
        // A phone left locked, as when an alarm screen shows; Robolectric's unlocked keyguard
        // calls the dismiss callback even when the app passes none, as the platform allows.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setComponent(new ComponentName(app, info.activityInfo.name));
        Activity front = follow(launch(launcher));
        String tap = System.getProperty("tap");
        if (tap != null && !tap.isEmpty()) {
            View view = find(front.getWindow().getDecorView(), tap);
            if (view == null) {
                System.out.println("nothing shows \"" + tap + "\"");
            } else {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                System.out.println("tap: " + tap);
                view.performClick();
                front = follow(front);
            }
        }
        show(front, new File(saved.getParentFile(), "screen.png"));
        copy(dataDir, saved);
    }

    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper (and the background work it waits for) and follows started activities. */
    private Activity follow(Activity front) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 200; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(front).getNextStartedActivity();
            }
            if (next != null) {
                if (next.getComponent() == null) {
                    System.out.println("opens outside the app: " + next);
                    continue;
                }
                System.out.println("-> " + next.getComponent().getShortClassName());
                front = launch(next);
                round = 0;
                continue;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        return front;
    }

    private void show(Activity activity, File png) throws Exception {
        System.out.println("screen: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        print(decor);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void copy(File from, File to) throws Exception {
        for (String folder : new String[]{"shared_prefs", "databases"}) {
            File source = new File(from, folder);
            File[] files = source.listFiles();
            if (files == null) continue;
            new File(to, folder).mkdirs();
            for (File file : files) {
                Files.copy(file.toPath(), new File(new File(to, folder), file.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
