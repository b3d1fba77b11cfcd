/*
 * Starts the ZXing barcode scanner through IntentIntegrator as soon as it is created, then relays
 * its answer. A scan is returned as SCANDATA with RESULT_OK; anything else is returned as
 * RESULT_CANCELED, and the activity finishes in every case.
 */
package jp.norroza.printlabelv1ftp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class ZxingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing);

        startZxing();


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        dispDebugLog("ZxingActivity:","onActivityResult入った");
        // parseActivityResult returns null when the result did not come from the integrator's
        // request; that case is treated as a cancel.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (scanResult == null) {
            dispDebugLog("ZxingActivity:","onActivityResult Weird");
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return;
        }
        final String result = scanResult.getContents();
        // Null contents means the scanner closed without reading a code.
        if (result == null) {
            // キャンセル時
            dispDebugLog("CZxingActivity:","onActivityResult Cancelled ");
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else {
            dispDebugLog("ZxingActivity:","onActivityResult Scanned! " + result);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("SCANDATA", result);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    private void startZxing(){
        final IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setPrompt("画面の読取範囲内に写すとスキャンします");
        // initiateScan launches the scanner for a result, which arrives later in onActivityResult.
        integrator.initiateScan();

    }
    private void dispDebugLog(String sTag,String sMsg){
        Log.d(sTag,sMsg);
    }
}
