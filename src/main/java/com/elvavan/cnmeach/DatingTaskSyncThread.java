/*
 * Reconciles App.myDatingTask with a server list while holding the list's lock. For each local
 * record absent from the server list, the database copy found by jid is passed to
 * App.removeDatingTask. Each server record's stored copy is marked appointing and saved, and the
 * record is added to the list if it is not already there.
 */
package com.elvavan.cnmeach;

import java.util.ArrayList;

import net.dalrira.DateRecords;

final class DatingTaskSyncThread extends Thread
{
	final ArrayList<DateRecords> dateRecords;
	
	DatingTaskSyncThread(ArrayList<DateRecords> dateRecords)
	{
		this.dateRecords = dateRecords;
	}

	@Override
	public void run()
	{
		synchronized (App.myDatingTask)
		{
			// 删除APP中存在，但是服务器端已经删除约会的数据
			ArrayList<DateRecords> delCache = new ArrayList<DateRecords>();
			delCache.addAll(App.myDatingTask);

			for (DateRecords vc : delCache)
			{
				if (!dateRecords.contains(vc))
				{
					DateRecords findVcard = null;
					findVcard = App.dbUtil.getDateRecordByJid(vc.getJid());
					App.removeDatingTask(findVcard);
				}
			}
			delCache.clear();

			// The time is in seconds, which is compared with the record's date time below.
			long now = System.currentTimeMillis() / 1000;

			for (DateRecords vc : dateRecords)
			{
				DateRecords findVcard = null;
				findVcard = App.dbUtil.getDateRecordByJid(vc.getJid());
				if (findVcard != null)
				{
					if (!findVcard.isAppointting())
					{
						// For a stored record not yet appointing, a future server time is clamped
						// to now before it is copied. For example, a server time of 2000 with now
						// at 1500 stores 1500.
						if (now < vc.getDateTime())
						{
							vc.setDateTime(now);
						}
						findVcard.setDateTime(vc.getDateTime());
					}
					findVcard.setAppointtingState(true);
					App.dbUtil.saveDateRecord(findVcard);
				}
				
				if(!App.myDatingTask.contains(vc))
				{
					App.addNewDatingTask(vc);
				}
			}

		}
	}
}
