/*
 * Checks that the app's "update" broadcast replaces the stored catalog only when it asks for a
 * table update and the backend reports a different version. Each test starts from a first download
 * stored as version "1". It then rewrites the data file to change a call-centre text and the
 * version, sends the broadcast and reads the contacts screen. BackendStub parses its dataFile anew
 * on every request, so a rewritten file is served without a restart.
 */
package uz.ecma.ussdc007

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.*
import org.junit.Test
import uz.ecma.stub.settle
import uz.ecma.stub.tap
import uz.ecma.ussdc007.ui.main.MainActivity

class UpdateTest : AppTestBase() {
    /** Started, with the first download of the catalog (version "1") stored. */
    private fun ready() = launch().also { a -> waitFor("first download") { a.preference.dataVersion == "1" } }

    /** The backend now serves a new call-centre text for Beeline, under [version]. */
    private fun serve(version: String) = data.writeText(
        data.readText().replaceFirst("Call-markaz", "Yangi markaz").replace("\"version\": \"1\"", "\"version\": \"$version\""))

    /**
     * table goes into the "update_table" extra; with false the app is expected to fetch nothing.
     */
    private fun update(table: Boolean) =
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("update").putExtra("update_table", table))

    /** The texts of the contacts screen, opened afresh from home. */
    private fun contacts(a: MainActivity): List<String> {
        tap(a, "cabinetBtn")
        waitFor("contacts") { screen(a).contains("0611") }
        // Texts are captured before going home; settle(3) lets home redraw so the next call starts
        // from there.
        return screen(a).also { tap(a, "buttonHome"); settle(3) }
    }

    @Test fun newVersionBroadcastBringsNewData() {
        val a = ready()
        assertTrue(contacts(a).contains("Call-markaz"))
        serve("2")
        update(true)
        waitFor("version 2") { a.preference.dataVersion == "2" }
        assertTrue(contacts(a).contains("Yangi markaz"))
    }

    @Test fun sameVersionOrNoUpdateTableKeepsOldData() {
        val a = ready()
        serve("1")
        // settle(20) gives 20 rounds of 100 ms looper time plus 100 ms real sleep, about 2 s of
        // each, for any download to finish.
        update(true); settle(20)
        assertTrue(contacts(a).contains("Call-markaz"))
        serve("2")
        update(false); settle(20)
        // Version "2" was served, but without update_table the stored version stays "1".
        assertEquals("1", a.preference.dataVersion)
        assertTrue(contacts(a).contains("Call-markaz"))
    }
}
