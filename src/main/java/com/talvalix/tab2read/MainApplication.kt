/*
 * Sets up process-wide services once, when the app process starts. It sets Thai as the default
 * locale for the localization base class, then initialises shared preferences and file paths,
 * pretty logging, and the download, storage, Facebook and device-name libraries. Koin starts last
 * with the view-model and other modules, so later injections can find their definitions.
 */
package com.talvalix.tab2read

import android.content.Context
import com.akexorcist.localizationactivity.ui.LocalizationApplication
import com.downloader.PRDownloader
import com.facebook.FacebookSdk
import com.jaredrummler.android.device.DeviceName
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.talvalix.tab2read.di.otherModule
import com.talvalix.tab2read.di.viewModelModule
import com.talvalix.tab2read.manager.SharePrefManager
import com.talvalix.tab2read.manager.file.FileConstant
import io.paperdb.Paper
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MainApplication : LocalizationApplication() {

    /**
     * The localization base class uses this language when none has been stored.
     */
    override fun getDefaultLanguage(base: Context): Locale = Locale("th", "TH")

    override fun onCreate() {
        super.onCreate()

        SharePrefManager.init(this)
        FileConstant.init(this)

        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(true)
            .methodCount(5)
            .build()
        // Each log entry shows the thread name and five stack frames.
        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))

        PRDownloader.initialize(applicationContext)
        Paper.init(this)
        FacebookSdk.sdkInitialize(applicationContext)
        DeviceName.init(this)

        startKoin {
            androidLogger(Level.NONE)
            androidContext(this@MainApplication)
            modules(
                listOf(
                    viewModelModule,
                    otherModule,
                )
            )
        }


    }


}
