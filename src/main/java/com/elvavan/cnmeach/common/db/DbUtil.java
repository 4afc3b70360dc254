/*
 * Opens a SQLite database file with three tables keyed by text: a night flag for each user, one
 * dating record for each user, and the shop's props. The first read or write through
 * getReadableDatabase or getWritableDatabase creates the file and runs onCreate. Each method then
 * runs its own query or write, and the read methods close their cursor on return.
 */
package com.elvavan.cnmeach.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.dalrira.DateRecords;
import net.dalrira.Prop;

/**
 * The app's database: the plaza's night mode of each user, the dating chats, and the props of
 * the shop.
 */
public class DbUtil extends SQLiteOpenHelper {
	/**
	 * Schema version 1; the framework calls onUpgrade only when this number is above the version
	 * stored in the file.
	 */
	private static final int VERSION = 1;

	public DbUtil(Context context) {
		super(context, "cnmeach.db", null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE plaza_light (jid TEXT PRIMARY KEY, night INTEGER NOT NULL)");
		db.execSQL("CREATE TABLE date_records (jid TEXT PRIMARY KEY, nick TEXT, image_file_id TEXT, sex TEXT,"
				+ " viplevel TEXT, vauthed TEXT, scene TEXT, create_type INTEGER, date_time INTEGER,"
				+ " appointing INTEGER, my_dnd_state TEXT, even_show_photo_type INTEGER)");
		db.execSQL("CREATE TABLE props (prop TEXT PRIMARY KEY, prop_type TEXT, prop_level INTEGER)");
		// The props the app sells itself: the VIP levels that let a user pick more balls.
		for (int level = 2; level <= 3; level++) {
			ContentValues vip = new ContentValues();
			vip.put("prop", "VIP_VIP" + level);
			vip.put("prop_type", "VIP");
			vip.put("prop_level", level);
			db.insert("props", null, vip);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean loadPlazaLightSwitch(String jid) {
		// String.valueOf turns a null jid into the text "null", which is then looked up like any
		// other key. No row gives false, and only a stored 1 gives true.
		try (Cursor cursor = getReadableDatabase().rawQuery("SELECT night FROM plaza_light WHERE jid = ?",
				new String[] { String.valueOf(jid) })) {
			return cursor.moveToFirst() && cursor.getInt(0) == 1;
		}
	}

	public void savePlazaLightSwitch(String jid, boolean night) {
		ContentValues values = new ContentValues();
		values.put("jid", String.valueOf(jid));
		values.put("night", night ? 1 : 0);
		// REPLACE removes any row with the same jid first, so each user keeps one flag.
		getWritableDatabase().insertWithOnConflict("plaza_light", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public DateRecords getDateRecordByJid(String jid) {
		try (Cursor cursor = getReadableDatabase().rawQuery("SELECT jid, nick, image_file_id, sex, viplevel, vauthed,"
				+ " scene, create_type, date_time, appointing, my_dnd_state, even_show_photo_type FROM date_records"
				+ " WHERE jid = ?", new String[] { String.valueOf(jid) })) {
			// No row gives null rather than an empty record.
			if (!cursor.moveToFirst()) {
				return null;
			}
			DateRecords record = new DateRecords();
			// Column indexes follow the SELECT order above, so changing one list means changing
			// the other.
			record.setJid(cursor.getString(0));
			record.setNick(cursor.getString(1));
			record.setImageFileId(cursor.getString(2));
			record.setSex(cursor.getString(3));
			record.setViplevel(cursor.getString(4));
			record.setVauthed(cursor.getString(5));
			record.setScene(cursor.getString(6));
			record.setCreateType(cursor.getInt(7));
			record.setDateTime(cursor.getLong(8));
			// saveDateRecord stores booleans as 1 or 0; any other stored value reads as false.
			record.setAppointtingState(cursor.getInt(9) == 1);
			record.setMyDndState(cursor.getString(10));
			record.setEvenShowPhotoType(cursor.getInt(11) == 1);
			return record;
		}
	}

	public void saveDateRecord(DateRecords record) {
		ContentValues values = new ContentValues();
		values.put("jid", record.getJid());
		values.put("nick", record.getNick());
		values.put("image_file_id", record.getImageFileId());
		values.put("sex", record.getSex());
		values.put("viplevel", record.getViplevel());
		values.put("vauthed", record.getVauthed());
		values.put("scene", record.getScene());
		values.put("create_type", record.getCreateType());
		values.put("date_time", record.getDateTime());
		values.put("appointing", record.isAppointting() ? 1 : 0);
		values.put("my_dnd_state", record.getMyDndState());
		values.put("even_show_photo_type", record.isEvenShowPhotoType() ? 1 : 0);
		// Replaces the whole row for that jid, so a field left null in the record overwrites the
		// stored value with NULL.
		getWritableDatabase().insertWithOnConflict("date_records", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteDateRecord(String jid) {
		// Deleting a jid that has no row changes nothing.
		getWritableDatabase().delete("date_records", "jid = ?", new String[] { String.valueOf(jid) });
	}

	/** The prop of the shop with that id, or null. */
	public Prop getPropByProp(String prop) {
		// Matches the prop id exactly, so "VIP_VIP2" finds the seeded level-2 row.
		try (Cursor cursor = getReadableDatabase().rawQuery("SELECT prop, prop_type, prop_level FROM props WHERE prop = ?",
				new String[] { String.valueOf(prop) })) {
			if (!cursor.moveToFirst()) {
				return null;
			}
			Prop found = new Prop();
			found.setProp(cursor.getString(0));
			found.setPropType(cursor.getString(1));
			found.setPropLevel(cursor.getInt(2));
			return found;
		}
	}
}
