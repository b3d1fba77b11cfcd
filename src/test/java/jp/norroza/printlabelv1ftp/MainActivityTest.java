/*
 * Checks that the menu screen loads its FTP settings from ftpsettings.dat and passes them to the
 * print loop. printSettings presses the print button and joins the five extras of the started
 * intent with spaces, so a whole setting set is compared in one string. The tests cover the
 * defaults with no file, a five-line file, a four-line file, and the menu's screen, page and exit
 * buttons.
 */
package jp.norroza.printlabelv1ftp;

import static jp.norroza.printlabelv1ftp.Screens.click;
import static jp.norroza.printlabelv1ftp.Screens.launch;
import static jp.norroza.printlabelv1ftp.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/** Jobs 1 and 8: the menu starts with the FTP settings of ftpsettings.dat and opens every screen and page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Presses the print button and returns the FTP settings handed to the print loop. */
    static String printSettings(MainActivity main) {
        click(main, R.id.button001);
        Intent intent = next(main, PrintLabelScreenControlActivity.class);
        // A missing PORT extra shows as -1 in the joined string.
        return intent.getStringExtra("IPADR") + " " + intent.getIntExtra("PORT", -1) + " "
                + intent.getStringExtra("UID") + " " + intent.getStringExtra("UPW") + " " + intent.getStringExtra("DIR");
    }

    private static void writeSettingsFile(String text) throws Exception {
        // Mode 0 is MODE_PRIVATE, and the file is in the same app files folder the menu reads.
        try (FileOutputStream out = Screens.app().openFileOutput("ftpsettings.dat", 0)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    @Test
    public void startsWithDefaultsWhenNoSettingsFile() {
        // Without ftpsettings.dat, all five values are the built-in defaults.
        assertEquals("192.168.1.1 21 guest guest /", printSettings(launch()));
    }

    @Test
    public void startsWithSettingsFileOfFiveLinesOnly() throws Exception {
        // Five lines, each ending in "\n", are used as IP, port, user, password and directory, in
        // that order.
        writeSettingsFile("127.0.0.1\n2121\nuser\npass\n/labels\n");
        assertEquals("127.0.0.1 2121 user pass /labels", printSettings(launch()));

        writeSettingsFile("127.0.0.1\n2121\nuser\npass\n");
        // A file with only four lines falls back to all defaults, not to a mix of file and default
        // values.
        assertEquals("192.168.1.1 21 guest guest /", printSettings(launch()));
    }

    @Test
    public void menuButtonsOpenScreensAndPagesAndExit() {
        MainActivity main = launch();
        click(main, R.id.button002);
        next(main, MstImportActivity.class);
        click(main, R.id.button003);
        next(main, SettingsActivity.class);

        // links[i] must open pages[i]; the two arrays are paired by index.
        int[] links = {R.id.button007, R.id.button005, R.id.button006};
        String[] pages = {"https://commons.apache.org/proper/commons-net/download_net.cgi",
                "https://github.com/zxing", "https://www.vendor.example/"};
        for (int i = 0; i < links.length; i++) {
            click(main, links[i]);
            // Each click is read off the started queue before the next, so every page is checked
            // on its own.
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pages[i], view.getDataString());
        }

        click(main, R.id.button004);
        // The exit button finishes the menu itself.
        assertTrue(main.isFinishing());
    }
}
