/*
 * Hosts the bottom-navigation screens and ties the radio service to the radio destination. Each
 * destination change starts RadioService when the radio screen is shown and stops it for any other
 * screen. Each onStart first checks a stored deep link in the "deep_link" Paper book and compares
 * its server with the saved library server. A mismatch shows a toast and clears the deep link; a
 * match opens BookDetailActivity with the stored id. The audio service is then started once per
 * activity instance.
 */
package com.talvalix.tab2read.ui.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.server.DodpServerModel
import com.talvalix.tab2read.service.audio.AudioService
import com.talvalix.tab2read.service.audio.RadioService
import com.talvalix.tab2read.ui.detail.BookDetailActivity
import io.paperdb.Paper

class MainActivity : LocalizationActivity() {
    /**
     * Set after the first start so later onStart calls on this instance skip it; nothing resets
     * it, so a new activity instance starts the service again.
     */
    private var isServiceRunning: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        navView.setupWithNavController(findNavController(R.id.nav_host_fragment))
        val navController = findNavController(R.id.nav_host_fragment)
        navController.addOnDestinationChangedListener { _, destination, _ ->
            title = destination.label
            // stopService is sent on every non-radio destination, even if the radio service is not
            // running.
            if(destination.id != R.id.navigation_radio){
                stopRadioService()
            }
            if (destination.id == R.id.navigation_radio) {
                startRadioService()
            }
        }
    }

    fun startRadioService(){
        val intent = Intent(this, RadioService::class.java)
        // From Android O, startForegroundService is used, which requires the service to call
        // startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    fun stopRadioService(){
        val intent = Intent(this, RadioService::class.java)
        stopService(intent)
    }

    override fun onStart() {
        super.onStart()
        // The default of false means a missing key is treated as no pending deep link.
        val hasDeepLink = Paper.book("deep_link").read("has_deep_link", false)
        if(hasDeepLink == true){
            val serverURL = Paper.book().read("library_server",DodpServerModel())!!.url
            val deepLinkServerURL = Paper.book("deep_link").read<String>("deep_link_server","")
            if(serverURL != deepLinkServerURL){
                Toast.makeText(
                    this, getString(R.string.book_deep_link_not_found), Toast.LENGTH_SHORT
                ).show()
                Paper.book("deep_link").destroy()
                // This early return also skips startService() for this onStart, as does the
                // null-id return below.
                return
            }
            val id = Paper.book("deep_link").read<String>("deep_link_id","") ?: return
            val intent = Intent(this, BookDetailActivity::class.java).apply {
                putExtra("id", id)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        }
        startService()
    }

    private fun startService() {
        if(!isServiceRunning){
            val intent = Intent(this, AudioService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
            isServiceRunning = true
        }

    }

}
