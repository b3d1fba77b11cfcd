/*
 * Imports the item master from hinmoku.csv in the app's external files folder, read as Shift-JIS,
 * as soon as the screen opens, while a label blinks. Each line must be "item number,name"; valid
 * pairs go into two parallel lists at the same index and every problem becomes a line-numbered
 * message. Any error writes an error file and shows the error screen; otherwise the whole mst
 * table is replaced in one transaction and the success screen is shown. Both result screens are
 * started for a result, and their RESULT_OK closes this screen as well.
 */
package jp.norroza.printlabelv1ftp;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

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
import java.util.ArrayList;

public class MstImportActivity extends AppCompatActivity {

	/**
	 * mAryHinban and mAryName grow together, so index i in one matches index i in the other when
	 * writeDb builds its inserts.
	 */
	ArrayList<String> mAryHinban = new ArrayList<>();
	ArrayList<String> mAryName = new ArrayList<>();
	/**
	 * Any entry here aborts the whole import; nothing is written to the database.
	 */
	ArrayList<String> mAryErr = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mst_import);
		dispImportNow();
		file2db();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			// 200 comes from the error screen and 300 from the success screen; both return
			// RESULT_OK from their button, so either path closes this screen too.
			case 200:
			case 300:
				if(resultCode == RESULT_OK) {
					finish();
				}
				break;
			default:
				dispDebugLog("マスタ更新", ":onActivityResult default:"+requestCode);
				break;
		}
	}

	// ハードウェアの「戻る」キーを無効化
	@Override
	public void onBackPressed() {
	}

	private void file2db(){
		File fileRead = new File(this.getExternalFilesDir(null),"hinmoku.csv" );

		dispDebugLog("読取データ",this.getExternalFilesDir(null)+"/hinmoku.csv");
		// ファイルの有無をチェック
		if (fileRead.exists()) {
			try {
				String wkFile = this.getExternalFilesDir(null) + "/hinmoku.csv";
				FileInputStream in = new FileInputStream(wkFile);
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "Shift-JIS"));
				String sLineBuf;
				String[] sData;
				// iCount goes up for every line, blank ones included, so messages give the real
				// line number in the file.
				int iCount = 1;
				while ((sLineBuf = reader.readLine()) != null) {
					if (sLineBuf.equals("")){
						dispDebugLog("読取データ","空文字");
					}else{
						dispDebugLog("読取データ",sLineBuf);
						dispDebugLog("読取データ長",sLineBuf.length()+" ");
						// With limit 0, trailing empty fields are dropped: "A,B" gives 2 parts and
						// ",B" gives 2 with an empty item number, while "A," gives 1 part and
						// "A,B,C" gives 3, both reported as format errors.
						sData = sLineBuf.split(",",0);//limitは0はlastの空欄をカット
						if (sData.length == 2){
							dispDebugLog("読取データ","2項目");
							// 正常の場合
							if (sData[0].equals("")){
								mAryErr.add(iCount+"行目 品番エラー");
								dispDebugLog("品番エラー",iCount+"行目 品番エラー");
							}else if(sData[1].equals("")){
								mAryErr.add(iCount+"行目 品名エラー");
								dispDebugLog("品名エラー",iCount+"行目 品名エラー");
							}else{
								// 品番重複チェック
								if (mAryHinban.indexOf(sData[0]) != -1){
									mAryErr.add(iCount+"行目 品番重複エラー");
									dispDebugLog("番重複エラー",iCount + "行目 番重複エラー");
								}else{
									// エラー無しの場合
									dispDebugLog("番重複エラー",iCount + "行目 ARY追記");
									mAryHinban.add(sData[0]);
									mAryName.add(sData[1]);
								}
							}
						}else{
							dispDebugLog("読取データSPLIT","2項目以外"+sData.length+":");
							mAryErr.add(iCount+"行目 書式エラー");
							dispDebugLog("書式エラー",iCount+"行目 書式エラー");
						}
					}
					iCount ++;
				}// END WHILE
				dispDebugLog("EOF","break"+iCount);
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (mAryErr.size()!=0){
				// エラー有の場合→エラー情報出力
				writeErrInfoFile();
				// エラー画面表示
				dispErrMsg("エラーが有るため中止します。詳しくは、エラー情報ファイルを参照ください。");
			}else if (mAryHinban.size() == 0){
				// No errors but no valid lines, for example a file of blank lines only.
				dispErrMsg("マスタデータが有りません");
			}else{
				// ファイル読取成功→DB書き込み
				dispDebugLog("マスターインポート","成功");
				if (writeDb()){
					dispMsg("マスタ更新完了!");
				}else{
					dispErrMsg("マスタ更新失敗!");
				}
			}
		} else {
			// ファイルレベルのエラーの場合(ファイルなし)
			dispDebugLog("マスターインポート","失敗[ファイルなし]");
			dispErrMsg("マスタファイルが存在しません!");
		}
	}
	private boolean writeDb(){
		DatabaseHelper helper = new DatabaseHelper(this);
		SQLiteDatabase db = helper.getWritableDatabase();
		boolean bTrans = false;
		// DELETE and all inserts share one transaction, so the table is either fully replaced or
		// left as it was.
		db.execSQL("BEGIN TRANSACTION");
		dispDebugLog("writeDb","BEGIN TRANSACTION");
		try{
			db.execSQL("DELETE FROM mst");
			dispDebugLog("writeDb","DELETE FROM mst");
			String qry = "";
            // Single quotes in values are doubled by addSq before being placed inside the quoted
            // SQL literals.
            for (int i = 0; i < mAryHinban.size(); i++) {
                qry = "INSERT INTO mst (hinban,hinname"+")" +
                        "VALUES('" + addSq(mAryHinban.get(i)) + "','" + addSq(mAryName.get(i)) + "')";
                        dispDebugLog("writeDb", qry);
                        db.execSQL(qry);
                    }
			// Reached only when every insert succeeded; any exception leaves it false and causes a
			// rollback.
			bTrans = true;
		}catch (Exception e){
			e.printStackTrace();
		}
		if (bTrans){
			db.execSQL("COMMIT TRANSACTION");
			dispDebugLog("writeDb","COMMIT TRANSACTION");
		}else{
			db.execSQL("ROLLBACK TRANSACTION");
			dispDebugLog("writeDb","ROLLBACK TRANSACTION");
		}
		db.close();
		return bTrans;
	}
	// SQL文字列用に'を''へエスケープする
	private String addSq(String orgstr){
		String c ;
		String str = "";
		// Copies one character at a time, adding an extra quote before each quote: O'K becomes
		// O''K.
		for (int i = 0; i < orgstr.length(); i++) {
			c = orgstr.substring(i,i+1);
			dispDebugLog("addSq c>>", c+" "+i);
			if (c.equals("'")) {
				str = str + c;//'は重ねる
			}
			str = str + c;//そのまま追加
		}

		dispDebugLog("addSq>>", str);
		return str;
	}

    private void writeErrInfoFile(){
		// エラー記録
		File file = new File(this.getExternalFilesDir(null),"エラー.txt");
		// The error file is overwritten each time, one message per line followed by >>>>, in
		// UTF-8.
		try{
			// ファイル出力ストリーム
			FileOutputStream out = new FileOutputStream(file,false);
			// ライター
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(out,StandardCharsets.UTF_8));
			for (int i = 0 ; i < mAryErr.size() ; i ++) {
				writer.write(mAryErr.get(i)+">>>>" );
				//改行
				writer.newLine();
				dispDebugLog("書き込みデータ",mAryErr.get(i));
				// 毎回、フラッシュ(バッファクリア)
				writer.flush();
			}
			// ライターを閉じる
			writer.flush();
			writer.close();
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	private void dispErrMsg(String msg){
		// エラー画面の表示
		// 呼び出し元に値を返したいのでstartActivityForResult()を使う
		Intent intent = new Intent(this,ErrActivity.class);
		intent.putExtra("ERRMSG",msg);
		//startActivityForResult：このActivityからErrActivityへ飛ぶ。requestCodeは200番とする
		startActivityForResult(intent, 200);
	}
	private void dispMsg(String msg){
		// OK画面の表示
		Intent intent = new Intent(this,OkActivity.class);
		intent.putExtra("MSG",msg);
		//startActivityForResult：このActivityからOKActivityへ飛ぶ。requestCodeは300番とする
		dispDebugLog("dispMsg","==>");
		startActivityForResult(intent, 300);
	}
	private void dispImportNow(){
		TextView textLabel;//定義
		// findViewByIdでLayoutから指定したIDを持ったViewを探す
		textLabel = findViewById(R.id.textView201);
		//点滅させてみる
		blinkText(textLabel, 1000, 500);
	}
	private void blinkText(TextView text, long duration, long offset) {
		// Fades from invisible to fully visible over duration ms, starting after offset ms, then
		// reverses without end, so the label pulses until the screen closes.
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(duration); // ミリ秒で、何秒か指定
		anim.setStartOffset(offset); // ミリ秒で、何秒か指定
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		text.startAnimation(anim);
	}
    private void dispDebugLog(String sTitle,String sMsg){
        Log.d(sTitle, sMsg);
    }



}
