import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.VpnService
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valtavel.freefirevpn.ui.activity.ServerActivity
import com.valtavel.freefirevpn.ui.activity.main.MainActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowVpnService
import stubs.host.Host
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start: Robolectric is this app's host here. It starts the stand-ins (stubs/host), launches the
 * manifest's launcher activity, lets the main looper run and prints the texts on the screen and on the
 * server screen it opens, then saves the main window as target/screen.png. With -Dconnect=true it plays
 * the user granting the VPN consent and tapping connect, and prints the connected screen too.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startHost() {
            Host.start()
        }
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val service = Host.attachLinkService(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        runLooper(3)
        print("Main screen", activity.window.decorView)
        activity.openChooseActivity()
        val servers = Robolectric.buildActivity(ServerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        runLooper(2)
        print("Server screen (free tab)", servers.window.decorView)
        servers.finish()
        if (System.getProperty("connect") == "true") {
            ShadowVpnService.setPrepareResult(null)
            activity.connectProxy()
            runLooper(5)
            Host.deliverStartedServices(app, service)
            runLooper(3)
            print("After connect", activity.window.decorView)
            activity.disConnectProxy()
            runLooper(2)
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.absolutePath}")
    }

    /** Lets the main looper run for [seconds] of real time, as the app's network and timers need. */
    private fun runLooper(seconds: Long) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
    }

    private fun print(title: String, root: View) {
        println("== $title ==")
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) println(view.text.toString().replace("\n", " "))
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
    }
}
