/*
 * Reads and writes two string settings, the default matches category and the default leagues
 * group, in the app's default shared preferences. A getter returns "Popular" or "All" when no
 * value has been saved yet. Every call uses AndroidApplication.context, so it only works after the
 * application's onCreate has run.
 */
package com.obdetor;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ApplicationStore {
	public static String getDefaultMatchesCategory(){
		return PreferenceManager.getDefaultSharedPreferences(AndroidApplication.context).getString(DEFAULT_MATCHES_CATEGORY, "Popular");
	}
	public static void setDefaultMatchesCategory(String category){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AndroidApplication.context).edit();
		editor.putString(DEFAULT_MATCHES_CATEGORY, category);
		// apply() writes to disk asynchronously, but a get made right after already sees the new
		// value.
		editor.apply();
	}

	public static String getDefaultLeaguesGroup(){
		return PreferenceManager.getDefaultSharedPreferences(AndroidApplication.context).getString(DEFAULT_LEAGUES_GROUP, "All");
	}
	public static void setDefaultLeaguesGroup(String category){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AndroidApplication.context).edit();
		editor.putString(DEFAULT_LEAGUES_GROUP, category);
		editor.apply();
	}

	/**
	 * These are the preference keys, so renaming one makes previously saved values unreachable.
	 */
	private static final String DEFAULT_MATCHES_CATEGORY = "DEFAULT_MATCHES_CATEGORY";
	private static final String DEFAULT_LEAGUES_GROUP = "DEFAULT_LEAGUES_GROUP";
}
