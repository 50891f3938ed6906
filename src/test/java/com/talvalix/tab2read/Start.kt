package com.talvalix.tab2read

import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start (README): the stand-in servers, then the real MainApplication and SplashScreenActivity
 * from the launcher intent. Prints the screen reached and saves target/start.png.
 * Run with: mvn -B test -Dtest=Start   (left out of the normal test run)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    @Test
    fun start() {
        app.launch()
        println("Stand-ins: backend ${AppDriver.servers.restUrl}, DODP ${AppDriver.servers.dodpUrl}, abc ${AppDriver.servers.abcUrl}")
        app.settle(System.getProperty("start.seconds", "20").toLong() * 1000) {
            runCatching { app.current.javaClass.simpleName in setOf("MainActivity", "LoginActivity") }.getOrDefault(false)
        }
        app.settle(2_000)
        println("Reached: ${app.describe()}")
        app.screenshot(File("target/start.png"))
        println("Screenshot: target/start.png")
    }
}
