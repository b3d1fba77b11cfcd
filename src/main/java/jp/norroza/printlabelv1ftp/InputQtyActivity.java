/*
 * Reads a quantity for the product passed in, writes it to printdata.txt and runs the upload, then
 * routes by request code. Request 100 is the upload: success opens the OK screen (200), and
 * failure opens the resend screen (300) with the error message. Finishing the OK screen ends this
 * screen. On the resend screen, RETCODE 1 calls sendPrintData again and anything else ends this
 * screen. The fields come from the starting intent in dispHinban, and mQty is set by checkQty
 * right before each send.
 */
package jp.norroza.printlabelv1ftp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the quantity for HINBAN, writes printdata.txt and sends it with SendFtpActivity using the
 * FTP extras it was given. A failed send can be resent or stopped on ReSendActivity.
 */
public class InputQtyActivity extends AppCompatActivity {
    /**
     * Filled from the starting intent's HINBAN and HINMEI in onCreate, and written into
     * printdata.txt.
     */
    String mHinban = "";
    String mHinmei = "";
    /**
     * Set by checkQty on every successful parse, even when the value is below 1.
     */
    int mQty = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_qty);

        dispHinban();
        setLisners();
    }

    private void setLisners() {
        Button btn1= findViewById(R.id.button1301);
        Button btn2= findViewById(R.id.button1302);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText etQty = findViewById(R.id.editText1301);
                if (checkQty(etQty.getText().toString())) {
                    // The upload only starts once the quantity has passed the check.
                    sendPrintData();
                } else {
                    // The NG screen is started without a result, so this screen stays open for
                    // another entry.
                    dispNg("数量は1以上の整数を入力してください");
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller receives a cancel.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: // FTP送信
                // Any other result code for the upload does nothing, leaving this screen open.
                if (resultCode == RESULT_OK) {
                    if (data.getBooleanExtra("RET", false)) {
                        dispOk("ラベルデータを送信しました!");
                    } else {
                        // The failure message from the upload is passed on to be shown on the
                        // resend screen.
                        dispReSend(data.getStringExtra("ERRMSG"));
                    }
                }
                break;
            case 200: // OK画面→スキャンへ戻る
                finish();
                break;
            case 300: // 再送信確認
                // A missing RETCODE defaults to -1 and counts as stop.
                if (resultCode == RESULT_OK && data.getIntExtra("RETCODE", -1) == 1) {
                    sendPrintData();
                } else {
                    finish();
                }
                break;
            default:
                dispDebugLog("onActivityResult:", "default:" + requestCode);
                break;
        }
    }

    private boolean checkQty(String sQty) {
        try {
            // "", "abc", "1.5" and values beyond the int range, such as "99999999999", all throw
            // and are refused.
            mQty = Integer.parseInt(sQty);
        } catch (NumberFormatException e) {
            return false;
        }
        // "0" parses but is refused; "12" gives mQty 12 and true.
        return mQty >= 1;
    }

    /**
     * printdata.txt is one Shift-JIS line "HINBAN,HINMEI,quantity"; SendFtpActivity deletes it
     * after each try, so it is written again before every send.
     */
    private void sendPrintData() {
        // A write failure is only printed; the upload screen is still started.
        try {
            FileOutputStream out = openFileOutput("printdata.txt", MODE_PRIVATE);
            // With HINBAN A001, HINMEI as given and quantity 12, the bytes are "A001,<HINMEI>,12".
            out.write((mHinban + "," + mHinmei + "," + mQty).getBytes("Shift-JIS"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, SendFtpActivity.class);
        // IPADR, PORT, UID, UPW, DIRを受け取ったまま渡す
        intent.putExtras(getIntent());
        // Every extra of the starting intent is copied, including HINBAN and HINMEI, not just the
        // FTP settings.
        startActivityForResult(intent, 100);
    }

    /**
     * Request 200 makes finishing the OK screen also end this screen.
     */
    private void dispOk(String msg) {
        Intent intent = new Intent(this, OkActivity.class);
        intent.putExtra("MSG", msg);
        startActivityForResult(intent, 200);
    }

    /**
     * Request 300 routes the resend or stop choice back to onActivityResult.
     */
    private void dispReSend(String msg) {
        Intent intent = new Intent(this, ReSendActivity.class);
        intent.putExtra("MSG", msg);
        startActivityForResult(intent, 300);
    }

    private void dispNg(String msg) {
        Intent intent = new Intent(this, NgActivity.class);
        intent.putExtra("MSG", msg);
        startActivity(intent);
    }

    /**
     * Runs before setLisners in onCreate, so the fields hold the product before any button can be
     * pressed.
     */
    private void dispHinban() {
        Intent intent = getIntent();
        mHinban = intent.getStringExtra("HINBAN");
        mHinmei = intent.getStringExtra("HINMEI");
        ((TextView) findViewById(R.id.textView1301)).setText(mHinban);
        ((TextView) findViewById(R.id.textView1302)).setText(mHinmei);
    }

    /**
     * Back is ignored so the screen can only be left through its buttons or after a send.
     */
    @Override
    public void onBackPressed() {
        //指定なしの為ボタン押下でも何も動作しない。
    }
    /**
     * Writes STR2 under the tag STR1 at debug level.
     */
    private void dispDebugLog(String STR1, String STR2) {
        //Debug用ログ出力
        Log.d(STR1, STR2);
    }
}
