package com.dorrovel.LibanonPrayerTime.QuranMP3;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

// SKELETON: owned by the Quran developer (issue 9).
public class MyMediaPlayerService extends Service {

    public static boolean isMainAppRunning;

    public class LocalBinder extends Binder {
        public MyMediaPlayerService getService() {
            return MyMediaPlayerService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void stopService() {
    }

    public void HideNotification() {
    }

    public void TogglePlay() {
    }

    public void NextMp3() {
    }
}
