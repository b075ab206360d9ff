/*
 * Sets up the application process and holds shared settings. onCreate runs once when the process
 * starts, before any activity. It installs MultiDex, starts the Fresco image pipeline and turns on
 * ViewPump font injection. Then it stores the device language, the time zone and the session's
 * selected country in static fields, which other code reads through the static getters. Only the
 * country can be changed later, through setSelectedCountry.
 */
package com.melmevik.centralsupercenter.utils;

import android.app.Application;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

import com.melmevik.centralsupercenter.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Locale;
import java.util.TimeZone;

import session.SessionHelper;

public class ApplicationGlobal extends Application {

    /**
     * These are static and in-memory only, so they last as long as the process and are filled
     * again by onCreate after a restart.
     */
    private static String language = "";
    private static String selectedCountry = "";
    private static String timeZoneId = "";

    public static String getLanguage() {
        return language;
    }

    public static String getSelectedCountry() {
        return selectedCountry;
    }

    public static String getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * Changes only the in-memory value; nothing is written to the session here.
     */
    public static void setSelectedCountry(String selectedCountry) {
        ApplicationGlobal.selectedCountry = selectedCountry;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Initialize MultiDex
        MultiDex.install(this);

        // SimpleDraweeView needs Fresco started before any layout holding one is inflated.
        // Java heap buffers and the Java transcoder, since the native ones need Fresco's native
        // libraries.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build());

        //set typeface to entire application
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // Read once at start-up, so a later change of device locale or time zone is not seen until
        // the process restarts.
        language = Locale.getDefault().getLanguage();
        timeZoneId = TimeZone.getDefault().getID();
        SessionHelper sessionHelper = new SessionHelper(this);
        if (sessionHelper.isLoggedIn()) {
            selectedCountry = sessionHelper.getSelectedCountry();
        }
        // The session's stored country becomes the starting value whether or not a user is logged
        // in.
        selectedCountry = new SessionHelper(this).getSelectedCountry();
    }
}
