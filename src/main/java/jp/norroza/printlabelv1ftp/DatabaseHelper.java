/*
 * Opens the item master database and, when the file is first created, builds its one table mapping
 * an item number (primary key) to an item name; the version is fixed at 1, so onUpgrade has
 * nothing to migrate.
 */
package jp.norroza.printlabelv1ftp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	// 品目マスター

	// データベースのバージョン
	private static final int DATABASE_VERSIO = 1;
	// データベース名
	private static final String DATABASE_NAME = "mst.db";
	// テーブル作成用SQL文字列
	private static final String SQL_CREATE_ENTRIES =
			"CREATE TABLE " + "mst" + " (" +
					"hinban " + " TEXT PRIMARY KEY," +
					"hinname" + " TEXT" + ")" ;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSIO);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE_ENTRIES);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 本アプリではアップグレードはなし。
	}
}
