package jp.norroza.printlabelv1ftp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows why an entry was refused, passed in MSG. It is started without a result, so its button
 * only closes it.
 */
public class NgActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ng);
		dispMsg();
		setLisners();
	}
	// ハードウェアの「戻る」キーを無効化
	@Override
	public void onBackPressed() {
	}

	private void setLisners(){
		findViewById(R.id.buttonNg01).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 自身終了
				finish();
			}
		});
	}

	private void dispMsg(){
		// 呼び出し元画面からメッセージをもらう
		Intent intent = getIntent();
		String wkMsg = intent.getStringExtra("MSG");
		((TextView)NgActivity.this.findViewById(R.id.textViewNg01)).setText(wkMsg);
	}
}
