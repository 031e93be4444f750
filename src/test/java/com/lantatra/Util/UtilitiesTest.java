/*
 * Checks two things. First, that AndroidUtilities reports the device's Android ID, phone number,
 * locale, country codes and storage paths. Second, that FileOperations writes a text file into the
 * app's data folder and reads it back. setUp starts MainActivity and creates that folder first, so
 * writes have a place to go.
 */
package com.lantatra.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lantatra.Main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    private Activity activity;
    private String pkg;
    private final FileOperations io = new FileOperations();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pkg = activity.getPackageName();
        new File("/data/data/" + pkg).mkdirs();
    }

    @Test
    @Config(qualifiers = "fr-rCA")
    public void androidUtilitiesReadTheDevice() {
        // The ID, phone number and mounted state are put in before the getters run, so each getter
        // has a known value to return.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        shadowOf(activity.getSystemService(TelephonyManager.class)).setLine1Number("+15551234");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        assertEquals("a1b2c3", AndroidUtilities.getAndroidID(true));
        assertEquals("+15551234", AndroidUtilities.getPhoneNumber(true));
        assertEquals("fr_CA", AndroidUtilities.getLanguage(true));
        assertEquals("CA", AndroidUtilities.getISOCountry(true));
        assertEquals("CAN", AndroidUtilities.getISO3Country(true));
        assertEquals(activity.getFilesDir().getAbsolutePath(), AndroidUtilities.getInternalStoragePath(true));
        // The external path is the storage root plus /Android/data/, the package and /files/, and
        // it ends with a slash. The internal path, from getFilesDir, has no trailing slash.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + pkg + "/files/",
                AndroidUtilities.getExternalStoragePath(true));
    }

    @Test
    public void fileOperationsWriteAndReadBackATextFile() {
        // notes.txt is deleted so that read starts from a missing file and returns null.
        new File("/data/data/" + pkg + "/notes.txt").delete();
        assertNull(io.read(pkg, "notes", true));
        assertEquals(true, io.write(pkg, "notes", "first\nsecond", true));
        // read puts a newline after every line, including the last one, so two written lines come
        // back with a trailing newline.
        assertEquals("first\nsecond\n", io.read(pkg, "notes", true));
        io.write(pkg, "notes", "third", true);
        // write replaces the file's contents rather than appending to them.
        assertEquals("third\n", io.read(pkg, "notes", true));

        // Counts this process's open file descriptors before and after one read, so a read that
        // leaves its file open fails the test. The count works only where /proc exists, as on
        // Linux.
        int open = new File("/proc/self/fd").list().length;
        io.read(pkg, "notes", true);
        assertEquals(open, new File("/proc/self/fd").list().length);
    }
}
