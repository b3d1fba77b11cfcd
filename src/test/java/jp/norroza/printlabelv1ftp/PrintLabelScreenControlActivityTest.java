/*
 * Walks the print loop through one whole cycle. A master with A001 is imported. The menu starts
 * the loop, the loop opens the scan screen, and a key entry of A001 is handed back up through scan
 * and loop. The quantity screen must then get the product and the default FTP settings. Cancelling
 * the quantity makes the loop scan again, and going back from the scan screen ends the loop.
 */
package jp.norroza.printlabelv1ftp;

import static jp.norroza.printlabelv1ftp.Screens.click;
import static jp.norroza.printlabelv1ftp.Screens.handBack;
import static jp.norroza.printlabelv1ftp.Screens.importMaster;
import static jp.norroza.printlabelv1ftp.Screens.keyIn;
import static jp.norroza.printlabelv1ftp.Screens.launch;
import static jp.norroza.printlabelv1ftp.Screens.next;
import static jp.norroza.printlabelv1ftp.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the print loop scans, takes a quantity and scans again until the scan screen goes back. */
@RunWith(RobolectricTestRunner.class)
public class PrintLabelScreenControlActivityTest {

    @Test
    public void loopsUntilScanScreenGoesBack() throws Exception {
        // The import must reach its OK screen, proving A001 is in mst before scanning.
        next(importMaster("A001,ラベル品\n"), OkActivity.class);
        MainActivity main = launch();
        click(main, R.id.button001);
        PrintLabelScreenControlActivity loop = open(main, PrintLabelScreenControlActivity.class);

        // The loop starts the scan screen by itself, with no button press.
        ScanHinbanActivity scan = open(loop, ScanHinbanActivity.class);
        keyIn(scan, "A001", R.id.button1201);
        // Two hand-backs: key entry to scan inside keyIn, then scan to loop here.
        handBack(scan, loop);
        // No settings file exists, so the FTP extras are the defaults.
        Intent qty = next(loop, InputQtyActivity.class);
        assertEquals("A001 ラベル品 192.168.1.1 21 guest guest /",
                qty.getStringExtra("HINBAN") + " " + qty.getStringExtra("HINMEI") + " " + qty.getStringExtra("IPADR") + " "
                        + qty.getIntExtra("PORT", -1) + " " + qty.getStringExtra("UID") + " " + qty.getStringExtra("UPW")
                        + " " + qty.getStringExtra("DIR"));

        InputQtyActivity input = Robolectric.buildActivity(InputQtyActivity.class, qty).setup().get();
        // The cancel button finishes without a result, and the loop responds by opening the scan
        // screen again.
        click(input, R.id.button1302);
        handBack(input, loop);
        scan = open(loop, ScanHinbanActivity.class);
        assertFalse(loop.isFinishing());

        // This scan button ends the scan screen with a result that makes the loop finish.
        click(scan, R.id.button1101);
        handBack(scan, loop);
        assertTrue(loop.isFinishing());
    }
}
