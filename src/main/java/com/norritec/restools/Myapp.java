package com.norritec.restools;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.norritec.act_preferences.PreferenceData;

import util.FileUtil;

import java.io.File;
import java.util.Locale;

public class Myapp extends Application
{
	/**
	 * Application-wide context that stays valid for the life of the process.
	 */
	Context appContext = this; /*global context */
	public PreferenceData preferences;
	public Locale locale;
	public String emptyText = "";

	// ============== data loaded =================
	boolean dataLoaded;


	/**
	 * get share path under the files directory
	 *
	 * @return
	 */
	public String getSharePath()
	{
		return getFilesPath() + "/share";
	}

	/**
	 * get temp path under the files directory
	 *
	 * @return
	 */
	public String getTempPath()
	{
		return getFilesPath() + "/temp";
	}

	/**
	 * get files path
	 *
	 * @return
	 */
	public String getFilesPath()
	{
		File filesPath = getFilesDir();
		// Returns an empty string instead of null when no files directory is available.
		if (filesPath == null)
			return "";

		String s = filesPath.getAbsolutePath();
		return s;
	}

	/**
	 * @return the loaded flag
	 */
	public boolean isDataLoaded() {
		return dataLoaded;
	}

	/**
	 * set the loaded flag.
	 */
	public void setDataLoaded() {
		// Only ever set to true. Nothing in the shown code clears it.
		dataLoaded = true;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// Make sure directory exist
		FileUtil.createDir(this.getFilesPath() + "/share");
		FileUtil.createDir(this.getTempPath());
		 
		locale = PreferenceData.getSystemLocale(appContext);
		Log.d(MainActivity.logTag, "Myapp :  system locale : " + locale.getLanguage() + " , " + locale.getCountry());

		preferences = new PreferenceData(appContext);
	}
}//end of public class Myapp extends Application
