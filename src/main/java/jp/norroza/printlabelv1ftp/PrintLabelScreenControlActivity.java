/*
 * Runs the label-printing loop between two screens. onCreate reads the connection settings passed
 * in by the caller once, then opens the barcode scan screen. When the scan screen returns a part
 * number and name, the quantity screen opens with those values plus the settings. Whatever the
 * quantity screen returns, the part fields are cleared and the scan screen opens again. The loop
 * ends only when the scan screen reports RETCODE -1, which finishes this activity. The connection
 * fields are reused on every pass, while the part fields hold only the current item.
 */
package jp.norroza.printlabelv1ftp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class PrintLabelScreenControlActivity extends AppCompatActivity {

    String mHinban = "";
    String mHinmei = "";
    String mHost = "";
    int mPort = 0;
    String mUser = "";
    String mPass = "";
    String mRemotePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_label_screen_control);

        //初回 Intentからデータ取得
        getFtpInfo();

        //最初にバーコードスキャン画面起動
        dispScanHinban();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dispDebugLog("INTENT戻り", "?");
        switch (requestCode) {
            case 101: // バーコードスキャン画面
                dispDebugLog("PrintLabelScreenControlActivity　INTENT戻り", "101");
                if (resultCode == RESULT_OK) {
                    // -1 is also the default here, so a result with no RETCODE extra ends the loop
                    // just like the menu button.
                    int intCheckFlg = data.getIntExtra("RETCODE", -1);
                    if (intCheckFlg == -1) {
                        dispDebugLog("INTENT戻り", "メニュー");
                        finish();
                    } else {
                        mHinban = data.getStringExtra("HINBAN");
                        mHinmei = data.getStringExtra("HINMEI");
                        dispDebugLog("INTENT戻り", mHinban);
                        dispDebugLog("INTENT戻り", mHinmei);
                        dispInpQty();
                    }
                }
                break;
            // Any result code from the quantity screen lands here, cancel included, so every pass
            // returns to scanning.
            case 102: // 数量入力画面
                dispDebugLog("PrintLabelScreenControlActivity　INTENT戻り", "102");
                // Cleared before rescanning so a stale part number cannot carry into the next
                // pass.
                mHinban = "";
                mHinmei = "";
                dispScanHinban();


                break;
            default:
                dispDebugLog("Main", ":onActivityResult default:" + String.valueOf(requestCode));
                break;
        }

    }

    private void dispInpQty() {
        Intent intent = new Intent(this, InputQtyActivity.class);
        intent.putExtra("HINBAN", mHinban); // HINBAN
        intent.putExtra("HINMEI", mHinmei); // HINMEI
        intent.putExtra("IPADR", mHost); // IPADR
        intent.putExtra("PORT", mPort); // PORT
        intent.putExtra("UID", mUser); // UID
        intent.putExtra("UPW", mPass); // UPW
        intent.putExtra("DIR", mRemotePath); // DIR
        startActivityForResult(intent, 102);

    }

    private void dispScanHinban() {
        Intent intent = new Intent(this, ScanHinbanActivity.class);
        startActivityForResult(intent, 101);
    }

    /**
     * Swallowing Back means the loop can only be left through the scan screen's RETCODE -1.
     */
    @Override
    public void onBackPressed() {
        //指定なしの為ボタン押下でも何も動作しない。
    }

    private void getFtpInfo() {
        //Intent遷移元から情報を取得する

        Intent intent = getIntent();
        mHost = intent.getStringExtra("IPADR");
        // 211 is used only when the caller supplied no PORT extra.
        mPort = intent.getIntExtra("PORT", 211);
        mUser = intent.getStringExtra("UID");
        mPass = intent.getStringExtra("UPW");
        mRemotePath = intent.getStringExtra("DIR");
        dispDebugLog("IP:", mHost);
        dispDebugLog("PORT", ":" + mPort);
        dispDebugLog("ID:", mUser);
        // The real password is not written to the log; only a mask is printed.
        dispDebugLog("PW:", "****");
        dispDebugLog("DIR:", mRemotePath);
    }

    private void dispDebugLog(String STR1, String STR2) {
        //Debug用ログ出力
        Log.d(STR1, STR2);
    }
}
