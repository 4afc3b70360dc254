/*
 * Thread that sets the given evenShowPhotoType flag on each record in App.myDatingTask while
 * holding that list's lock.
 */
package com.elvavan.cnmeach;

import net.dalrira.DateRecords;

final class DatingPhotoTypeUpdater extends Thread
{
	final boolean evenShowPhotoType;
	
	DatingPhotoTypeUpdater(boolean evenShowPhotoType)
	{
		this.evenShowPhotoType = evenShowPhotoType;
	}
	
	public void run()
	{
		synchronized (App.myDatingTask)
		{
			for (DateRecords vc : App.myDatingTask)
			{
				vc.setEvenShowPhotoType(evenShowPhotoType);
			}
		}
	}
}
