/*
 * Startup screen that applies the saved night-mode preference, clears two stored Paper books, then
 * routes the user according to events from SplashScreenViewModel. onCreate sets the theme before
 * initInstance wires the observers. The view model's three LiveData events lead to the login
 * screen, the main screen, or a no-internet confirmation dialog whose OK button also opens the
 * main screen. Each navigation clears the task and finishes this activity, so Back never comes
 * back here.
 */
package com.talvalix.tab2read.ui.splashscreen

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.talvalix.tab2read.R
import com.talvalix.tab2read.constant.AppTheme
import com.talvalix.tab2read.extension.setOnSingleClickListener
import com.talvalix.tab2read.ui.login.LoginActivity
import com.talvalix.tab2read.ui.main.MainActivity
import com.talvalix.tab2read.view.DialogDSLBuilder

import io.paperdb.Paper

import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashScreenActivity : LocalizationActivity() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private val viewModel: SplashScreenViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen_activity)
        firebaseAnalytics  = FirebaseAnalytics.getInstance(this)

        // The theme comes from the "user" Paper book and falls back to the SYSTEM value when
        // nothing is stored. A value that matches none of the three branches leaves the current
        // night mode unchanged.
        val themeValue: Int = Paper.book("user").read("theme", AppTheme.SYSTEM.apiValue)

        if (themeValue == AppTheme.SYSTEM.apiValue) {
            AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            )
        }else if (themeValue == AppTheme.DARK.apiValue) {
            AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_YES
            )
        }else if (themeValue == AppTheme.LIGHT.apiValue) {
            AppCompatDelegate.setDefaultNightMode(
                AppCompatDelegate.MODE_NIGHT_NO
            )
        }
        initInstance()
    }

    private fun initInstance(){
        // These observers are tied to this activity's lifecycle, so events arrive only while it is
        // at least started.
        viewModel.eventLogonWithoutInternet.observe(this, Observer {
            warningNoInternet()
        })
        viewModel.eventLogin.observe(this, Observer {
            navigateToLoginPage()
        })
        viewModel.eventLogon.observe(this, Observer {
            navigateToMainPage()
        })

        // Destroying these books removes every entry stored in "book_playing" and "radio_playing"
        // on each launch of this screen.
        Paper.book("book_playing").destroy()
        Paper.book("radio_playing").destroy()
    }

    private fun warningNoInternet(){
        DialogDSLBuilder.Builder(this).apply {
            layoutId = R.layout.dialog_confirm_message
            // The dialog cannot be cancelled, so the user must pick OK, which goes on to the main
            // page without internet, or Cancel, which finishes this screen.
            setCustomView = { view, dialog ->
                val message = view.findViewById<TextView>(R.id.tv_message)
                val dialogBtnOK = view.findViewById<TextView>(R.id.btn_ok)
                val dialogBtnCancel = view.findViewById<TextView>(R.id.btn_cancel)

                message.text = getString(R.string.warning_login_without_internet)
                dialogBtnOK.text = getString(R.string.confirm)
                dialogBtnOK.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.colorRed))
                dialogBtnOK.setOnSingleClickListener{
                    navigateToMainPage()
                }

                dialogBtnCancel.text = getString(R.string.cancel)
                dialogBtnCancel.setTextColor(ContextCompat.getColor(this@SplashScreenActivity, R.color.colorBlue1))
                dialogBtnCancel.visibility = View.VISIBLE
                dialogBtnCancel.setOnSingleClickListener{
                    finish()
                }

                dialog.isCancelable = false
            }
        }.build()
    }

    private fun navigateToLoginPage(){
        val intent = Intent(this@SplashScreenActivity, LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK clears the existing task, so LoginActivity becomes its
        // root. The finish() call below then drops the splash screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent)
        // The fade animations replace the default transition and are applied to the startActivity
        // call just made.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish()
    }

    /**
     * Both the logon event and the no-internet dialog's OK button come here, and it uses the same
     * task-clearing launch as navigateToLoginPage.
     */
    private  fun  navigateToMainPage(){
        val intent = Intent(this@SplashScreenActivity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish()
    }
}
