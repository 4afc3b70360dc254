/*
 * Rebuilds App.myVcard's photos in a copy. Bare thumbnail and picture file ids become PhotoServlet
 * URLs on the media server, local paths found under ICON_PATH are attached, and the photo at
 * vAuthPos is marked vauth. The thread then marks the vcard synchronized, swaps the copy into the
 * vcard's photo list under that list's lock, and saves the vcard through AccountManager.
 */
package com.elvavan.cnmeach;

import com.elvavan.cnmeach.common.util.StringUtils;
import com.elvavan.cnmeach.module.account.AccountManager;

import java.util.ArrayList;

import net.dalrira.Photo;

final class VcardPhotoSyncThread extends Thread
{
	public void run()
	{
		ArrayList<Photo> photos = new ArrayList<Photo>();

		// addAll copies references, so the loop below edits the same Photo objects that the
		// vcard's list holds. The lock further down covers only the clear-and-refill.
		photos.addAll(App.myVcard.getPhotos());

		int vauthPos = App.myVcard.getvAuthPos();

		if (photos.size() > 0)
		{
			for (Photo photo : photos)
			{
				// Ids that already contain "http" are left as they are. A bare id such as abc
				// becomes the PhotoServlet address on the server's media IP and port, ending in
				// fileid=abc.
				if (!StringUtils.isEmpty(photo.getThumbnailFileid()) && !photo.getThumbnailFileid().contains("http"))
				{
					String fileId = photo.getThumbnailFileid();
					photo.setThumbnailFileid("http://" + App.serverInfo.getMediaServerIp() + ":"
							+ App.serverInfo.getMediaServerPort() + "/MediaServerMblove/servlet/PhotoServlet?fileid=" + fileId);
				}

				if (!StringUtils.isEmpty(photo.getPicFileid()) && !photo.getPicFileid().contains("http"))
				{
					String fileId = photo.getPicFileid();
					photo.setPicFileid("http://" + App.serverInfo.getMediaServerIp() + ":"
							+ App.serverInfo.getMediaServerPort() + "/MediaServerMblove/servlet/PhotoServlet?fileid=" + fileId);
				}
				
				// The lookup uses the possibly rewritten id. A null result keeps the photo's
				// existing path.
				String temp = App.getLocalFileByFileId(App.ICON_PATH, photo.getThumbnailFileid());
				if(temp != null)
				{
					photo.setThumbnailPath(temp);
				}
				
				temp = App.getLocalFileByFileId(App.ICON_PATH, photo.getPicFileid());
				if(temp != null)
				{
					photo.setPicPath(temp);
				}
			}
			
			// Skipped when vAuthPos is -1 or past the end. For example, a position of 3 with two
			// photos marks nothing.
			if(vauthPos != -1 && vauthPos < photos.size())
			{
				photos.get(vauthPos).setVauth(true);
			}
		}
		App.myVcard.setSynchronized(true);

		synchronized (App.myVcard.getPhotos())
		{
			App.myVcard.getPhotos().clear();
			App.myVcard.getPhotos().addAll(photos);
		}
		
		AccountManager.saveMyVcard(App.myVcard);
	}
}
