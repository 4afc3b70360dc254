/*
 * Parses an app-icon JSON response into two IconBeans, one from its no_time object and one from
 * its have_time object. It then hands each bean's icon map to App.downLoadAppIcon and saves both
 * beans through AccountManager under separate keys. Within each object, the "start" and "end" keys
 * fill the bean's start and end, and every other key must map to a JSON object, which is stored in
 * the icon map under that key.
 */
package com.elvavan.cnmeach;

import com.elvavan.cnmeach.common.util.LogUtil;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.talrera.lib.http.TalreraResponse;
import com.talrera.lib.http.OnTalreraResponseListener;

import java.util.Iterator;

import net.dalrira.IconBean;

import org.json.JSONException;
import org.json.JSONObject;

class AppIconListener implements OnTalreraResponseListener<JSONObject>
{
	final App app;
	
	AppIconListener(App app)
	{
		this.app = app;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onSucceed(TalreraResponse<JSONObject> response)
	{
		// A null response is ignored. onStart, onFinish and onFailed do nothing, so a failed
		// request changes no saved icon data.
		if (response != null)
		{
			LogUtil.log("test ..图标下发" + response.toString());
			try
			{
				IconBean iconBeanNoTime = new IconBean(); // 非特殊时期
				IconBean iconBeanHaveTime = new IconBean(); // 特殊时期
				JSONObject iconData = response.get();
				
				// Each section has its own try, so one missing or malformed section does not stop
				// the other. If have_time is absent, its bean stays empty, but its empty map is
				// still passed on and the bean is still saved. A non-object entry stops that
				// section's loop and keeps the keys read before it.
				try
				{// 非特殊时期
					JSONObject no_time = iconData.getJSONObject("no_time");
					Iterator<String> keys = no_time.keys();
					while (keys.hasNext())
					{
						String key = keys.next();
						if ("start".equals(key))
						{
							iconBeanNoTime.setStart(no_time.optString("start"));
						}
						else if ("end".equals(key))
						{
							iconBeanNoTime.setEnd(no_time.optString("end"));
						}
						else
						{
							JSONObject obj = no_time.getJSONObject(key);
							iconBeanNoTime.getAppIconMap().put(key, obj);
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{// 特殊时期
					JSONObject have_time = iconData.getJSONObject("have_time");
					Iterator<String> keys = have_time.keys();
					while (keys.hasNext())
					{
						String key = keys.next();
						if ("start".equals(key))
						{
							iconBeanHaveTime.setStart(have_time.optString("start"));
						}
						else if ("end".equals(key))
						{
							iconBeanHaveTime.setEnd(have_time.optString("end"));
						}
						else
						{
							JSONObject obj = have_time.getJSONObject(key);
							iconBeanHaveTime.getAppIconMap().put(key, obj);
						}
					}
					
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				// Downloads are requested before saving, and both run only if nothing above threw
				// past the inner catches.
				app.downLoadAppIcon(iconBeanNoTime.getAppIconMap());
				app.downLoadAppIcon(iconBeanHaveTime.getAppIconMap());
				AccountManager.saveAppIcon(iconBeanNoTime, MyConstants.SAVE_APPICON_NO_TIME);
				AccountManager.saveAppIcon(iconBeanHaveTime, MyConstants.SAVE_APPICON_HAVE_TIME);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFinish()
	{
	}

	@Override
	public void onFailed(Exception e, int errorType)
	{
	}
}
