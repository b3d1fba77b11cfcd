/*
 * Checks that MstImportActivity loads hinmoku.csv into the mst table, or refuses the whole file
 * when it finds errors. Screens.importMaster writes the CSV in Shift-JIS and starts the import.
 * mst() reads the table back as one string, so each assertion compares the full table content.
 */
package jp.norroza.printlabelv1ftp;

import static jp.norroza.printlabelv1ftp.Screens.app;
import static jp.norroza.printlabelv1ftp.Screens.click;
import static jp.norroza.printlabelv1ftp.Screens.handBack;
import static jp.norroza.printlabelv1ftp.Screens.importMaster;
import static jp.norroza.printlabelv1ftp.Screens.next;
import static jp.norroza.printlabelv1ftp.Screens.open;
import static jp.norroza.printlabelv1ftp.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Job 3: hinmoku.csv is imported into mst, or refused whole with its errors. */
@RunWith(RobolectricTestRunner.class)
public class MstImportActivityTest {

    /**
     * Rows come back as "hinban=hinname" separated by spaces, for example "A001=ラベル品 B'02=Bolt".
     */
    static String mst() {
        SQLiteDatabase db = new DatabaseHelper(app()).getReadableDatabase();
        StringBuilder rows = new StringBuilder();
        // ORDER BY hinban keeps the string stable whatever the insert order.
        try (Cursor cursor = db.rawQuery("SELECT hinban,hinname FROM mst ORDER BY hinban", null)) {
            while (cursor.moveToNext()) {
                rows.append(cursor.getString(0)).append('=').append(cursor.getString(1)).append(' ');
            }
        }
        // trim drops the trailing space; an empty table gives "".
        return rows.toString().trim();
    }

    @Test
    public void importsItemsIntoMst() throws Exception {
        // CRLF line ends and a quote inside a code, B'02, must both import.
        MstImportActivity mstImport = importMaster("A001,ラベル品\r\nB'02,Bolt\r\n");
        OkActivity ok = open(mstImport, OkActivity.class);
        assertEquals("マスタ更新完了!", text(ok, R.id.textView9101));
        assertEquals("A001=ラベル品 B'02=Bolt", mst());

        // Closing the OK screen also ends the import screen.
        click(ok, R.id.button9101);
        handBack(ok, mstImport);
        assertTrue(mstImport.isFinishing());
    }

    @Test
    public void badFileLeavesMstAsItWas() throws Exception {
        // Seeds mst with one row by a successful import, so a later failure can be shown to leave
        // it untouched.
        next(importMaster("A001,ラベル品\n"), OkActivity.class);

        MstImportActivity mstImport = importMaster("A002,Nut\nA003\nA002,Nut2\n");
        ErrActivity err = open(mstImport, ErrActivity.class);
        assertEquals("エラーが有るため中止します。詳しくは、エラー情報ファイルを参照ください。", text(err, R.id.textView9002));
        File errors = new File(app().getExternalFilesDir(null), "エラー.txt");
        // The error file is UTF-8, with one line per error, numbered from 1 in file order.
        assertEquals("2行目 書式エラー>>>>\n3行目 品番重複エラー>>>>\n", new String(Files.readAllBytes(errors.toPath()), "UTF-8"));
        assertEquals("A001=ラベル品", mst());
        click(err, R.id.button9001);
        handBack(err, mstImport);
        assertTrue(mstImport.isFinishing());

        // A file of blank lines only counts as having no data.
        mstImport = importMaster("\n\n");
        assertEquals("マスタデータが有りません", next(mstImport, ErrActivity.class).getStringExtra("ERRMSG"));

        new File(app().getExternalFilesDir(null), "hinmoku.csv").delete();
        // Built with no intent, as the menu would start it.
        mstImport = Robolectric.buildActivity(MstImportActivity.class).setup().get();
        assertEquals("マスタファイルが存在しません!", next(mstImport, ErrActivity.class).getStringExtra("ERRMSG"));
        // Neither failure has changed the row imported first.
        assertEquals("A001=ラベル品", mst());
    }
}
