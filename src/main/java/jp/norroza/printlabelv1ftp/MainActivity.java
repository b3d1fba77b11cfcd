/*
 * Runs the home screen, which holds five FTP connection settings (host, port, user, password,
 * remote path) in fields. onCreate first makes sure the app's external files folder exists, then
 * loads the settings from a private file, then wires the buttons, so every button sends the loaded
 * values. The settings and label printing screens receive the values as extras; only the settings
 * screen reports back, through request code 100, and accepted values overwrite the fields and are
 * saved again. Other buttons open the master import screen, close the app, or open web pages in a
 * browser.
 */
package jp.norroza.printlabelv1ftp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class MainActivity extends AppCompatActivity {

	// 通信用
	String mHost = "192.168.1.1";
	/**
	 * Starting values for the five settings; readSettings resets to these same literals when the
	 * file is missing or malformed, so a change here must be repeated there.
	 */
	int mPort = 21;
	String mUser = "guest";
	String mPass = "guest";
	String mRemotePath = "/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mkOutCommDir();//通信用フォルダ作成
		readSettings();
		setListeners();
	}

	// ハードウェアの「戻る」キーを無効化
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch(requestCode) {
			case 100:
				if(resultCode == RESULT_OK) {
					// RETCODE false means the settings screen was left without accepting, so the
					// current values are kept.
					if(intent.getBooleanExtra("RETCODE",false)){
						// OKの場合→値（受け取ったら更新）
						mHost = intent.getStringExtra("IPADR");
						// Port falls back to 21 if the extra is absent.
						mPort = intent.getIntExtra("PORT", 21);
						mUser = intent.getStringExtra("UID");
						mPass = intent.getStringExtra("UPW");
						mRemotePath = intent.getStringExtra("DIR");
						dispDebug("IP=>",mHost);
						dispDebug("PORT=>",mPort+"");
						dispDebug("ID=>",mUser);
						dispDebug("PW=>","****");
						dispDebug("DIR=>",mRemotePath);
						// Saving right away means the next launch's readSettings picks up these
						// values.
						writeSettings();
					}
				}
				break;
			default:
				dispDebug("Main", ":onActivityResult default:" + requestCode);
				break;
		}
	}

	private void setListeners(){
		//ボタンのイベントリスナーをセット
		Button button001 = findViewById(R.id.button001);
		Button button002 = findViewById(R.id.button002);
		Button button003 = findViewById(R.id.button003);
		Button button004 = findViewById(R.id.button004);
		Button button005 = findViewById(R.id.button005);
		Button button006 = findViewById(R.id.button006);
		Button button007 = findViewById(R.id.button007);
		// 印刷エリア
		button001.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dispPrintLabelControl();
			}
		});
		// 品目ファイル 取込確認
		button002.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dispMstImport();
			}
		});
		// 設定
		button003.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dispSettings();
			}
		});
		// 終了
		button004.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Apache Commons Net
		button007.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dispApacheCommonsNetHp();
			}
		});
		// ZXING
		button005.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dispZxingHp();
			}
		});
		// メーカーホームページ
		button006.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dispNorroZaHp();
			}
		});
	}

	private void dispSettings(){
		Intent intent = new Intent(this,SettingsActivity.class);
		intent.putExtra("IPADR",mHost);
		intent.putExtra("PORT",mPort);
		intent.putExtra("UID",mUser);
		intent.putExtra("UPW",mPass);
		intent.putExtra("DIR",mRemotePath);
		// Request code 100 is the one onActivityResult handles.
		startActivityForResult(intent, 100);
	}
	private void dispMstImport(){
		Intent intent = new Intent(this, MstImportActivity.class);
		startActivity(intent);
	}
	private void dispNorroZaHp(){
		Uri uri = Uri.parse("https://www.vendor.example/");
		// インテント作成
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	private void dispApacheCommonsNetHp(){
		Uri uri = Uri.parse("https://commons.apache.org/proper/commons-net/download_net.cgi");
		// インテント作成
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	private void dispZxingHp(){
		Uri uri = Uri.parse("https://github.com/zxing");
		// インテント作成
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}
	private void dispPrintLabelControl(){
		Intent intent = new Intent(this,PrintLabelScreenControlActivity.class);
		intent.putExtra("IPADR",mHost);
		intent.putExtra("PORT",mPort);
		intent.putExtra("UID",mUser);
		intent.putExtra("UPW",mPass);
		intent.putExtra("DIR",mRemotePath);
		// Started without a result, so nothing the print screen does changes these fields.
		startActivity(intent);
	}

	private void mkOutCommDir(){
		// アプリ固有の外部ファイルフォルダを作成する。
		// 新規ファイルを生成し、直ぐ削除する
		File file = new File(this.getExternalFilesDir(null),"setdat.bin");//dirとファイル名->フルpathにしてくれる
		// Writing and deleting a dummy file makes sure the folder returned by getExternalFilesDir
		// exists, and the import screen reads its CSV from that same folder; a write failure is
		// only printed.
		try{
			// ファイル出力ストリーム
			FileOutputStream out = new FileOutputStream(file,false);
			// ライター
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(out, StandardCharsets.UTF_8));
			// 書き出し
			writer.write("data");
			writer.flush();// バッファクリア
			writer.close();
			// 生成したファイル削除
			file.delete();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private void readSettings(){
		dispDebug("readFtpSettings","IN");
		try {
			// A missing file raises FileNotFoundException, an IOException, which drops to the
			// default values below.
			FileInputStream in = openFileInput("ftpsettings.dat");
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String lineBuffer;
			int iLoop = 1;
			dispDebug("readFtpSettings","ファイル有り");
			// The line number decides the field: 1 host, 2 port, 3 user, 4 password, 5 remote
			// path; lines past the fifth are read but not stored.
			while( (lineBuffer = reader.readLine()) != null ) {
				// 読み込み処理（パスワード行は伏せる）
				dispDebug("readFtpSettings",iLoop == 4 ? "****" : lineBuffer);
				if (iLoop == 1){
					mHost = lineBuffer;
				}else if (iLoop == 2){
					mPort = Integer.parseInt(lineBuffer);
				}else if (iLoop == 3){
					mUser = lineBuffer;
				}else if (iLoop == 4){
					mPass = lineBuffer;
				}else if (iLoop == 5){
					mRemotePath = lineBuffer;
				}
				iLoop ++;
			}// END WHILE
			reader.close();
			// iLoop starts at 1 and rises once per line, so exactly five lines leave it at 6; a
			// four-line file gives 5 and a six-line file 7, and both reset every field to the
			// defaults even though some were already overwritten.
			if (iLoop != 6){
				// 5レコードでない場合は初期値に戻す
				dispDebug("readFtpSettings","ファイル有り5レコードでない:"+iLoop);
				mHost = "192.168.1.1";
				mPort = 21 ;
				mUser = "guest";
				mPass = "guest";
				mRemotePath = "/";
			}
		} catch (IOException e) {
			dispDebug("readFtpSettings","IOException");
			dispDebug("readFtpSettings","ファイルなし");
			mHost = "192.168.1.1";
			mPort = 21 ;
			mUser = "guest";
			mPass = "guest";
			mRemotePath = "/";
		}
		dispDebug("readFtpSettings","OUT");
	}
	private void writeSettings(){
		// One value per line in the order readSettings expects, so the next read sees exactly five
		// lines and iLoop reaches 6.
		String wkRecord1 = mHost+"\n";
		String wkRecord2 = mPort+"\n";
		String wkRecord3 = mUser+"\n";
		String wkRecord4 = mPass+"\n";
		String wkRecord5 = mRemotePath+"\n";
		// 設定ファイルへ書き込み
		try{
			// MODE_PRIVATE replaces the previous file contents rather than appending.
			FileOutputStream out = openFileOutput("ftpsettings.dat", MODE_PRIVATE);
			out.write(wkRecord1.getBytes());
			out.write(wkRecord2.getBytes());
			out.write(wkRecord3.getBytes());
			out.write(wkRecord4.getBytes());
			out.write(wkRecord5.getBytes());
			out.close();
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	private void dispDebug(String sTitle,String sMsg){
		// All debug output goes through Log.d with the first argument as the tag.
		Log.d(sTitle, sMsg);
	}

	private void dispTest(){
	}

}
