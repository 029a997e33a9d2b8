/*
 * Base for Robolectric tests that start the real app against the backend stub. Each test gets its
 * own editable copy of the catalog, the server property set to the stub, and call and phone-state
 * permissions. Helpers launch the activity, read the visible texts, poll for conditions and take
 * started intents.
 */
package uz.ecma.ussdc007

import android.Manifest
import android.app.Activity
import android.content.Intent
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uz.ecma.stub.BackendStub
import uz.ecma.stub.settle
import uz.ecma.stub.texts
import uz.ecma.ussdc007.ui.main.MainActivity
import java.io.File

/** Runs the app as it starts, against the backend stub serving a copy of stubs/catalog.json. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    @get:Rule val folder = TemporaryFolder()
    lateinit var stub: BackendStub
    lateinit var data: File
    val app get() = RuntimeEnvironment.getApplication()

    @Before fun startBackend() {
        // The catalog is copied into the temporary folder, so a test's edits never reach
        // stubs/catalog.json or other tests.
        data = folder.newFile("catalog.json").apply { writeText(File("stubs/catalog.json").readText()) }
        stub = BackendStub(data).start()
        System.setProperty("app.server", stub.url)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
    }

    @After fun stopBackend() = stub.stop()

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle(10) }

    /** The visible texts of the showing dialog, else of the activity. */
    fun screen(activity: Activity): List<String> =
        texts(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView)

    fun waitFor(what: String, condition: () -> Boolean) {
        // Checks the condition up to 100 times, with settle(1) between tries, and then fails,
        // naming what.
        repeat(100) { if (condition()) return; settle(1) }
        fail("timed out waiting for $what")
    }

    /**
     * nextStartedActivity removes the intent it returns, so successive calls walk through the
     * started intents and return null when none remain.
     */
    fun started(): Intent? = shadowOf(app).nextStartedActivity
}
