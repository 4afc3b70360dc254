/*
 * Background thread that deletes the files accepted by App's CacheFileFilter from the gift, image
 * and icon directories, in that order. Only the gift directory is created when it is absent.
 */
package com.elvavan.cnmeach;

import java.io.File;

 class CacheCleaner extends Thread
{
	final App app;
	
	CacheCleaner(App app)
	{
		this.app = app;
	}

	@Override
	public void run()
	{
		try
		{
			File giftDirectory = new File(App.GIFTS_PATH);
			if (!giftDirectory.exists())
			{
				giftDirectory.mkdirs();
			}

			// listFiles returns null for a directory that does not exist or cannot be read.
			File[] needToDeleteGifts = giftDirectory.listFiles(app.new CacheFileFilter());

			for (File file : needToDeleteGifts)
			{
				file.delete();
			}

			File imageDirectory = new File(App.IMAGE_PATH);
			File[] needToDeleteImages = imageDirectory.listFiles(app.new CacheFileFilter());

			for (File file : needToDeleteImages)
			{
				file.delete();
			}

			File iconDirectory = new File(App.ICON_PATH);
			File[] needToDeleteIcons = iconDirectory.listFiles(app.new CacheFileFilter());

			for (File file : needToDeleteIcons)
			{
				file.delete();
			}
			
		}
		catch (Exception e)
		{
			// A null file list makes its loop throw, and the exception lands here. That ends the
			// run, so directories later in the order are not cleaned.
			e.printStackTrace();
		}
	}
}
