/*
 * Creates the app's data folder and starts MainActivity. It then schedules a daily reward
 * notification and prints its first trigger time and the line saved for reboot. Next it prints the
 * locale and storage values, shows a banner at the bottom, signs the client in, adds one person
 * and loads connected people. At the end only the UnitySendMessage lines of the player log are
 * printed, which include the LoadPeopleSuccess answer for that person.
 */
package com.lantatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.view.Gravity;

import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.lantatra.Admob.AdMobViewer;
import com.lantatra.GooglePlus.GooglePlusPlugin;
import com.lantatra.Main.MainActivity;
import com.lantatra.Util.AlarmReceiver;
import com.lantatra.Util.AndroidUtilities;
import com.lantatra.Util.FileOperations;
import com.prime31.PlayGameServicesPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Date;

/**
 * The example, not a test: Android (Robolectric) starts the launcher activity, then the game's
 * side makes a few calls and this prints what the project's code answers.
 * Run: mvn test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        // The installer makes the app's data folder.
        new File("/data/data/com.lantatra.GunStrike").mkdirs();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started " + activity.getLocalClassName());

        // The arguments follow the pattern checked in AlarmTest: request code 1, user data 42,
        // repeat and autoStart on, a trigger of 9 * 3600 = 32400 seconds and an interval of 86400
        // seconds. With that interval the trigger counts from today's local midnight, so the alarm
        // first rings at 09:00.
        AlarmReceiver.SetNotificationAlarm("reward", "Daily reward", "Come back to play", 1, 42, true, true, 9 * 3600, 86400, false);
        AlarmManager am = activity.getSystemService(AlarmManager.class);
        // The line is read from the file Alarm1, which is named after request code 1. trim drops
        // the newline that read appends after each line.
        System.out.println("alarm first at " + new Date(shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs())
                + ", saved for reboot: " + new FileOperations().read(activity.getPackageName(), "Alarm1", false).trim());

        System.out.println("language " + AndroidUtilities.getLanguage(false)
                + ", ISO3 country " + AndroidUtilities.getISO3Country(false)
                + ", files at " + AndroidUtilities.getInternalStoragePath(false));

        // showAds 1 with Gravity.BOTTOM shows the banner at the bottom of the activity.
        new AdMobViewer("ca-app-pub-0000000000000000/0000000000", "game", false).setupAds(1, Gravity.BOTTOM, "G", false);
        System.out.println("banner shown: " + activity.findViewById(124).isShown());

        // Connecting the client counts as a finished sign-in. Because of that, loadConnected below
        // sends LoadPeopleSuccess rather than LoadPeopleFail 0.
        PlayGameServicesPlugin.instance().helper.getApiClient().connect();
        // Whatever is in Plus.PeopleApi.people is what loadConnected reports in its friendInfo
        // array.
        Plus.PeopleApi.people.add(new Person("101", "Ann", "https://img.example/ann.png"));
        GooglePlusPlugin.instance().loadConnected();
        // The filter keeps only messages meant for the game. The same log also holds the player's
        // own calls, such as init, pause and resume.
        for (String told : PlayerLog.told())
            if (told.startsWith("UnitySendMessage"))
                System.out.println(told);
    }
}
