package jp.norroza.printlabelv1ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Test helper: moves from screen to screen as Android would, with Robolectric as the host. */
final class Screens {
    private Screens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app from its launcher intent, as the home screen does. */
    static MainActivity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull(launcher);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** The intent that the last action started, checked to be for the expected screen. */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that the last action started. */
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
    }

    /** Hands the finished screen's result to the screen that started it. */
    static void handBack(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types a code on the scan screen's key entry and presses the given button there. */
    static InputHinbanActivity keyIn(ScanHinbanActivity scan, String code, int button) {
        click(scan, R.id.button1102);
        InputHinbanActivity input = open(scan, InputHinbanActivity.class);
        type(input, R.id.editText1201, code);
        click(input, button);
        if (input.isFinishing()) {
            handBack(input, scan);
        }
        return input;
    }

    /** Writes hinmoku.csv in Shift-JIS into the external files folder and runs the import. */
    static MstImportActivity importMaster(String csv) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(app().getExternalFilesDir(null), "hinmoku.csv"))) {
            out.write(csv.getBytes("Shift-JIS"));
        }
        return Robolectric.buildActivity(MstImportActivity.class).setup().get();
    }
}
