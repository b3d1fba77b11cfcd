/*
 * Checks a typed product code against the mst table and hands it back with its name. onCreate
 * wires two buttons: OK runs existHinban, which clears and refills mHinban and mHinmei from the
 * database, and only then are those fields put into the result. When no row matches, an error
 * screen opens on top and this screen stays open for another try. The back key does nothing, so
 * the buttons are the only way out.
 */
package jp.norroza.printlabelv1ftp;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Key entry of a product code. OK returns RETCODE 1 with HINBAN and HINMEI only for a code found
 * in mst; button1202 returns RETCODE -1 as a cancel.
 */
public class InputHinbanActivity extends AppCompatActivity {
    /**
     * Written only by existHinban. An empty mHinban means the last lookup found nothing.
     */
    String mHinban = "";
    String mHinmei = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_hinban);

        setLisners();
    }

    private void setLisners() {

        Button btn1= findViewById(R.id.button1201);
        Button btn2= findViewById(R.id.button1202);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                EditText etHinban = findViewById(R.id.editText1201);
                // The text is compared exactly as typed, with no trimming, so "A001 " does not
                // match "A001".
                if (existHinban(etHinban.getText().toString())) {
                    Intent iData = new Intent();
                    iData.putExtra("HINBAN", mHinban);
                    iData.putExtra("HINMEI", mHinmei);
                    iData.putExtra("RETCODE", 1);
                    // RESULT_OK is used for both buttons, so the caller tells OK from cancel by
                    // RETCODE alone.
                    setResult(RESULT_OK, iData);
                    finish();
                } else {
                    // エラー画面を表示し、再入力のため本画面は残す
                    dispErr();
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent iData = new Intent();
                iData.putExtra("RETCODE", -1);
                setResult(RESULT_OK, iData);
                finish();
            }
        });
    }

    /**
     * Started without a result, so closing the error screen comes back here with the typed text
     * still in place.
     */
    private void dispErr() {
        Intent intent = new Intent(this, ErrActivity.class);
        intent.putExtra("ERRMSG", "マスタに存在しない品番です!");
        startActivity(intent);
    }

    private boolean existHinban(String pHinban) {
        //入力された品番がマスタに存在するか確認
        mHinban = "";
        mHinmei = "";
        DatabaseHelper helper = new DatabaseHelper(this);
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            // The code is bound as a parameter, so a code containing a quote, such as B'02, is
            // matched literally.
            Cursor cursor = db.rawQuery("SELECT hinban,hinname FROM mst WHERE hinban = ?", new String[]{pHinban});
            // Only the first matching row is read; any further rows are ignored.
            if (cursor.moveToNext()) {
                mHinban = cursor.getString(0);
                mHinmei = cursor.getString(1);
                dispDebugLog("DB読み込み 品番", mHinban);
            }
            cursor.close();
        } finally {
            db.close();
        }
        // Found means the stored hinban is non-empty.
        return !mHinban.equals("");
    }

    @Override
    public void onBackPressed() {
        //指定なしの為ボタン押下でも何も動作しない。
    }
    private void dispDebugLog(String STR1, String STR2) {
        //Debug用ログ出力
        Log.d(STR1, STR2);
    }
}
