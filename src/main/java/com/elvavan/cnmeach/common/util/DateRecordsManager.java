/*
 * A lazily created singleton. addRecord first writes a chat record to the app database, then hands
 * it to App's list of new dating tasks.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.App;

import net.dalrira.DateRecords;

/**
 * The dating chats of the user.
 */
public class DateRecordsManager {
	private static DateRecordsManager instance;

	public static synchronized DateRecordsManager getInstance() {
		if (instance == null) {
			instance = new DateRecordsManager();
		}
		return instance;
	}

	/** Keeps a new chat, in memory and in the database. */
	public void addRecord(DateRecords record) {
		App.dbUtil.saveDateRecord(record);
		App.addNewDatingTask(record);
	}
}
