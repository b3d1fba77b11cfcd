/*
 * Checks that the settings screen opened from the menu shows the current FTP settings, saves
 * edited ones to ftpsettings.dat, drops them on cancel and refuses bad fields. openSettings opens
 * the screen and types its arguments into the first fields in order, so fewer arguments leave the
 * remaining fields as loaded. Saved values must reach the print loop after a fresh launch. A
 * refused field opens the NG screen and leaves the settings screen open with no result. An empty
 * password is accepted.
 */
package jp.norroza.printlabelv1ftp;

import static jp.norroza.printlabelv1ftp.MainActivityTest.printSettings;
import static jp.norroza.printlabelv1ftp.Screens.app;
import static jp.norroza.printlabelv1ftp.Screens.click;
import static jp.norroza.printlabelv1ftp.Screens.handBack;
import static jp.norroza.printlabelv1ftp.Screens.launch;
import static jp.norroza.printlabelv1ftp.Screens.open;
import static jp.norroza.printlabelv1ftp.Screens.text;
import static jp.norroza.printlabelv1ftp.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Job 2: the FTP settings are edited, checked field by field and saved for the next start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a freshly launched menu.
     */
    private final MainActivity main = launch();

    private SettingsActivity openSettings(String... fields) {
        click(main, R.id.button003);
        SettingsActivity settings = open(main, SettingsActivity.class);
        // Field order: IP address, port, user, password, directory; fields[i] goes into ids[i].
        int[] ids = {R.id.editTextSetting01, R.id.editTextSetting02, R.id.editTextSetting03,
                R.id.editTextSetting04, R.id.editTextSetting05};
        for (int i = 0; i < fields.length; i++) {
            type(settings, ids[i], fields[i]);
        }
        return settings;
    }

    @Test
    public void okSavesSettingsForNextStart() throws Exception {
        // No arguments, so the fields keep the defaults as loaded.
        SettingsActivity settings = openSettings();
        assertEquals("192.168.1.1", text(settings, R.id.editTextSetting01));
        assertEquals("21", text(settings, R.id.editTextSetting02));
        assertEquals("guest", text(settings, R.id.editTextSetting03));
        assertEquals("guest", text(settings, R.id.editTextSetting04));
        assertEquals("/", text(settings, R.id.editTextSetting05));

        type(settings, R.id.editTextSetting01, "127.0.0.1");
        type(settings, R.id.editTextSetting02, "2121");
        type(settings, R.id.editTextSetting03, "user");
        type(settings, R.id.editTextSetting04, "secret");
        type(settings, R.id.editTextSetting05, "/labels");
        // The OK button validates, saves and finishes the settings screen.
        click(settings, R.id.buttonSettings01);
        assertTrue(settings.isFinishing());
        handBack(settings, main);

        File file = new File(app().getFilesDir(), "ftpsettings.dat");
        // Five lines in UTF-8, each ending in "\n", the same format that MainActivityTest feeds to
        // the menu.
        assertEquals("127.0.0.1\n2121\nuser\nsecret\n/labels\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // A new launch reads the file back, proving the values last beyond this menu.
        assertEquals("127.0.0.1 2121 user secret /labels", printSettings(launch()));
    }

    @Test
    public void cancelKeepsValuesAndFile() {
        // Typed but not saved, so cancel must drop them.
        SettingsActivity settings = openSettings("10.0.0.9", "2121");
        click(settings, R.id.buttonSettings02);
        assertTrue(settings.isFinishing());
        handBack(settings, main);

        // Cancel writes no file.
        assertFalse(new File(app().getFilesDir(), "ftpsettings.dat").exists());
        // The menu still holds the defaults after cancel.
        assertEquals("192.168.1.1 21 guest guest /", printSettings(main));
    }

    @Test
    public void refusedFieldShowsNgAndReturnsNothing() {
        // Each case gives the IP, the port and the expected NG message: an empty IP, port 70000
        // above the allowed 1 to 65000, and a port that is not a number.
        String[][] cases = {
                {"", "21", "IPアドレス未入力"},
                {"127.0.0.1", "70000", "ポート番号範囲外[1～65000]"},
                {"127.0.0.1", "abc", "ポート番号数値外"},
        };
        for (String[] c : cases) {
            SettingsActivity settings = openSettings(c[0], c[1]);
            click(settings, R.id.buttonSettings01);
            // A refused field sets no result, so the result code stays RESULT_CANCELED and the
            // screen stays open.
            assertFalse(settings.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());

            NgActivity ng = open(settings, NgActivity.class);
            assertEquals(c[2], text(ng, R.id.textViewNg01));
            // The NG button only closes the NG screen, leaving settings open for correction.
            click(ng, R.id.buttonNg01);
            assertTrue(ng.isFinishing());
        }

        // Four arguments, the last an empty password; the directory keeps its loaded value.
        SettingsActivity settings = openSettings("127.0.0.1", "21", "user", "");
        click(settings, R.id.buttonSettings01);
        assertTrue(settings.isFinishing());
        // RETCODE here is a boolean extra, unlike the int RETCODE of the product screens.
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("RETCODE", false));
        assertEquals("", shadowOf(settings).getResultIntent().getStringExtra("UPW"));
    }
}
