/*
 * Shows an error message passed in as the MSG extra and alerts the user with a 2.5-second
 * vibration and a run of tones. It then waits for one of two buttons. The first button returns
 * RETCODE 1 and the second returns RETCODE -1, both under RESULT_OK, so the caller can tell them
 * apart only by that extra. Back is ignored, so the screen can be left only through a button. The
 * tone generator is kept in a field so that onDestroy can release it.
 */
package jp.norroza.printlabelv1ftp;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ReSendActivity extends AppCompatActivity {
    private ToneGenerator toneGenerator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_send);

        // The message and listeners are set up before the alerts run, so the screen is ready while
        // it vibrates and beeps.
        dispMsg();
        setLisners();
        vibOn();
        bzrNgOn();
    }
    @Override
    protected void onDestroy() {
        // 鳴らし終えたブザーを解放する
        if (toneGenerator != null) {
            // toneGenerator stays null if its constructor threw in bzrNgOn, which is why the null
            // check is needed.
            toneGenerator.release();
        }
        super.onDestroy();
    }

    private void setLisners() {
        Button btn1= findViewById(R.id.button9201);
        Button btn2= findViewById(R.id.button9202);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iData = new Intent();
                iData.putExtra("RETCODE", 1);
                setResult(RESULT_OK, iData);
                finish();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iData = new Intent();
                iData.putExtra("RETCODE", -1);
                setResult(RESULT_OK, iData);
                finish();
            }
        });
    }

    private void vibOn() {
        try {
            // Any exception from the service lookup or from vibrating is dropped, so a failed
            // alert never stops the screen from working.
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                // 第一引数 : バイブレーション時間…2.5秒
                vibrator.vibrate(2500);
            }
        } catch (Exception ignored) {
        }
    }
    private void bzrNgOn() {
        //NG状態時に発砲(ブブー)
        try {
            // Any failure of the tone is swallowed as well.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, ToneGenerator.MAX_VOLUME);
            // 音の種類、音の長さ(msec)
            toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, 500);
            // Each startTone call follows the previous one straight away, with no wait in between.
            toneGenerator.startTone(ToneGenerator.TONE_DTMF_S, 500);
            toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, 500);
            toneGenerator.startTone(ToneGenerator.TONE_DTMF_S, 500);
            toneGenerator.startTone(ToneGenerator.TONE_DTMF_0, 500);
        } catch (Exception ignored) {
        }
    }
    private void dispMsg() {
        Intent intent = getIntent();
        String MSG = intent.getStringExtra("MSG");
        TextView textView = findViewById(R.id.textView9201);
        textView.setText(MSG);
    }
    @Override
    public void onBackPressed() {
        //指定なしの為ボタン押下でも何も動作しない。
    }
}
