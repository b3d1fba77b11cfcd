/*
 * Lets the user edit FTP connection settings and returns them to the caller. onCreate loads the
 * values from the launching Intent into fields, shows them in five EditTexts, and wires an OK and
 * a Cancel button. OK returns RETCODE true plus all settings, but only after checkData passes.
 * Cancel returns RETCODE false without settings. Both buttons use RESULT_OK, so callers tell them
 * apart by RETCODE. Validation errors are shown by starting NgActivity with MSG while this screen
 * stays open.
 */
package jp.norroza.printlabelv1ftp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {
    /**
     * These fields start as the incoming values and are overwritten only by checkData once every
     * check passes.
     */
    String mHost = "";
    int mPort = 0;
    String mUser = "";
    String mPass = "";
    String mRemotePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getIntentValus();
        dispData();
        // The order matters: fields must be loaded before dispData copies them into the views, and
        // listeners come last.
        setLisners();

    }
    private void  setLisners() {
        Button btn1 = findViewById(R.id.buttonSettings01);
        Button btn2 = findViewById(R.id.buttonSettings02);
        // OK: the result is set and the activity finished only when checkData succeeds; otherwise
        // the screen stays and NgActivity shows the reason.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData() == true){
                    Intent resultIntent = new Intent();
                    setResult(RESULT_OK, resultIntent);
                    resultIntent.putExtra("RETCODE", true);
                    resultIntent.putExtra("IPADR", mHost);
                    resultIntent.putExtra("PORT", mPort);
                    resultIntent.putExtra("UID", mUser);
                    resultIntent.putExtra("UPW", mPass);
                    resultIntent.putExtra("DIR", mRemotePath);
                    finish();
                }
            }
        });
        // Cancel returns RETCODE false and leaves out every setting.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                setResult(RESULT_OK, resultIntent);
                resultIntent.putExtra("RETCODE", false);
                finish();
            }
        });
    }

    /**
     * Back is disabled so the screen can only close through one of the two buttons, which always
     * set a result.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message appears. The
     * password may be empty. For example, port "70000" passes intCheck, fails rangeCheck and gets
     * the range message.
     */
    private boolean checkData(){
        EditText etIp = findViewById(R.id.editTextSetting01);
        EditText etPort = findViewById(R.id.editTextSetting02);
        EditText etId = findViewById(R.id.editTextSetting03);
        EditText etPw = findViewById(R.id.editTextSetting04);
        EditText etDir = findViewById(R.id.editTextSetting05);

        String sIPadr = etIp.getText().toString();
        String sPort = etPort.getText().toString();
        String sId = etId.getText().toString();
        String sPw = etPw.getText().toString();
        String sDir = etDir.getText().toString();

        if (sIPadr.equals("")){
            dispErrMsg("IPアドレス未入力");
            return false;
        }
        if (sPort.equals("")){
            dispErrMsg("ポート番号未入力");
            return false;
        }
        if (sId.equals("")){
            dispErrMsg("ユーザID未入力");
            return false;
        }
        if (sDir.equals("")){
            dispErrMsg("ディレクトリ未入力");
            return false;
        }
        // intCheck must run first because rangeCheck calls parseInt unguarded; "abc" would throw
        // there.
        if (intCheck(sPort)==false){
            dispErrMsg("ポート番号数値外");
            return false;
        }else{
            if(rangeCheck(sPort) == false){
                dispErrMsg("ポート番号範囲外[1～65000]");
                return false;
            }
        }

        // Fields are updated only here, after all checks pass, so a rejected entry leaves the
        // earlier values intact.
        this.mHost = sIPadr;
        this.mPort = Integer.parseInt(sPort);
        this.mUser = sId;
        this.mPass = sPw;
        this.mRemotePath = sDir;
        return true;
    }
    private void dispErrMsg(String erText){
        Intent intent= new Intent(SettingsActivity.this , NgActivity.class);
        intent.putExtra("MSG", erText);
        startActivity(intent);
    }
    /**
     * Inclusive bounds: 1 and 65000 pass, while 0 and 65001 fail.
     */
    private boolean rangeCheck(String str){
        int num = Integer.parseInt(str);
        if (num >= 1 && num <= 65000) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * parseInt accepts a leading sign, so "-5" passes here and is rejected by rangeCheck; " 21"
     * with a space fails here.
     */
    private boolean intCheck(String str){
        boolean ret = true;
        try {
            Integer.parseInt(str);
        }catch (Exception e) {
            ret= false;
        }
        return ret;
    }

    private void dispData(){
        EditText etIp = findViewById(R.id.editTextSetting01);
        EditText etPort = findViewById(R.id.editTextSetting02);
        EditText etId = findViewById(R.id.editTextSetting03);
        EditText etPw = findViewById(R.id.editTextSetting04);
        EditText etDir = findViewById(R.id.editTextSetting05);

        etIp.setText(mHost);
        // The int is turned into text, so the default of 200 appears as "200".
        etPort.setText(mPort + "");
        etId.setText(mUser);
        etPw.setText(mPass);
        etDir.setText(mRemotePath);

    }

    private void getIntentValus() {
        Intent intent = getIntent();
        mHost = intent.getStringExtra("IPADR");
        // Port 200 is used when the caller passes no PORT extra.
        mPort = intent.getIntExtra("PORT",200);
        mUser = intent.getStringExtra("UID");
        mPass = intent.getStringExtra("UPW");
        mRemotePath = intent.getStringExtra("DIR");

        dispDenug("SettingsActivity=>","getIntentValus");
        dispDenug("IP=>",mHost);
        dispDenug("PORT=>",mPort + "");
        dispDenug("ID=>",mUser);
        dispDenug("PW=>","****");
        dispDenug("DIR=>",mRemotePath);

    }
    private void dispDenug(String stag,String smsg){
        Log.d(stag,smsg);
    }
}
