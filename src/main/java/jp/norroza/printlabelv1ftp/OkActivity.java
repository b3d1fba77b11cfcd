/*
 * Success counterpart of the error screen: shows the MSG extra, gives a short vibration and one
 * tone, and returns RESULT_OK with an empty MSG when its button is pressed; Back is disabled, so
 * the button is the only exit.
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

public class OkActivity extends AppCompatActivity {
	/**
	 * Released in onDestroy; null if creation in bzrOkOn failed.
	 */
	private ToneGenerator toneGenerator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ok);
		dispMsg();
		setLisners();
		vibOn();
		bzrOkOn();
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
		findViewById(R.id.button9101).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 関係なくメイン画面に戻すためのIntent作成
				Intent intent = new Intent();
				// 戻り値（メッセージ）のセット（空文字固定）
				intent.putExtra("MSG", "");
				// 結果コードとIntentのセット
				setResult(RESULT_OK, intent);
				// 自身終了
				finish();
			}
		});
	}

	private void dispMsg(){
		// 呼び出し元画面からメッセージをもらう
		Intent intent = getIntent();
		String wkMsg = intent.getStringExtra("MSG");
		((TextView)OkActivity.this.findViewById(R.id.textView9101)).setText(wkMsg);
	}

	private void vibOn(){
		try {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			if (vibrator.hasVibrator()) {
				// Only 50 ms, a brief tap compared with the 2500 ms error vibration.
				vibrator.vibrate(50);
			}
		} catch (Exception e) {
			// 特になにもしない
		}
	}

	private void bzrOkOn(){
		try {
			// One 200 ms DTMF tone at full volume; any audio failure is swallowed so the message
			// still shows.
			toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, ToneGenerator.MAX_VOLUME);
			// 200ms鳴らす
			toneGenerator.startTone(ToneGenerator.TONE_DTMF_S, 200);
		} catch (Exception ignored) {
			// 特になにもしない
		}
	}
}
