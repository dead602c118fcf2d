package com.calveria.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calveria.network.RetrofitClient;

import java.io.File;

/** Downloads the new version from the "url" extra into the files dir, as "App_Name".apk. */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing App_Name gives "null.apk".
        File file = new File(getFilesDir(), intent.getStringExtra("App_Name") + ".apk");
        RetrofitClient.getInstance(this).dowload(intent.getStringExtra("url"), file.getPath(), null);
        // If the process is killed, the service is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
