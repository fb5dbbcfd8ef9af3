/*
 * Opens an app's store page. It asks the package manager which activities handle a view intent for
 * the link and, if the Play Store app is among them, starts that activity directly; otherwise it
 * opens the page at the play.google.com web address. Both start from the application context, so
 * FLAG_ACTIVITY_NEW_TASK is set, and ActivityNotFoundException from startActivity passes to the
 * caller.
 */
package com.cyvilix.tools.analytics;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * 市场管理工具类
 */
public class MarketLauncher
{

	/**
	 * 
	 * @param context
	 * @param pkgName
	 *            被跳转的应用包名
	 * @throws ActivityNotFoundException
	 */
	public static void openMarketDetails(Context context, String pkgName)
			throws ActivityNotFoundException
	{
		boolean hasInstalledMarket = false;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=" + pkgName));
		// With flags 0 every matching activity is returned, and the loop stops at the first one
		// belonging to com.android.vending.
		final List<ResolveInfo> matches = context.getApplicationContext()
				.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo match : matches)
		{
			if (match.activityInfo.applicationInfo.packageName
					.equals("com.android.vending"))
			{
				ComponentName componentName = new ComponentName(
						match.activityInfo.applicationInfo.packageName,
						match.activityInfo.name);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.setComponent(componentName);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(intent);
				hasInstalledMarket = true;
				break;
			}
		}
		// Reached when no activity matches, such as on a device without the store app, so the
		// https link goes to whatever app opens web pages.
		if (!hasInstalledMarket)
		{
			Intent intent2 = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ pkgName));
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(intent2);
		}
	}

	public static void openMarketUrl(Context context, String url) throws ActivityNotFoundException
	{
		boolean hasInstalledMarket = false;
		// A null or empty url returns without starting anything.
		if(TextUtils.isEmpty(url)){
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		final List<ResolveInfo> matches = context.getApplicationContext()
				.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo match : matches)
		{
			if (match.activityInfo.applicationInfo.packageName
					.equals("com.android.vending"))
			{
				ComponentName componentName = new ComponentName(
						match.activityInfo.applicationInfo.packageName,
						match.activityInfo.name);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.setComponent(componentName);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.getApplicationContext().startActivity(intent);
				hasInstalledMarket = true;
				break;
			}
		}
		if (!hasInstalledMarket)
		{
		    int index = url.indexOf("=");
		    String pkgName = url.substring(index + 1);
		    if(TextUtils.isEmpty(pkgName)){
		        return;
            }
			Intent intent2 = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ pkgName));
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(intent2);
		}
	}
}
