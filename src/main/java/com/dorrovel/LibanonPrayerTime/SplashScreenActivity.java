/*
 * Runs the app's start screen: it restores the saved locale, shows an animated splash, and in a
 * background task fetches remote ad config and initialises the database helper. When that task
 * finishes, its main-thread callback stores the helper in GlobalConfig and routes to ChooseCity on
 * first run or to DashboardActivity otherwise, also opening a url passed in the launch intent.
 * onPause cancels routing still pending on hand, and onResume reposts it once the task is done,
 * using the paused and copied flags. Back is intercepted with an exit confirmation.
 */
package com.dorrovel.LibanonPrayerTime;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.PrayerTimeCity.DashboardActivity;
import com.dorrovel.LibanonPrayerTime.QuranMP3.controllers.SharedPreferencesManager;
import com.dorrovel.LibanonPrayerTime.QuranMP3.model.DataBaseHelper;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.GlobalConfig;
import com.dorrovel.LibanonPrayerTime.QuranMP3.utils.Utils;

public class SplashScreenActivity extends Activity implements DataBaseHelper.DataBaseHelperInterface   {

    private DataBaseHelper myDbHelper;
    /**
     * Holds this activity itself, set in onCreate and passed to the DataBaseHelper constructor as
     * its callback.
     */
    DataBaseHelper.DataBaseHelperInterface dataBaseHelperInterface;
    TextView TextLoadingFirst;
    private boolean paused;
    /** Set once CopyFiles has finished; until then only its onPostExecute routes. */
    private boolean copied;
    /**
     * Intent extra key for a url to open after the dashboard; the messaging service reads the push
     * data map with the same key.
     */
    public static final String EXTRA_URL = "url";
    private Context context;

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task, the activities above
     * it are cleared instead of a second splash being stacked on top.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    /**
     * Builds a plain ACTION_VIEW intent for the url, so the system picks whichever app handles
     * that url.
     */
    public static Intent newIntentApp(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url ));
        return intent;
    }


  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      context=SplashScreenActivity.this;
      // The stored locale and language id replace the GlobalConfig values, which act as fallbacks
      // when nothing was saved; updateLocal applies them before setContentView, so the splash is
      // inflated already localised.
      SharedPreferencesManager _sharedPreferencesManager = SharedPreferencesManager
              .getInstance(this);
      GlobalConfig.local = _sharedPreferencesManager
              .GetStringPreferences(SharedPreferencesManager._local,
                      GlobalConfig.local);
      GlobalConfig.lang_id = _sharedPreferencesManager
              .GetStringPreferences(SharedPreferencesManager._lang_id,
                      GlobalConfig.lang_id);
      Utils.updateLocal(context, GlobalConfig.local, GlobalConfig.lang_id);
      GlobalConfig._DBcontext = getApplicationContext().getPackageName();
      // paused stays false until the first onPause; onResume uses it to tell a return to this screen
      // from the first launch.
      paused=false;
      dataBaseHelperInterface=this;
      // requestWindowFeature must be called before setContentView or the framework throws; the
      // fullscreen flag hides the status bar during the splash.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      if(new GeneralPrefs(this).isLightTheme())
          setTheme(R.style.LightTheme);
      else
          setTheme(R.style.DarkTheme);

      setContentView(R.layout.ly_splash_screen);

      TextView bookText = findViewById(R.id.book_txt);


      // findViewById returns null when the id is absent from the inflated layout, and these checks
      // then skip the text and the animation.
      if (bookText != null) {
          String nameApp=getResources().getString(R.string.app_name);
          bookText.setText(nameApp);
      }
      // get the reference of ImageView
      ImageView img1 = findViewById(R.id.imageView1);


      // load the animation
      Animation animation1 = AnimationUtils.loadAnimation(
              getApplicationContext(), R.anim.rotator);
      // start the animation
      if (img1 != null) {
          img1.startAnimation(animation1);
      }

      try {
          // The helper is built only once per instance; if its constructor throws, the exception
          // is caught and myDbHelper stays null, which doInBackground checks before InitDB.
          if (myDbHelper == null) {
              Log.e("before", myDbHelper + "");
              myDbHelper = new DataBaseHelper(dataBaseHelperInterface);
              Log.e("myDbHelper", myDbHelper + "");
          }
      } catch (Exception e) {
          e.getStackTrace();
      }
      // A new CopyFiles runs on every onCreate, including that of the new instance started after a
      // language choice.
      CopyFiles copyfile = new CopyFiles();
      copyfile.execute();


  }

    protected int _splashTime = 15000;
    /**
     * Every delayed routing runnable is posted on this handler, so
     * removeCallbacksAndMessages(null) in onPause and onBackPressed cancels all pending ones at
     * once.
     */
    public Handler hand = new Handler();
    private Runnable Timer_Tick = new Runnable() {

        @Override
        public void run() {
            showLanguageslist();
        }
    };


    @Override
    protected void onPause() {
        // Cancelling here stops a delayed runnable from starting the next screen while this one is
        // in the background; paused then lets onResume repost the routing.
        hand.removeCallbacksAndMessages(null);
        paused=true;
        super.onPause();
    }

    @Override
    public void onRequestCompleted() {
        Log.e("done", "done");
    }

    /**
     * Does the remote ad config fetch and database initialisation off the main thread, then routes
     * from onPostExecute, which runs on the main thread.
     */
    public class CopyFiles extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String x) {
            super.onPostExecute("");
            Log.e("onpost", "onpost");
            GlobalConfig.myDbHelper = myDbHelper;
            // Set before routing so that onResume can repeat the routing if a pause cancels the 1
            // ms post below.
            copied = true;
            // With no stored firsttime_open value the app counts as first run and goes straight to
            // city selection; this branch starts at once rather than being posted, so onPause
            // cannot cancel it.
            if (getValue_firsttimeOpenApps()) {
                Log.e("first run", "yes");
                Intent intent = new Intent(SplashScreenActivity.this,
                        ChooseCity.class);
                startActivity(intent);
                finish();
            } else {
                // Because this runnable is posted on hand, a pause before it runs removes it, and
                // onResume reposts equivalent routing.
                hand.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("first run", "no");
                        Intent intent = new Intent(SplashScreenActivity.this, DashboardActivity.class);
                        startActivity(intent);
                        // The dashboard is started first and the url viewer second, so the viewer
                        // opens on top and Back from it leads to the dashboard.
                        Bundle extras = getIntent().getExtras();
                        if (extras != null && extras.containsKey(EXTRA_URL)) {
                            String url = extras.getString(EXTRA_URL);
                            Intent itn = newIntentApp(SplashScreenActivity.this, url);
                            startActivity(itn);
                        }
                        finish();
                    }
                }, 1);
            }
        }

        @Override
        protected String doInBackground(Void... mp) {

            // Runs on a worker thread, so the remote config fetch and InitDB do not block the
            // splash animation; InitDB is skipped when the helper could not be built in onCreate.
            FirebaseAdPrefs firebaseAdPrefs=new FirebaseAdPrefs(SplashScreenActivity.this);
            FireBaseAdConfig fireBaseAdConfig = new FireBaseAdConfig(SplashScreenActivity.this);
            fireBaseAdConfig.fetchRemoteTitle(SplashScreenActivity.this);
            firebaseAdPrefs.setAdOpen(fireBaseAdConfig.defualtadopen_key);
            Log.e("int","int");
            if(myDbHelper!=null){
                myDbHelper.InitDB();
            }
            return "";
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();

        // Returning true consumes every touch, so taps on the splash do nothing.
        return true;
    }

    @Override
    public void onBackPressed() {
        hand.removeCallbacksAndMessages(null);
        // Pending routing is cancelled before the helper is closed, so no queued runnable starts a
        // screen after the back press.
        myDbHelper.close();
        super.onBackPressed();
    }

    /**
     * Shows a non-cancelable fullscreen dialog listing the names from arr_languages_items. A tap
     * uses its position to index arr_languages_locals and arr_languages_ids, so the three arrays
     * must keep the same order and length; for example, position 1 applies the second locale with
     * the second id. The activity then starts a new instance of itself and finishes, so the screen
     * is rebuilt in the chosen language.
     */
    public void showLanguageslist() {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setTitle(context.getResources().getString(
                R.string.setting_language_title));
        ListView modeList = new ListView(context);
        final Context appContext = context;
        modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                String[] arr_languages_locals_ = getResources().getStringArray(
                        R.array.arr_languages_locals);
                String[] arr_languages_ids_ = getResources().getStringArray(
                        R.array.arr_languages_ids);

                Utils.updateLocal(appContext, arr_languages_locals_[position],
                        arr_languages_ids_[position]);
                dialog.cancel();
                Intent intent = new Intent();
                intent.setClass(appContext, SplashScreenActivity.class);
                startActivity(intent);
                finish();

            }

        });
        String[] languages = getResources().getStringArray(
                R.array.arr_languages_items);
        modeList.setAdapter(new LanguagesAdapter(context, languages));
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(modeList);
        dialog.show();
    }

    /**
     * Confirming ends the whole process with System.exit(0); the negative button has an empty
     * handler, so the dialog just closes.
     */
    protected void exitByBackKey() {

        AlertDialog alertbox = new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.app_exit))
                .setPositiveButton(
                        getResources().getString(R.string.app_exit_confirm),
                        new DialogInterface.OnClickListener() {

                            // exit the app when the button is clicked
                            public void onClick(DialogInterface arg0, int arg1) {

                                System.exit(0);
                            }
                        })
                        // set the Negative button
                .setNegativeButton(
                        getResources().getString(R.string.app_exit_cancle),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        }).show();

    }

    /**
     * Back key presses are consumed here and only show the exit dialog; every other key goes to
     * the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitByBackKey();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the stored city name, or "0" when none has been saved.
     */
    public java.lang.String getValue_villename() {

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        return preferences.getString("name_ville_maroc", "0");
    }

    public void setValue_citytlapps(java.lang.String value) {

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("name_ville_maroc", value);

        // commit writes the value on the calling thread before returning.
        editor.commit();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after an earlier pause removed the routing callbacks of a finished CopyFiles;
        // it redoes the routing after 2000 ms. While the copy still runs, onPostExecute routes.
        if(paused && copied){
            hand.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Repeats the routing of onPostExecute; the inner post again goes through
                    // hand, so another pause can cancel it and the next resume reposts it.
                    GlobalConfig.myDbHelper = myDbHelper;

                    if (getValue_firsttimeOpenApps()) {
                        Log.e("first run", "yes");
                        Intent intent = new Intent(SplashScreenActivity.this,
                                ChooseCity.class);

                        startActivity(intent);
                        finish();
                    } else {

                        hand.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("first run", "no");

                                // The city value feeds only the log line below.
                                String city = getValue_villename();
                                Log.e("city:", "" + city);
                                Intent intent = new Intent(SplashScreenActivity.this, DashboardActivity.class);

                                startActivity(intent);
                                Bundle extras = getIntent().getExtras();
                                if (extras != null && extras.containsKey(EXTRA_URL)) {
                                    String url = extras.getString(EXTRA_URL);
                                    Intent itn = newIntentApp(SplashScreenActivity.this, url);
                                    startActivity(itn);
                                }
                                finish();
                            }
                        }, 1);
                    }
                }
            }, 2000);
        }

    }

    /**
     * firsttime_open defaults to true, so a fresh install routes to ChooseCity; only a stored
     * false sends the user to the dashboard.
     */
    public boolean getValue_firsttimeOpenApps() {

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        return preferences.getBoolean("firsttime_open", true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait is requested again on each configuration change, matching the lock set in
        // onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
