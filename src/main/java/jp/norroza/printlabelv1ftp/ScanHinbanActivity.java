/*
 * Gets a part number from the user, either by camera scan (request 200) or by manual entry
 * (request 201). It returns the number and its name to the caller as HINBAN, HINMEI and RETCODE 1
 * under RESULT_OK. A scanned code is looked up in the mst table of the local SQLite database. On a
 * match the stored number and name are returned; otherwise an error screen opens and this screen
 * stays up for another try. Manual-entry results are passed on without a lookup here. The menu
 * button returns empty strings with RETCODE -1. The mHinban and mHinmei fields carry the lookup
 * result into the reply.
 */
package jp.norroza.printlabelv1ftp;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class ScanHinbanActivity extends AppCompatActivity {
    String mHinban = "";
    String mHinmei = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_hinban);

        setLisners();
    }

    private void setLisners() {

        Button btn1= findViewById(R.id.button1101);
        Button btn2= findViewById(R.id.button1102);
        Button btn3= findViewById(R.id.button1103);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent iData = new Intent();
                iData.putExtra("HINBAN", "");
                iData.putExtra("HINMEI", "");
                // The caller finishes its loop on -1 instead of asking for a quantity.
                iData.putExtra("RETCODE", -1);
                setResult(RESULT_OK, iData);
                finish();

            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dispInpHinban();
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dispZxing();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("InpPersonActivity", "onActivityResult requestCode =>" + requestCode);
        //リクエストコード
        switch (requestCode) {
            case 200: //ZXing
                dispDebugLog("Zxing戻り", ":onActivityResult ZXing戻り");
                // A cancelled camera scan leaves this screen open with nothing returned.
                if (resultCode == RESULT_OK) {
                    String strBarcode = data.getStringExtra("SCANDATA");
                    dispDebugLog("Zxing戻り", ":onActivityResult ZXing戻り = " + strBarcode);
                    // existHinban fills mHinban and mHinmei as a side effect, and the reply below
                    // reads them.
                    if (existHinban(strBarcode)) {
                        dispDebugLog("Zxing戻り", "品番存在");
                        Intent iData = new Intent();
                        iData.putExtra("HINBAN", mHinban);
                        iData.putExtra("HINMEI", mHinmei);
                        iData.putExtra("RETCODE", 1);
                        setResult(RESULT_OK, iData);
                        finish();

                    } else {
                        dispErr();
                    }
                }
                break;
            case 201: //キー入力画面
                dispDebugLog("キー入力戻り", ":onActivityResult キー入力戻り");
                if (resultCode == RESULT_OK) {
                    int intCheckFlg = data.getIntExtra("RETCODE", -1);
                    // Any value other than 1 keeps this screen open, including a missing RETCODE,
                    // which defaults to -1.
                    if (intCheckFlg == 1) {
                        mHinban = data.getStringExtra("HINBAN");
                        mHinmei = data.getStringExtra("HINMEI");
                        dispDebugLog("キー入力戻り", mHinban);
                        dispDebugLog("キー入力戻り", mHinmei);
                        Intent iData = new Intent();
                        iData.putExtra("HINBAN", mHinban);
                        iData.putExtra("HINMEI", mHinmei);
                        iData.putExtra("RETCODE", 1);
                        setResult(RESULT_OK, iData);
                        finish();

                    } else {
                        dispDebugLog("キー入力戻り", "キャンセル");
                    }
                }
                break;
            default:
                dispDebugLog("onActivityResult:", "default:" + requestCode);
                break;
        }

    }

    private void dispInpHinban() {
        //品番入力(マニュアル)
        Intent intent = new Intent(this, InputHinbanActivity.class);
        startActivityForResult(intent, 201);
    }

    private void dispZxing() {
        //ZXing起動
        Intent intent = new Intent(this, ZxingActivity.class);
        startActivityForResult(intent, 200);
    }

    /**
     * Started without a request code, so nothing comes back to onActivityResult and the scan
     * screen stays underneath.
     */
    private void dispErr() {

        Intent intent = new Intent(this, ErrActivity.class);
        intent.putExtra("ERRMSG", "マスタに存在しない品番です!");
        startActivity(intent);
    }

    private boolean existHinban(String pScanData) {
        //スキャンされた品番がマスタに存在するか確認
        mHinban = "";
        mHinmei = "";
        // データベースを開く
        DatabaseHelper helper = new DatabaseHelper(this);
        // The finally block below closes the database even when the query throws.
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // クエリを登録する
            String selectSql = "SELECT hinban,hinname FROM mst" +
                    " WHERE hinban = ?";
            // クエリの実行
            Cursor cursor = db.rawQuery(selectSql, new String[]{String.valueOf(pScanData)});


            // If several rows match, the last row read wins; with no rows, both fields stay empty.
            while (cursor.moveToNext()) {
                int idx1 = cursor.getColumnIndex("hinban");
                int idx2 = cursor.getColumnIndex("hinname");
                mHinban = cursor.getString(idx1);
                mHinmei = cursor.getString(idx2);
                dispDebugLog("DB読み込み 品番", mHinban);
                dispDebugLog("DB読み込み 品名", mHinmei);
            }
            cursor.close();

        } finally {
            // データベースオブジェクトの解放
            db.close();
        }

        // For example, a code with no mst row leaves mHinban as "" and returns false, while a
        // match sets it to the stored hinban and returns true.
        if (mHinban.equals("")) {
            return false;
        } else {
            return true;
        }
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
