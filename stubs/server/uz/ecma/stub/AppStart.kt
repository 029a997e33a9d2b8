// Stands in for the phone: starts the backend stub, runs MainActivity under Robolectric, taps what -Dtaps names
// (view id names or visible texts, comma-separated; "back" presses back, "menu" the toolbar icon,
// "update" sends the app's data-update broadcast), prints each screen and saves it as a PNG.
package uz.ecma.stub

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import uz.ecma.ussdc007.ui.main.MainActivity
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val stub = BackendStub(File(System.getProperty("data", "stubs/catalog.json"))).start()
        System.setProperty("app.server", stub.url)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        show(controller.get(), "start")
        System.getProperty("taps", "").split(',').filter { it.isNotBlank() }.forEachIndexed { i, tap ->
            tap(controller.get(), tap)
            settle()
            show(controller.get(), "${i + 1}-$tap")
        }
        println("Tokens recorded by the backend stub: ${stub.tokens}")
        stub.stop()
    }

    private fun show(activity: Activity, name: String) {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("== $name: ${activity.title}\n" + texts(activity.window.decorView).joinToString(" | "))
        dialog?.let { println("   dialog: " + texts(it.window!!.decorView).joinToString(" | ")) }
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { println("   started: ${it.action} ${it.dataString ?: ""} ${it.extras ?: ""}") }
        ShadowToast.getTextOfLatestToast()?.let { println("   toast: $it") }
        File("target/screens").mkdirs()
        for ((suffix, view) in listOf("" to activity.window.decorView, "-dialog" to dialog?.window?.decorView)) {
            if (view == null || view.width == 0) continue
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/screens/$name$suffix.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

fun find(view: View, text: String): View? = when {
    view.isShown && ((view as? TextView)?.text?.toString() == text || view.contentDescription?.toString() == text) -> view
    view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
    else -> null
}

fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().replace('\n', ' '))
    else -> emptyList()
}

/** Waits for the app's background work, running what it posts to the main thread. */
fun settle(times: Int = 30) = repeat(times) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(100) }

/** Clicks the view with that id name or visible text (in the showing dialog first), or presses back. */
fun tap(activity: Activity, name: String) {
    val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    // A real back press reaches Dialog.onBackPressed, which cancels only a cancelable dialog,
    // whereas cancel() here also closes a dialog set not cancelable.
    if (name == "back") return dialog?.cancel() ?: activity.onBackPressed()
    if (name == "update") return LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("update").putExtra("update_table", true)).let { }
    val root = dialog?.window?.decorView ?: activity.window.decorView
    if (name == "menu") return activity.findViewById<ViewGroup>(activity.resources.getIdentifier("toolbar", "id", activity.packageName))
        .let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick() }
    val id = activity.resources.getIdentifier(name, "id", activity.packageName)
    var target = (if (id != 0) root.findViewById<View>(id) ?: activity.findViewById(id) else null) ?: find(root, name)
        ?: error("nothing to tap named $name")
    while (!target.isClickable && target.parent is View) target = target.parent as View
    // performClick calls the click listener directly, without the touch events a real finger would
    // send, so touch listeners and pressed states are not exercised.
    target.performClick()
}
