package com.zaldemex.screensot;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.onesignal.aa;
import com.onesignal.ah;
import com.onesignal.z;

import org.json.JSONObject;

public class Application extends android.app.Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after the base context is attached, because installing the extra dex files needs
        // that context.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ah.a(this).a(new NotificationOpenedListener()).a(true).a();
    }

    /**
     * Logs the custom key and the pressed button of an opened OneSignal notification.
     */
    private class NotificationOpenedListener implements ah.i {
        @Override
        public void a(aa result) {
            // Get custom datas from notification
            z.a_2 type = result.b.a;
            JSONObject data = result.a.d.f;
            if (data != null) {
                // With a null fallback a missing key yields null, so nothing is logged for
                // notifications without "customkey".
                String customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

            // The button id is only logged when the open came from an action.
            if (type == z.a_2.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.b.b);
        }
    }
}
