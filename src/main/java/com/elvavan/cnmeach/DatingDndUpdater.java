/*
 * Thread that sets the given dnd state on each record in App.myDatingTask. It holds the list's
 * lock, the same lock the other dating-task threads take.
 */
package com.elvavan.cnmeach;

import net.dalrira.DateRecords;

final class DatingDndUpdater extends Thread
{
	final String dndState;
	
	DatingDndUpdater(String dndState)
	{
		this.dndState = dndState;
	}

	@Override
	public void run()
	{
		synchronized (App.myDatingTask)
		{
			for (DateRecords vc : App.myDatingTask)
			{
				vc.setMyDndState(dndState);
			}
		}
	}
}
