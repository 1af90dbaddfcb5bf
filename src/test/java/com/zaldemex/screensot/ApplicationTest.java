/*
 * Robolectric tests of app start-up. One test checks that a MultiDex "install done" line is
 * logged. The tests then drive OneSignal's notification-opened receiver with hand-built intents
 * and compare what the app logs under the tag OneSignalExample. The open helper joins every
 * message under that tag with semicolons.
 */
package com.zaldemex.screensot;

import android.content.Intent;

import com.onesignal.NotificationOpenedReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    /** Taps a notification through OneSignal's receiver; gives what the app logged. */
    static String open(String json, boolean actionButton) {
        new NotificationOpenedReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent()
                .putExtra("onesignalData", json).putExtra("action_button", actionButton));
        // The helper does not clear the log, so the string also holds any earlier OneSignalExample
        // messages from the same test.
        String logged = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSignalExample"))
            logged += item.msg + ";";
        return logged;
    }

    @Test
    public void startInstallsMultiDexAndHandsOpenedNotificationsToTheListener() {
        assertTrue(ShadowLog.getLogsForTag("MultiDex").toString().contains("install done"));
        // The custom field is itself a JSON string carrying the notification id i and the
        // additional data a. Its single key, customkey, yields exactly one log line.
        assertEquals("customkey set with value: v1;", open("{'custom':\"{'i':'id-1','a':{'customkey':'v1'}}\"}", false));
    }

    @Test
    public void actionButtonLogsItsIdAndNoCustomKeyLogsNothing() {
        // With action_button set, the actionId is logged. Because the additional data is empty, no
        // customkey line follows.
        assertEquals("Button pressed with id: yes;", open("{'actionId':'yes','custom':\"{'i':'id-2','a':{}}\"}", true));
    }
}
