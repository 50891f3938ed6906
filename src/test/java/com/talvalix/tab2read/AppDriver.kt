package com.talvalix.tab2read

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaFormat
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.MimeTypes
import com.google.firebase.auth.FirebaseAuth
import com.talvalix.tab2read.manager.file.FileConstant
import com.talvalix.tab2read.ui.player.PlayerActivity
import io.paperdb.Paper
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import standin.StandIns

/**
 * Runs the app under Robolectric as a phone would: the real MainApplication, the stand-in servers on
 * loopback (the backend address set through the "tab2read.baseUrl" setting), activities started
 * from the intents the app sends, time moved on while background work (network) really runs.
 */
class AppDriver {
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** The activity on top, once it has been created. */
    val current: Activity
        get() = controllers.last { !it.get().isFinishing }.get()

    /** Starts the app from the launcher intent, as the phone's home screen does. */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): AppDriver {
        servers
        installDecoders()
        start(intent.setClassName(RuntimeEnvironment.getApplication(), "com.talvalix.tab2read.ui.splashscreen.SplashScreenActivity"))
        return this
    }

    /**
     * Starts the app for a returning user, as the app leaves one after signing in: the Firebase user
     * [uid] and Paper user/is_login. The splash then signs in to DODP by itself.
     */
    fun launchSignedIn(uid: String = "phone-0812345678"): AppDriver {
        servers
        FirebaseAuth.getInstance().signInWithCustomToken("stub-custom-token.$uid")
        Paper.book("user").write("is_login", true)
        return launch()
    }

    /** Starts the activity the intent names, as the system does for startActivity. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        controllers.lastOrNull { !it.get().isFinishing }?.let { runCatching { it.pause().stop() } }
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        return controller.get()
    }

    /**
     * Runs the main looper in steps of [step] ms of clock time, starting the activities the app asks for
     * and dropping those that finish, until [done] holds or [timeoutMs] of real time pass.
     */
    fun settle(timeoutMs: Long = 15_000, step: Long = 100, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null && next.component != null) {
                if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) controllers.forEach { it.get().finish() }
                start(next)
                continue
            }
            val finished = controllers.filter { it.get().isFinishing && !it.get().isDestroyed }
            finished.forEach { runCatching { it.pause().stop().destroy() } }
            controllers.removeAll { it.get().isDestroyed }
            // The activity underneath comes back, as on a phone.
            if (finished.isNotEmpty()) controllers.lastOrNull()?.let { runCatching { it.restart().resume() } }
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Settles until the top activity is of type [T]. */
    inline fun <reified T : Activity> waitFor(timeoutMs: Long = 15_000): T {
        check(settle(timeoutMs) { runCatching { current is T }.getOrDefault(false) }) { "not reached: ${T::class.java.simpleName}; at ${describe()}" }
        return current as T
    }

    /** The dialog on top, if one shows. */
    val dialog: Dialog?
        get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The views shown: the top dialog's, else the top activity's. */
    fun root(): View = dialog?.window?.decorView ?: current.window.decorView

    /** The visible texts of the top window. */
    fun texts(view: View = root()): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The visible view showing exactly [text], in the top window. */
    fun viewWithText(text: String, view: View = root()): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(text, view.getChildAt(it)) }
        else -> null
    }

    /** Clicks the view showing [text], then settles briefly. */
    fun click(text: String) {
        var view = checkNotNull(viewWithText(text)) { "no \"$text\" in ${describe()}" }
        // Rows listen on the whole row: the nearest clickable view takes the click.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        settle(1_000)
    }

    /** The view with [id] in the top window (the top dialog's, else the top activity's). */
    fun view(id: Int): View = checkNotNull(root().findViewById<View>(id)) {
        "no view ${RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)} in ${describe()}"
    }

    /** Clicks the view with [id] in the top window, then settles briefly. */
    fun click(id: Int) {
        view(id).performClick()
        settle(1_000)
    }

    /** Puts [text] into the text field with [id] in the top window, as typing does. */
    fun type(id: Int, text: String) {
        (view(id) as TextView).text = text
        settle(200)
    }

    /**
     * Hands the result of [finished], an activity started for a result, to the activity below it,
     * as the system does when it finishes.
     */
    fun returnResult(finished: Activity) {
        val below = controllers.map { it.get() }.last { it !== finished && !it.isFinishing }
        shadowOf(below).receiveResult(finished.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
        settle(1_000)
    }

    /** The app's string [id] in the app's current language. */
    fun string(id: Int, vararg args: Any): String = current.getString(id, *args)

    /** The visible fragments of the top activity, dialogs included, deepest last. */
    fun fragments(): List<Fragment> {
        fun walk(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
        return walk((current as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty())
    }

    inline fun <reified T : Fragment> fragment(): T = fragments().filterIsInstance<T>().last()

    /** The top activity and the texts it shows. */
    fun describe(): String = runCatching {
        val sheet = fragments().filterIsInstance<DialogFragment>().lastOrNull()?.javaClass?.simpleName
        "${current.javaClass.simpleName}${sheet?.let { " + $it" } ?: ""}${dialog?.let { " + dialog" } ?: ""}: ${texts()}"
    }.getOrElse { "no activity (${it.message})" }

    /** Saves what the top window shows as a PNG (Robolectric's native graphics draw it). */
    fun screenshot(file: File) {
        val view = root()
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Puts the sample book [folder] (stubs/data/books) in the book folder, where a download leaves it,
     * changed by [edit] if given, then opens the book titled [title] from the shelf with "play offline"
     * and waits for the player.
     */
    fun openFromShelf(folder: String, title: String, edit: (File) -> Unit = {}): Activity {
        File("stubs/data/books/$folder").copyRecursively(File(FileConstant.bookDir, folder), overwrite = true)
        edit(File(FileConstant.bookDir, folder))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(R.id.navigation_shelf)
        check(settle(5_000) { viewWithText(title) != null }) { "\"$title\" not on the shelf: ${describe()}" }
        click(title)
        click(R.id.btnOffline)
        return waitFor<PlayerActivity>()
    }

    /**
     * Runs the main looper until the app asks the system for an activity and hands back that intent
     * without starting it (share sheets, dialers, mail apps).
     */
    fun nextIntent(timeoutMs: Long = 5_000): Intent? {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** Starts the service of [type] the app last asked the system for (startService/startForegroundService), as the system does. */
    fun <T : android.app.Service> startService(type: Class<T>): T {
        val app = RuntimeEnvironment.getApplication()
        val intent = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == type.name }
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get().also { settle(1_000) }
    }

    /** Ends the activities and Koin, which is started once per Application. */
    fun close() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
        stopKoin()
        // Paper keeps its books, each on the first Application's folder, in a static map: the next
        // test's Application starts with none, as a fresh install does.
        (Paper::class.java.getDeclaredField("mBookMap").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    companion object {
        /**
         * The phone's media decoders, the host's part: an "audio/mpeg" decoder for ExoPlayer that turns
         * each MPEG audio frame into as much silent 16-bit PCM as the frame lasts (384, 576 or 1152
         * samples per channel), so the audio track consumes it and the position advances with the media.
         * Robolectric clears codecs after each test, so every launch installs it.
         */
        fun installDecoders() {
            val name = "host.mp3.decoder"
            val format = MediaFormat.createAudioFormat(MimeTypes.AUDIO_MPEG, 48_000, 2)
            ShadowMediaCodecList.addCodec(
                MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setProfileLevels(arrayOf()).build()
                ).build()
            )
            ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(8_192, 16_384) { input, output ->
                if (input.remaining() >= 4) {
                    val b1 = input.get(input.position() + 1).toInt()
                    val b3 = input.get(input.position() + 3).toInt()
                    val layer = (b1 shr 1) and 3 // 3: layer I, 2: layer II, 1: layer III
                    val mpeg1 = (b1 shr 3) and 3 == 3
                    val samples = if (layer == 3) 384 else if (layer == 2 || mpeg1) 1152 else 576
                    val channels = if ((b3 shr 6) and 3 == 3) 1 else 2
                    output.put(ByteArray(samples * channels * 2))
                }
                input.position(input.limit())
            })
        }

        /** The stand-in servers, started once for the whole run. */
        val servers: StandIns by lazy {
            StandIns.start(Paths.get("stubs/data")).also { System.setProperty("tab2read.baseUrl", it.restUrl) }
        }
    }
}
