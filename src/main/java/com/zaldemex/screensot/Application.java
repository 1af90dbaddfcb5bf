/*
 * Starts the app process by enabling MultiDex and setting up OneSignal push notifications with a
 * handler that logs details of each opened notification. Application.onCreate runs once per
 * process, before any activity, so the OneSignal setup is in place for the whole app.
 */
package com.zaldemex.screensot;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class Application extends android.app.Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Builder chain: register the open handler and drop the push subscription while the user
        // has notifications turned off; nothing takes effect until init() is called.
        OneSignal.startInit(this).setNotificationOpenedHandler(new NotificationOpenedListener()).unsubscribeWhenNotificationsAreDisabled(true).init();
    }

    /**
     * Logs the custom key and the pressed button of an opened OneSignal notification.
     */
    private class NotificationOpenedListener implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            // Get custom datas from notification
            OSNotificationAction.ActionType type = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            if (data != null) {
                // With a null fallback, optString yields null when the key is absent, so only a
                // present key is logged.
                String customKey = data.optString("customkey", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

            // ActionTaken means a notification button was pressed rather than the notification
            // body opened.
            if (type == OSNotificationAction.ActionType.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
        }
    }
}
