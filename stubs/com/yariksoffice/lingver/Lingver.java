// Stand-in for Lingver's com.yariksoffice.lingver.Lingver (library not served here): keeps the app's chosen
// locale in the "lingver_preference" preferences (the device locale until one is chosen) and applies it to
// the default Locale and to the resources of the application and of each activity as it is created.
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

public class Lingver {

    private static final String PREFS_NAME = "lingver_preference";
    private static final String KEY_LANGUAGE = "language_key";
    private static Lingver instance;

    private final SharedPreferences prefs;
    private final Locale defaultLocale;
    private final Application application;

    private Lingver(Application application) {
        this.application = application;
        prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        defaultLocale = Locale.getDefault();
    }

    public static Lingver init(Application application) {
        // once per application (a host such as Robolectric makes a new application for each run)
        if (instance != null && instance.application == application) {
            throw new IllegalStateException("Already initialized");
        }
        instance = new Lingver(application);
        instance.apply(application, instance.getLocale());
        // Only activity creation reapplies the locale here; Lingver also registers component
        // callbacks that reapply it to the application after a configuration change, which this
        // stub leaves out.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                instance.apply(activity, instance.getLocale());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return instance;
    }

    public static Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver should be initialized first");
        }
        return instance;
    }

    public Locale getLocale() {
        String tag = prefs.getString(KEY_LANGUAGE, null);
        return tag == null ? defaultLocale : Locale.forLanguageTag(tag);
    }

    public String getLanguage() {
        return getLocale().getLanguage();
    }

    public void setLocale(Context context, String language) {
        setLocale(context, new Locale(language));
    }

    public void setLocale(Context context, Locale locale) {
        prefs.edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
        apply(context, locale);
        if (context.getApplicationContext() != context) {
            apply(context.getApplicationContext(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
