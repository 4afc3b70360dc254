/*
 * Under the App.myDatingTask lock, removes each given record that the list contains. Matching uses
 * equals, as List.contains and remove do.
 */
package com.elvavan.cnmeach;

import java.util.ArrayList;

import net.dalrira.DateRecords;

final class DatingTaskRemover extends Thread
{
	final ArrayList<DateRecords> dateRecords;
	
	DatingTaskRemover(ArrayList<DateRecords> dateRecords)
	{
		this.dateRecords = dateRecords;
	}

	@Override
	public void run()
	{
		synchronized (App.myDatingTask)
		{
			boolean modified = false;

			for (DateRecords vc : dateRecords)
			{
				if (App.myDatingTask.contains(vc))
				{
					modified = true;
					App.myDatingTask.remove(vc);
				}

			}

		}
	}
}
