/*
 * Download callback that prints the stack trace when a download fails and logs the finished file's
 * path when it completes.
 */
package com.elvavan.cnmeach;

import com.talrera.lib.http.CommonDownloadListener;
import com.orhanobut.logger.Logger;

class AppIconDownloadListener extends CommonDownloadListener
{
	final App app;
	
	AppIconDownloadListener(App app)
	{
		this.app = app;
	}

	@Override
	public void onDownloadError(Exception e)
	{
		e.printStackTrace();
	}

	@Override
	public void onFinish(String path)
	{
		Logger.e("downappicon---->>","onFinish: " + path);
	}
}
