/*
 * Passes every record in App.myDatingTask to App.removeDatingTask under the list's lock. It loops
 * over a copy, so changes made to the list during the loop cannot break the iteration.
 */
package com.elvavan.cnmeach;

import java.util.ArrayList;

import net.dalrira.DateRecords;

final class DatingTaskClearer extends Thread
{
	@Override
	public void run()
	{
		synchronized (App.myDatingTask)
		{
			ArrayList<DateRecords> delCache = new ArrayList<DateRecords>();
			delCache.addAll(App.myDatingTask);

			for (DateRecords vc : delCache)
			{
				App.removeDatingTask(vc);
			}

		}
	}
}
