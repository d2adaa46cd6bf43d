package com.dorrovel.LibanonPrayerTime.AdanPrayerTime;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.dorrovel.LibanonPrayerTime.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Volume and ringtone helpers of the adhan: a stream volume from a percentage of its range, the
 * device's notification sounds, and the dialog that picks one of them.
 */
public class AlarmUtils {

    /** round(max * percent / 100), kept within 0..max of the stream. */
    public static int getAlarmVolumeFromPercentage(AudioManager audioManager, int streamType, float percent) {
        int max = audioManager.getStreamMaxVolume(streamType);
        int volume = Math.round(max * percent / 100f);
        return Math.max(0, Math.min(max, volume));
    }

    /** Title → URI of each notification sound on the device, in the ringtone manager's order. */
    public static Map<String, Uri> getRingtones(Context context) {
        Map<String, Uri> ringtones = new LinkedHashMap<>();
        RingtoneManager manager = new RingtoneManager(context);
        manager.setType(RingtoneManager.TYPE_NOTIFICATION);
        try {
            Cursor cursor = manager.getCursor();
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = manager.getRingtoneUri(cursor.getPosition());
                if (uri != null) {
                    ringtones.put(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX), uri);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (RuntimeException e) {
            // No media provider: only the default sound below is offered.
        }
        if (ringtones.isEmpty()) {
            ringtones.put("default", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        return ringtones;
    }

    /** Single-choice list (checkedIndex -1: none) with OK and Cancel. */
    public static AlertDialog getRingtonesDialog(Activity activity, List<String> items, int checkedIndex,
                                                 DialogInterface.OnClickListener onItem,
                                                 DialogInterface.OnClickListener onOk,
                                                 DialogInterface.OnClickListener onCancel) {
        return new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items.toArray(new CharSequence[0]), checkedIndex, onItem)
                .setPositiveButton(R.string.ok, onOk)
                .setNegativeButton(R.string.cancel, onCancel)
                .show();
    }
}
