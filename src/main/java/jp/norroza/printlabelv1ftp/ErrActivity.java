/*
 * Shows an error message passed in the ERRMSG extra, vibrates and sounds a tone pattern, and stays
 * open until its single button returns RESULT_OK to the caller; Back is disabled, so that button
 * is the only way out.
 */
package jp.norroza.printlabelv1ftp;

import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ErrActivity extends AppCompatActivity {
	/**
	 * Kept as a field so onDestroy can release the generator created in bzrNgOn; it stays null if
	 * construction threw.
	 */
	private ToneGenerator toneGenerator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_err);
		dispErrMsg();
		setLisners();
		vibOn();
		bzrNgOn();
	}
	@Override
	protected void onDestroy() {
		// 鳴らし終えたブザーを解放する
		if (toneGenerator != null) {
			toneGenerator.release();
		}
		super.onDestroy();
	}

	// ハードウェアの「戻る」キーを無効化
	@Override
	public void onBackPressed() {
	}

	private void setLisners(){
		findViewById(R.id.button9001).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 関係なくメイン画面に戻すためのIntent作成
				Intent intent = new Intent();
				// 戻り値（エラーメッセージ）のセット（空文字固定）
				intent.putExtra("ERRMSG", "");
				// 結果コードとIntentのセット
				setResult(RESULT_OK, intent);
				// 自身終了
				finish();
			}
		});
	}

	private void dispErrMsg(){
		// 呼び出し元画面からエラーメッセージをもらう
		Intent intent = getIntent();
		// A null extra leaves the text view empty rather than failing.
		String wkErrMsg = intent.getStringExtra("ERRMSG");
		((TextView)ErrActivity.this.findViewById(R.id.textView9002)).setText(wkErrMsg);
	}

	private void vibOn(){
		try {
			// バイブON
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			if (vibrator.hasVibrator()) {
				// Vibrates for 2500 ms; an exception from the vibrator service is caught below so
				// the screen still appears.
				vibrator.vibrate(2500);
			}
		} catch (Exception e) {
		}
	}

	private void bzrNgOn(){
		try {
			// ブザーON
			toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, ToneGenerator.MAX_VOLUME);
			// The five calls alternate two DTMF tones at full volume on the DTMF stream, each with
			// a 500 ms duration; any failure is ignored.
			toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, 500);
			toneGenerator.startTone(ToneGenerator.TONE_DTMF_S, 500);
			toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, 500);
			toneGenerator.startTone(ToneGenerator.TONE_DTMF_S, 500);
			toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, 500);
		} catch (Exception ignored) {
			// 特になにもしない
		}
	}
}
