/*
 * Shows the splash layout with splash-coloured bars, then after SPLASH_DELAY_MS starts
 * MainActivity and finishes itself, so Back from the main screen does not return here.
 */
package com.zenvilix.app

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenvilix.app.util.SystemBarThemer

/**
 * Launcher screen: shows the brand on splash_bg, then opens [MainActivity].
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        SystemBarThemer.applySplashBars(this)
        window.decorView.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, SPLASH_DELAY_MS)
    }

    companion object {
        /**
         * AppStartTest advances the main looper by this amount to fire the start.
         */
        const val SPLASH_DELAY_MS = 1000L
    }
}
