/*
 * Uploads a local print-data file to an FTP server, then reports the outcome to the activity that
 * started this one. onCreate first copies the connection settings from the launching Intent into
 * fields, because uploadFTP reads them. It then starts a blinking status text and runs the upload
 * synchronously on the main thread. uploadFTP always ends by deleting the local file, returning
 * RET and ERRMSG through the result Intent, and finishing the activity.
 */
package jp.norroza.printlabelv1ftp;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class SendFtpActivity extends AppCompatActivity {
    /**
     * Connection settings. getIFtpSetting fills these from the launching Intent and uploadFTP
     * reads them, so they hold whatever the caller passed, including null when an extra is
     * missing.
     */
    String mHost = "";
    int mPort = 0;
    String mUser = "";
    String mPass = "";
    String mRemotePath = "";
    /**
     * mErrMsg and mRet are handed back as ERRMSG and RET; mRet becomes true only after storeFile
     * has succeeded.
     */
    String mErrMsg = "";
    boolean mRet = false;
    FTPClient mFtpCli;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_ftp);

        getIFtpSetting();
        dispSendNow();

        // The whole upload runs here inside onCreate, and uploadFTP always calls finish, so the
        // activity closes as soon as the attempt ends.
        upFTP();

    }
    /**
     * Connects, checks the greeting, logs in, switches to ASCII passive mode, changes to
     * mRemotePath and stores the file. Each failure is mapped to a message in the catch blocks.
     * The caller gets RESULT_OK whether or not the upload worked, so it must check RET.
     */
    private void uploadFTP(FTPFile targetFile) {
        // メインスレッドでの通信を許可する
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll lifts the main-thread network check; otherwise connect would throw
        // NetworkOnMainThreadException, which would land in the generic Exception catch.
        StrictMode.setThreadPolicy(policy);

        try {
            mFtpCli = new FTPClient();

            // タイムアウトを設定する
            mFtpCli.setDefaultTimeout(60 * 1000);
            // 60 * 1000 = 60000 ms. The default timeout applies to sockets opened afterwards, and
            // the connect timeout bounds the TCP connect.
            mFtpCli.setConnectTimeout(60 * 1000);

            // FTPに接続する
            mFtpCli.connect(mHost, mPort);

            // 接続結果を確認する
            if (!FTPReply.isPositiveCompletion(mFtpCli.getReplyCode())) {
                throw new Exception("FTP接続エラー Code=" + mFtpCli.getReplyCode());
            }

            // ソケットタイムアウトを設定する
            mFtpCli.setSoTimeout(60 * 1000);

            // ログインする
            if (!mFtpCli.login(mUser, mPass)) {
                throw new Exception("FTP認証エラー Code=" + mFtpCli.getReplyCode());
            }

            // ファイルの種類を指定する
            mFtpCli.setFileType(FTP.ASCII_FILE_TYPE);
            // ASCII type lets line endings be converted in transit. Passive mode makes the client
            // open the data connection to the server.
            mFtpCli.enterLocalPassiveMode();


            // データ送信タイムアウトを設定する
            mFtpCli.setDataTimeout(60 * 1000);

            // ディレクトリを変更する
            if (!mFtpCli.changeWorkingDirectory(mRemotePath)) {
                throw new Exception("ディレクトリー移動エラー " + mRemotePath + " Code=" + mFtpCli.getReplyCode());
            }

            // ファイルを送信する
            try (FileInputStream inputFile = openFileInput(targetFile.getName())) {
                // The remote name is "p" plus 14 timestamp digits plus ".dat", so two uploads
                // within the same second get the same name.
                String outF  = "p" +  getNowDate() + ".dat";
                if (!mFtpCli.storeFile(outF, inputFile)) {
                    throw new IOException("ファイル送信エラー Code=" + mFtpCli.getReplyCode());
                }
            }

            dispDebug("送信しました。", "");
            // 戻り値をセットする
            mRet = true;
        } catch (NumberFormatException e) {
            dispDebug("Port異常", "");
            mErrMsg = "Port異常";
        } catch (FileNotFoundException e) {
            // FileNotFoundException, SocketException and SocketTimeoutException are all
            // IOException subclasses, so they must be caught before IOException to get their own
            // messages.
            dispDebug("送信ファイルがありません", "");
            mErrMsg = "送信ファイルがありません";
        } catch (SocketException e) {
            dispDebug("中断されました", "");
            mErrMsg = "中断されました";
        }catch (SocketTimeoutException e) {
            dispDebug("タイムアウトが発生しました", "");
            mErrMsg = "タイムアウトが発生しました";
        } catch (IOException e) {
            dispDebug("ファイル送信に失敗しました", "");
            mErrMsg = "ファイル送信に失敗しました";
        } catch (Exception e) {
            dispDebug("例外エラー", "");
            mErrMsg = "ログインエラー";
        } finally {
            dispDebug("finally","");
            // disconnect runs only on a live connection, and any error while disconnecting is
            // ignored so the result is still returned.
            if (mFtpCli.isConnected()) {
                dispDebug("finally","FTP切断");
                try {
                    mFtpCli.disconnect();
                } catch (IOException e) {
                }
            }
            // The local file is removed after every attempt, including failed ones, so its data is
            // not kept for a retry.
            this.deleteFile("printdata.txt");
            Intent resultIntent = new Intent();
            resultIntent.putExtra("RET", mRet);
            resultIntent.putExtra("ERRMSG", mErrMsg);
            setResult(RESULT_OK, resultIntent);
            finish();

        }


    }

    /**
     * Left empty so Back cannot interrupt the upload or leave without a result.
     */
    @Override
    public void onBackPressed() {

    }
    /**
     * The FTPFile only carries the local file name that uploadFTP opens.
     */
    private void upFTP(){
        FTPFile f = new FTPFile();
        f.setName("printdata.txt");
        uploadFTP(f);
    }

    /**
     * 現在時刻を取得する。
     * @return yyyyMMddHHmmss形式の現在時刻
     */
    private String getNowDate(){
        // yyyyMMddHHmmss yields 14 digits in the device's default time zone.
        final DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        final Date date = new Date(System.currentTimeMillis());
        return df.format(date);
    }
    private void getIFtpSetting() {
        Intent intent = getIntent();
        mHost = intent.getStringExtra("IPADR");
        // Port 211 is used when the caller passes no PORT extra.
        mPort = intent.getIntExtra("PORT",211);
        mUser = intent.getStringExtra("UID");
        mPass = intent.getStringExtra("UPW");
        mRemotePath = intent.getStringExtra("DIR");
        dispDebug("IP:",mHost);
        dispDebug("PORT",":" + mPort);
        dispDebug("ID:",mUser);
        // The password is logged masked; the other settings are logged as given.
        dispDebug("PW:","****");
        dispDebug("DIR:",mRemotePath);
    }

    private void dispSendNow(){
        TextView tv = findViewById(R.id.textViewSendFtp1);
        // Fades in over 1000 ms after a 500 ms offset, then reverses back and forth indefinitely.
        blinkText(tv,1000,500);
    }
    private void blinkText(TextView textView, long duration, long delay) {
        Animation anim = new AlphaAnimation(0f, 1.0f); //0.0から1.0に変化させるアニメーション
        anim.setDuration(duration);                    //アニメーションの時間
        anim.setStartOffset(delay);                    //アニメーションのポーズ
        anim.setRepeatMode(Animation.REVERSE);         //0.0から1.0へ→1.0から0.0へ変化
        anim.setRepeatCount(Animation.INFINITE);       //無限ループ
        textView.startAnimation(anim);
    }
    private void dispDebug(String tag, String s){
        Log.d(tag,s);
    }

}
