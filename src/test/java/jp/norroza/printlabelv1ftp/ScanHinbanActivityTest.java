/*
 * Covers both ways the scan screen gets a product code, camera and key entry, against a master
 * holding A001 and B'02. scanWithCamera plays the camera: it opens ZxingActivity, checks that it
 * starts the barcode capture activity, feeds the scanner's result back to it and hands
 * ZxingActivity's result to the scan screen. A known code must end the scan screen with RETCODE 1
 * and the code and name. An unknown code or a cancel must leave it open.
 */
package jp.norroza.printlabelv1ftp;

import static jp.norroza.printlabelv1ftp.Screens.click;
import static jp.norroza.printlabelv1ftp.Screens.handBack;
import static jp.norroza.printlabelv1ftp.Screens.importMaster;
import static jp.norroza.printlabelv1ftp.Screens.keyIn;
import static jp.norroza.printlabelv1ftp.Screens.next;
import static jp.norroza.printlabelv1ftp.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 4 and 5: a product code by camera scan or by key entry, checked against mst. */
@RunWith(RobolectricTestRunner.class)
public class ScanHinbanActivityTest {
    private ScanHinbanActivity scan;

    @Before
    public void importAndOpenScanScreen() throws Exception {
        next(importMaster("A001,ラベル品\nB'02,Bolt\n"), OkActivity.class);
        scan = Robolectric.buildActivity(ScanHinbanActivity.class).setup().get();
    }

    /** The camera is a device: the scanner's result is handed to ZxingActivity. */
    private ZxingActivity scanWithCamera(int resultCode, String code) {
        // This button on the scan screen opens ZxingActivity.
        click(scan, R.id.button1103);
        ZxingActivity zxing = open(scan, ZxingActivity.class);
        Intent scanner = shadowOf(zxing).getNextStartedActivity();
        // The capture screen is only checked by class name, since a camera cannot run under the
        // test host.
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scanner.getComponent().getClassName());
        // SCAN_RESULT carries the code as a real scanner would return it; null stands for no
        // result.
        shadowOf(zxing).receiveResult(scanner, resultCode, new Intent().putExtra("SCAN_RESULT", code));
        // ZxingActivity finishes as soon as the scanner answers, whatever the result code.
        assertTrue(zxing.isFinishing());
        handBack(zxing, scan);
        return zxing;
    }

    private void assertReturned(String hinban, String hinmei) {
        assertTrue(scan.isFinishing());
        Intent result = shadowOf(scan).getResultIntent();
        // 0 is the default, so a missing RETCODE fails here.
        assertEquals(1, result.getIntExtra("RETCODE", 0));
        assertEquals(hinban, result.getStringExtra("HINBAN"));
        assertEquals(hinmei, result.getStringExtra("HINMEI"));
    }

    @Test
    public void cameraScanReturnsKnownCode() {
        // The apostrophe in B'02 must survive the lookup and come back with its name.
        scanWithCamera(Activity.RESULT_OK, "B'02");
        assertReturned("B'02", "Bolt");
    }

    @Test
    public void cameraScanOfUnknownOrCancelledCodeStays() {
        scanWithCamera(Activity.RESULT_OK, "Z999");
        // An unknown scanned code opens the error screen from the scan screen itself.
        assertEquals("マスタに存在しない品番です!", next(scan, ErrActivity.class).getStringExtra("ERRMSG"));
        assertFalse(scan.isFinishing());

        ZxingActivity zxing = scanWithCamera(Activity.RESULT_CANCELED, null);
        // A cancelled scan is passed on as RESULT_CANCELED, and the scan screen stays open.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(zxing).getResultCode());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void keyEntryReturnsKnownCode() {
        keyIn(scan, "A001", R.id.button1201);
        assertReturned("A001", "ラベル品");
    }

    @Test
    public void keyEntryOfUnknownCodeOrCancelStays() {
        // An unknown code keeps the key entry screen open with the error screen on top.
        InputHinbanActivity input = keyIn(scan, "Z999", R.id.button1201);
        assertEquals("マスタに存在しない品番です!", next(input, ErrActivity.class).getStringExtra("ERRMSG"));
        assertFalse(input.isFinishing());

        // The cancel button ends key entry with RETCODE -1, which the scan screen handles by
        // staying open.
        input = keyIn(scan, "A001", R.id.button1202);
        assertTrue(input.isFinishing());
        assertFalse(scan.isFinishing());
    }
}
