/*
 * Sets up process-wide services when the application starts: crash reporting, the default font,
 * the database helper, a JSON mapper, a Retrofit API client, Branch and a Picasso image loader.
 * Each one is stored in a static field and read through static getters, so those getters return
 * null until onCreate has run. The analytics tracker is created lazily on first request instead,
 * and two helpers read build flags from BuildConfig.
 */
package com.obdetor;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;
import com.obdetor.api.API;
import com.obdetor.db.ObdeTorDbHelper;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AndroidApplication extends MultiDexApplication {
	public static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";
	private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
	private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";
	/**
	 * These static fields are written once in onCreate and are shared by every caller of the
	 * static getters.
	 */
	private static AndroidApplication applicationInstance;
	public static Context context;
	public static ObdeTorDbHelper dbHelper;
	private static API api;
	private static ObjectMapper objectMapper;
	private static Picasso picasso;
	private Tracker mTracker;
	@Override
	public void onCreate() {
		super.onCreate();
		// The Crashlytics core is disabled when BuildConfig.DEBUG is true, so crashes in debug
		// builds are not reported, while Answers and Beta still start.
		Fabric.with(this, new Answers(),
				new Beta(),
				new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(BuildConfig.DEBUG).build()).build());
		applicationInstance = this;
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
									  .setDefaultFontPath("fonts/DroidSans.ttf")
									  .setFontAttrId(R.attr.fontPath)
									  .build()
		);
		// context must be assigned before the database helper, the API client and Picasso are
		// built, since each of them reads it.
		context = getApplicationContext();
		dbHelper = new ObdeTorDbHelper(context);
		objectMapper = new ObjectMapper();
		objectMapper.registerModule(new JodaModule());
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// With this naming strategy a Java property such as playerPerformance maps to the JSON key
		// player_performance.
		objectMapper = objectMapper.setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES);
		// The base URL comes from a string resource. The RxJava 2 adapter lets API methods return
		// RxJava 2 types instead of plain Call objects.
		api = new Retrofit.Builder()
				.addConverterFactory(JacksonConverterFactory.create(objectMapper))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.baseUrl(context.getString(R.string.base_url)).build()
				.create(API.class);
		Branch.getAutoInstance(this);
		// Failed image loads only print a stack trace. The lambda parameter named picasso shadows
		// the static field of the same name.
		picasso = new Picasso.Builder(context).listener((picasso, uri, e) -> e.printStackTrace()).build();
	}

	public static synchronized AndroidApplication getInstance()
	{
		return applicationInstance;
	}

	public static API getAPI()
	{
		return api;
	}

	public static ObjectMapper getObjectMapper(){return objectMapper;}

	/**
	 * The lock makes sure concurrent first calls still create only one tracker for this instance.
	 */
	synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }

	public static boolean isOnFreeVersion() {
		// The result is fixed at build time by the flavor constant. With the shown BuildConfig,
		// whose feature flavor is "free", it returns true.
		return BuildConfig.FLAVOR_feature.equals("free");
	}

	public static boolean isOnDebugVersion() {
		return "debug".equals(BuildConfig.BUILD_TYPE);
	}

	public static Picasso getPicassoInstance(){
		return picasso;
	}
}
