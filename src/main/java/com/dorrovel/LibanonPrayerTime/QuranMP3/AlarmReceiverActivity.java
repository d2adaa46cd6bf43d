/*
 * Handles app broadcasts by comparing the intent action with fixed names and acting on the match.
 * Most actions cancel one notification by its numeric id and then either stop something or open
 * the matching screen in a new task. The Quran show action reads a saved text from the default
 * shared preferences through getValue_surahname and maps it to one of sixty reading screens, or to
 * the reading menu when nothing is saved. Service actions reach AdanSalaatSchedulingService or
 * MyMediaPlayerService only through peekService, so they have no effect when that service is not
 * already bound. State shared with other code is the mute flag in AppSetting2, the static
 * isMainAppRunning flag and the preference key surah_namex.
 */
package com.dorrovel.LibanonPrayerTime.QuranMP3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AdanSalaatSchedulingService;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AppSetting2;
import com.dorrovel.LibanonPrayerTime.AdanPrayerTime.AzanAlarmActivity;
import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarMassaa;
import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarNawm;
import com.dorrovel.LibanonPrayerTime.Dhikr.AdkarSabah;
import com.dorrovel.LibanonPrayerTime.MenuReadQuran;
import com.dorrovel.LibanonPrayerTime.Parties.H1;
import com.dorrovel.LibanonPrayerTime.Parties.H10;
import com.dorrovel.LibanonPrayerTime.Parties.H11;
import com.dorrovel.LibanonPrayerTime.Parties.H12;
import com.dorrovel.LibanonPrayerTime.Parties.H13;
import com.dorrovel.LibanonPrayerTime.Parties.H14;
import com.dorrovel.LibanonPrayerTime.Parties.H15;
import com.dorrovel.LibanonPrayerTime.Parties.H16;
import com.dorrovel.LibanonPrayerTime.Parties.H17;
import com.dorrovel.LibanonPrayerTime.Parties.H18;
import com.dorrovel.LibanonPrayerTime.Parties.H19;
import com.dorrovel.LibanonPrayerTime.Parties.H2;
import com.dorrovel.LibanonPrayerTime.Parties.H20;
import com.dorrovel.LibanonPrayerTime.Parties.H21;
import com.dorrovel.LibanonPrayerTime.Parties.H22;
import com.dorrovel.LibanonPrayerTime.Parties.H23;
import com.dorrovel.LibanonPrayerTime.Parties.H24;
import com.dorrovel.LibanonPrayerTime.Parties.H25;
import com.dorrovel.LibanonPrayerTime.Parties.H26;
import com.dorrovel.LibanonPrayerTime.Parties.H27;
import com.dorrovel.LibanonPrayerTime.Parties.H28;
import com.dorrovel.LibanonPrayerTime.Parties.H29;
import com.dorrovel.LibanonPrayerTime.Parties.H3;
import com.dorrovel.LibanonPrayerTime.Parties.H30;
import com.dorrovel.LibanonPrayerTime.Parties.H31;
import com.dorrovel.LibanonPrayerTime.Parties.H32;
import com.dorrovel.LibanonPrayerTime.Parties.H33;
import com.dorrovel.LibanonPrayerTime.Parties.H34;
import com.dorrovel.LibanonPrayerTime.Parties.H35;
import com.dorrovel.LibanonPrayerTime.Parties.H36;
import com.dorrovel.LibanonPrayerTime.Parties.H37;
import com.dorrovel.LibanonPrayerTime.Parties.H38;
import com.dorrovel.LibanonPrayerTime.Parties.H39;
import com.dorrovel.LibanonPrayerTime.Parties.H4;
import com.dorrovel.LibanonPrayerTime.Parties.H40;
import com.dorrovel.LibanonPrayerTime.Parties.H41;
import com.dorrovel.LibanonPrayerTime.Parties.H42;
import com.dorrovel.LibanonPrayerTime.Parties.H43;
import com.dorrovel.LibanonPrayerTime.Parties.H44;
import com.dorrovel.LibanonPrayerTime.Parties.H45;
import com.dorrovel.LibanonPrayerTime.Parties.H46;
import com.dorrovel.LibanonPrayerTime.Parties.H47;
import com.dorrovel.LibanonPrayerTime.Parties.H48;
import com.dorrovel.LibanonPrayerTime.Parties.H49;
import com.dorrovel.LibanonPrayerTime.Parties.H5;
import com.dorrovel.LibanonPrayerTime.Parties.H50;
import com.dorrovel.LibanonPrayerTime.Parties.H51;
import com.dorrovel.LibanonPrayerTime.Parties.H52;
import com.dorrovel.LibanonPrayerTime.Parties.H53;
import com.dorrovel.LibanonPrayerTime.Parties.H54;
import com.dorrovel.LibanonPrayerTime.Parties.H55;
import com.dorrovel.LibanonPrayerTime.Parties.H56;
import com.dorrovel.LibanonPrayerTime.Parties.H57;
import com.dorrovel.LibanonPrayerTime.Parties.H58;
import com.dorrovel.LibanonPrayerTime.Parties.H59;
import com.dorrovel.LibanonPrayerTime.Parties.H6;
import com.dorrovel.LibanonPrayerTime.Parties.H60;
import com.dorrovel.LibanonPrayerTime.Parties.H7;
import com.dorrovel.LibanonPrayerTime.Parties.H8;
import com.dorrovel.LibanonPrayerTime.Parties.H9;
import com.dorrovel.LibanonPrayerTime.Parties.VersesActivity;
import com.dorrovel.LibanonPrayerTime.Tasbih.DhikrFragment;

/**
 * A BroadcastReceiver, so onReceive runs on the main thread and has to return quickly. Each branch
 * only cancels a notification, flips a setting, starts an activity or makes a short call into a
 * service that is already bound.
 */
public class AlarmReceiverActivity extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action is harmless in every literal check below, because each one calls equals on
        // the constant text, and "X".equals(null) is simply false.
        String action = intent.getAction();

        // Built on every broadcast, though only the MuteAdan branch reads or writes it.
        AppSetting2 appSetting=new AppSetting2(context);
        // The checks from here to the Quran branch are separate ifs, not an else-if chain. The
        // literal action names all differ, so at most one of these blocks runs for a given
        // broadcast.
        if ("MuteAdan".equals(action)) {
            // The saved flag, not the live stream state, picks the direction. Each MuteAdan
            // broadcast flips it: for example false becomes true with the stream muted, and the
            // next broadcast turns it back to false and unmutes.
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // not muted yet: mute the music stream
            if(!appSetting.isAdanMute()){
                // The flag is written before the stream changes, so the log below always shows the
                // new value.
                appSetting.setAdanMute(true);
                // ADJUST_MUTE and ADJUST_UNMUTE exist from API 23 (M) onward. Passing 0 as flags
                // shows no volume panel and plays no feedback sound.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);

                } else {
                    // Before API 23 only setStreamMute is available. There, mute and unmute
                    // requests from a process are counted per stream, so calls need to stay
                    // paired, and the alternating flag keeps them paired.
                    am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }
            }// muted: restore the music stream
            else{
                // Reverse of the branch above: the flag goes back to false and the music stream is
                // unmuted the same way for each API level.
                appSetting.setAdanMute(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
                } else {
                    am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                }
            }
                // Prints the flag after the toggle, so true means the stream was just muted.
                Log.e("setAdan Silent:", " "+appSetting.isAdanMute());
        }
        if ("Close".equals(action)) {
            // Only notification id 79 is removed. No screen, service or setting is touched.
            NotificationManagerCompat.from(context).cancel(79);
            Log.e("Close:", " close not for Five minutes");

        }
        // Stopping the adhan takes three steps: remove notification 5, stop the scheduling service
        // if it is bound, then close the alarm screen.
        if ("StopAdan".equals(action)) {
            // 5 is id of adan notification
            NotificationManagerCompat.from(context).cancel(5);
            Log.e("stop:", "adhan and notification");
            // peekService never starts the service. It returns a binder only when the service has
            // already been bound, and null otherwise, so the stop call is skipped when nothing is
            // bound.
            IBinder binder = peekService(context, new Intent(context.getApplicationContext(), AdanSalaatSchedulingService.class));
            // The cast works because the binder the service hands out is its own LocalBinder,
            // which gives direct access to the service object in the same process.
            if (binder != null) {
                ((AdanSalaatSchedulingService.LocalBinder) binder).getService().stopService();
            }
            // Closes the alarm screen reached through the static instance accessor, after the
            // service has been asked to stop.
            AzanAlarmActivity.getInstance().finish();

        }
        // Unlike StopAdan, this leaves the scheduling service alone. It clears the notification
        // and brings up the alarm screen.
        if ("ShowAdan".equals(action)) {
            Log.e("Show:", "adhan and notification");
            // 5 is id of adan notification
            NotificationManagerCompat.from(context).cancel(5);

            // Started from a receiver context, so each screen opens in a new task.
            Intent intent1 = new Intent(context, AzanAlarmActivity.class);
            // Without FLAG_ACTIVITY_NEW_TASK, startActivity from a non-Activity context throws on
            // most Android versions. Every Show branch below adds the same flag for the same
            // reason.
            context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        }

        // Stop for Sabah only clears notification 20. No screen is closed and nothing else
        // changes.
        if ("StopSabah".equals(action)) {
            // 20 is id of Sabah
            NotificationManagerCompat.from(context).cancel(20);
            Log.e("stop Adkar:", "Sabah and notification");

        }
        // Clears the same id 20 before opening the morning screen, so the notification does not
        // stay behind after the user taps it.
        if ("ShowSabah".equals(action)) {
            // 20 is id of Sabah
            NotificationManagerCompat.from(context).cancel(20);
            Log.e("Show Adkar:", "Sabah and notification");
            Intent intent1 = new Intent(context, AdkarSabah.class);
            context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }


        // Stop for Massaa only clears notification 2, just as the Sabah stop does.
        if ("StopMassaa".equals(action)) {
            // 2 is id of massaa
            NotificationManagerCompat.from(context).cancel(2);
            Log.e("stop Adkar:", "Massaa and notification");

        }
        // Uses id 2 again, so a Stop or Show for Massaa removes the same notification.
        if ("ShowMassaa".equals(action)) {
            NotificationManagerCompat.from(context).cancel(2);

            Log.e("Show Adkar:", "Massaa and notification");
            Intent intent1 = new Intent(context, AdkarMassaa.class);
            context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        // Besides clearing notification 25, this branch also calls finishNoti below.
        if ("StopNawm".equals(action)) {
            // 25 is id of Nawm
            NotificationManagerCompat.from(context).cancel(25);
            Log.e("stop Adkar:", "Nawm and notification");
            // finishNoti runs on an object made here with new rather than one the system created.
            // Whatever it does can only touch that fresh object's fields or static state.
            AdkarNawm nawmAdkar = new AdkarNawm();
            nawmAdkar.finishNoti();

        }
        if ("ShowNawm".equals(action)) {
            // 25 is id of Nawm
            NotificationManagerCompat.from(context).cancel(25);

            Log.e("Show Adkar:", "Nawm and notification");
            Intent intent1 = new Intent(context, AdkarNawm.class);
            context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        // Clears notification 10, then calls finishNoti on a new DhikrFragment object, much like
        // the Nawm stop.
        if ("StopMisbaha".equals(action)) {
           Log.e("stop Misbaha:", " and notification");
            // 10 is id of Misbaha
            NotificationManagerCompat.from(context).cancel(10);
            DhikrFragment dhikrFr = new DhikrFragment();
            // Logs the static loaded flag of DhikrFragment before finishNoti runs, so the log
            // shows its value as it was beforehand.
            Log.e("DhikrFragment?:", DhikrFragment.loaded  + "");
            dhikrFr.finishNoti();
        }
        // Uses notification id 10 again, shared with StopMisbaha.
        if ("ShowMisbaha".equals(action)) {
            // 10 is id of Misbaha
            NotificationManagerCompat.from(context).cancel(10);

            Log.e("Show misbaha:", " and notification");
            // DhikrFragment is the class this intent targets, and it is started like the other
            // screens, with the new-task flag.
            Intent intent1 = new Intent(context, DhikrFragment.class);
            context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }


        // Stop for Quran only removes notification 50.
        if ("StopQuran".equals(action)) {
            Log.e("stop Quran:", " and notification");

            // 50 is id of Quran
            NotificationManagerCompat.from(context).cancel(50);
        }
        // The notification is cleared first, so it is gone no matter which screen opens, and also
        // when none does.
        if ("ShowQuran".equals(action)) {
            Log.e("Show quran:", " and notification");

            // 50 is id of Quran
            NotificationManagerCompat.from(context).cancel(50);

            // Gives "0" when the key surah_namex has never been saved, and that value selects the
            // menu branch below.
            String hizb = getValue_surahname(context);

            Log.e("hizb ar:", hizb +"");
            // Static text from VersesActivity. A saved value opens a screen only if it is exactly
            // this text followed by a number from 1 to 60.
            String hizbLabel = VersesActivity.HIZB_LABEL;


            // "0" means no hizb saved yet: open the reading menu
            if ("0".equals(hizb)){
                // The menu opens only for the exact default text "0". Any other unmatched value
                // falls into the branches below.
                context.startActivity(new Intent(context, MenuReadQuran.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }else{
            // String concatenation turns the int into its decimal text, so hizbLabel + 1 is the
            // prefix followed by "1". Each branch maps number n to class Hn, and the numbers are
            // distinct, so at most one branch starts an activity.
            if (hizb.equals(hizbLabel +1)) {
                // Example: if the saved value is the label followed by "1", this branch starts H1,
                // and the branch for 10 does not match because its text is longer.
                Intent intent2 = new Intent(context, H1.class);
                context.startActivity(intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            if (hizb.equals(hizbLabel +2)) {
                Intent intent3 = new Intent(context, H2.class);
                context.startActivity(intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +3)) {
                Intent intent4 = new Intent(context, H3.class);
                context.startActivity(intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +4)) {
                Intent intent5 = new Intent(context, H4.class);
                context.startActivity(intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +5)) {
                Intent intent6 = new Intent(context, H5.class);
                context.startActivity(intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +6)) {
                Intent intent7 = new Intent(context, H6.class);
                context.startActivity(intent7.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +7)) {
                Intent intent8 = new Intent(context, H7.class);
                context.startActivity(intent8.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +8)) {
                Intent intent9 = new Intent(context, H8.class);
                context.startActivity(intent9.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +9)) {
                Intent intent10 = new Intent(context, H9.class);
                context.startActivity(intent10.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // Example: if the saved value is the label followed by "10", branch 1 compares against
            // the label followed by "1". That fails because equals needs the whole string to
            // match, so only this branch starts H10.
            if (hizb.equals(hizbLabel +10)) {
                Intent intent11 = new Intent(context, H10.class);
                context.startActivity(intent11.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +11)) {
                Intent intent12 = new Intent(context, H11.class);
                context.startActivity(intent12.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +12)) {
                Intent intent13 = new Intent(context, H12.class);
                context.startActivity(intent13.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +13)) {
                Intent intent14 = new Intent(context, H13.class);
                context.startActivity(intent14.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +14)) {
                Intent intent15 = new Intent(context, H14.class);
                context.startActivity(intent15.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +15)) {
                Intent intent16 = new Intent(context, H15.class);
                context.startActivity(intent16.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +16)) {
                Intent intent17 = new Intent(context, H16.class);
                context.startActivity(intent17.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +17)) {
                Intent intent18 = new Intent(context, H17.class);
                context.startActivity(intent18.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +18)) {
                Intent intent19 = new Intent(context, H18.class);
                context.startActivity(intent19.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +19)) {
                Intent intent20 = new Intent(context, H19.class);
                context.startActivity(intent20.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // The same pattern carries on up to 60: the number n in the test and the class Hn
            // always have the same n.
            if (hizb.equals(hizbLabel +20)) {
                Intent intent21 = new Intent(context, H20.class);
                context.startActivity(intent21.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +21)) {
                Intent intent22 = new Intent(context, H21.class);
                context.startActivity(intent22.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +22)) {
                Intent intent23 = new Intent(context, H22.class);
                context.startActivity(intent23.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +23)) {
                Intent intent24 = new Intent(context, H23.class);
                context.startActivity(intent24.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +24)) {
                Intent intent25 = new Intent(context, H24.class);
                context.startActivity(intent25.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +25)) {
                Intent intent26 = new Intent(context, H25.class);
                context.startActivity(intent26.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +26)) {
                Intent intent27 = new Intent(context, H26.class);
                context.startActivity(intent27.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +27)) {
                Intent intent28 = new Intent(context, H27.class);
                context.startActivity(intent28.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +28)) {
                Intent intent29 = new Intent(context, H28.class);
                context.startActivity(intent29.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +29)) {
                Intent intent30 = new Intent(context, H29.class);
                context.startActivity(intent30.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +30)) {
                Intent intent31 = new Intent(context, H30.class);
                context.startActivity(intent31.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +31)) {
                Intent intent32 = new Intent(context, H31.class);
                context.startActivity(intent32.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +32)) {
                Intent intent33 = new Intent(context, H32.class);
                context.startActivity(intent33.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +33)) {
                Intent intent34 = new Intent(context, H33.class);
                context.startActivity(intent34.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +34)) {
                Intent intent35 = new Intent(context, H34.class);
                context.startActivity(intent35.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +35)) {
                Intent intent36 = new Intent(context, H35.class);
                context.startActivity(intent36.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +36)) {
                Intent intent37 = new Intent(context, H36.class);
                context.startActivity(intent37.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +37)) {
                Intent intent38 = new Intent(context, H37.class);
                context.startActivity(intent38.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +38)) {
                Intent intent39 = new Intent(context, H38.class);
                context.startActivity(intent39.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +39)) {
                Intent intent40 = new Intent(context, H39.class);
                context.startActivity(intent40.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +40)) {
                Intent intent41 = new Intent(context, H40.class);
                context.startActivity(intent41.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +41)) {
                Intent intent42 = new Intent(context, H41.class);
                context.startActivity(intent42.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +42)) {
                Intent intent43 = new Intent(context, H42.class);
                context.startActivity(intent43.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +43)) {
                Intent intent44 = new Intent(context, H43.class);
                context.startActivity(intent44.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +44)) {
                Intent intent45 = new Intent(context, H44.class);
                context.startActivity(intent45.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +45)) {
                Intent intent46 = new Intent(context, H45.class);
                context.startActivity(intent46.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +46)) {
                Intent intent47 = new Intent(context, H46.class);
                context.startActivity(intent47.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +47)) {
                Intent intent48 = new Intent(context, H47.class);
                context.startActivity(intent48.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +48)) {
                Intent intent49 = new Intent(context, H48.class);
                context.startActivity(intent49.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +49)) {
                Intent intent50 = new Intent(context, H49.class);
                context.startActivity(intent50.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +50)) {
                Intent intent51 = new Intent(context, H50.class);
                context.startActivity(intent51.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +51)) {
                Intent intent52 = new Intent(context, H51.class);
                context.startActivity(intent52.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +52)) {
                Intent intent53 = new Intent(context, H52.class);
                context.startActivity(intent53.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +53)) {
                Intent intent54 = new Intent(context, H53.class);
                context.startActivity(intent54.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +54)) {
                Intent intent55 = new Intent(context, H54.class);
                context.startActivity(intent55.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +55)) {
                Intent intent56 = new Intent(context, H55.class);
                context.startActivity(intent56.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +56)) {
                Intent intent57 = new Intent(context, H56.class);
                context.startActivity(intent57.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +57)) {
                Intent intent58 = new Intent(context, H57.class);
                context.startActivity(intent58.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +58)) {
                Intent intent59 = new Intent(context, H58.class);
                context.startActivity(intent59.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            if (hizb.equals(hizbLabel +59)) {
                Intent intent60 = new Intent(context, H59.class);
                context.startActivity(intent60.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // Last branch. A saved value outside 1 to 60, or any other text, starts no activity,
            // even though notification 50 has already been cleared.
            if (hizb.equals(hizbLabel +60)) {
                Intent intent61 = new Intent(context, H60.class);
                context.startActivity(intent61.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            }

        }

        // From here on an if/else-if chain on the media-player actions runs after all the checks
        // above. intent.getAction() is called again and gives the same value as action.
        if (MyMediaPlayerService.ACTION_EXIT.equals(intent.getAction())) {

            // The static isMainAppRunning flag chooses the exit behaviour. When it is false the
            // service is told to stop; when it is true the service only hides its notification and
            // keeps running.
            if(MyMediaPlayerService.isMainAppRunning == false){
                    // As above, peekService returns null when the player service is not bound, and
                    // then the exit does nothing to it.
                    IBinder binder = peekService(context, new Intent(context.getApplicationContext(), MyMediaPlayerService.class));
                    if (binder != null) {
                        ((MyMediaPlayerService.LocalBinder) binder).getService().stopService();
                    }
                // Only reached when isMainAppRunning is false, so the negated value printed here
                // is always true.
                Log.e("is App Running:", !MyMediaPlayerService.isMainAppRunning  + "");


            }
            else {
                // The app is running, so only the notification goes away while the service stays
                // alive.
                IBinder binder = peekService(context, new Intent(context.getApplicationContext(), MyMediaPlayerService.class));
                if (binder != null) {
                    ((MyMediaPlayerService.LocalBinder) binder).getService().HideNotification();

                }

            }



        }

        else if(MyMediaPlayerService.ACTION_PLAY.equals(intent.getAction())) {
            // Toggle play goes through the bound service. If no binder is available the broadcast
            // is silently ignored.
            IBinder binder = peekService(context, new Intent(context.getApplicationContext(), MyMediaPlayerService.class));
            if (binder != null) {

                ((MyMediaPlayerService.LocalBinder) binder).getService().TogglePlay();
            }

        }
        else if(MyMediaPlayerService.ACTION_NEXT.equals(intent.getAction())) {

            // The next-track action follows the same peekService pattern, so it also does nothing
            // when the service is not bound.
            IBinder binder = peekService(context, new Intent(context.getApplicationContext(), MyMediaPlayerService.class));
            if (binder != null) {

                ((MyMediaPlayerService.LocalBinder) binder).getService().NextMp3();
            }
        }
    }
    /**
     * Reads the saved text that the ShowQuran branch maps to a screen. It uses only the given
     * context, not any field of the receiver.
     */
    public String getValue_surahname(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "0" when the key is missing, and the ShowQuran branch treats that as nothing
        // saved.
        return prefs.getString("surah_namex", "0");
    }
}
