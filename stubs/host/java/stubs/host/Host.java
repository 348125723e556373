/*
 * The host's part (not a stand-in itself): Robolectric is this app's host here. Host starts, once per JVM,
 * the stand-ins the app needs on this machine (the VPN server, the backend with the analytics collector
 * mounted on it), points the app's hosts at them through the setting freefirevpn.host, and gives the app
 * what a device would: a default crash handler, the native programs, and LinkService reachable through
 * bindService and startService. Tests and the start example both use it.
 */
package stubs.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.valtavel.freefirevpn.service.LinkService;

import org.robolectric.Robolectric;

import java.io.IOException;

import stubs.host.backend.BackendStub;
import stubs.host.collector.CollectorStub;
import stubs.host.vpn.NativeStandIns;
import stubs.host.vpn.VpnServerStub;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    /** The password of the VPN-server stand-in, which the backend's server list carries. */
    public static final String VPN_PASSWORD = "host-pass";

    private static BackendStub sBackend;
    private static CollectorStub sCollector;

    private Host() {
    }

    /** Starts the stand-ins once; call it before the app is created (a test's @BeforeClass). */
    public static synchronized void start() throws IOException {
        if (sBackend != null) {
            return;
        }
        // A device's runtime always has a default handler, which App wraps.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
        sBackend = new BackendStub(new VpnServerStub(VPN_PASSWORD).start(), VPN_PASSWORD);
        sCollector = new CollectorStub();
        sBackend.addHandler(CollectorStub.PATH, sCollector);
        System.setProperty("freefirevpn.host", sBackend.getUrl());
    }

    public static BackendStub backend() {
        return sBackend;
    }

    public static CollectorStub collector() {
        return sCollector;
    }

    /**
     * Makes LinkService reachable as on a device: the native programs are installed, bindService gets
     * the service's binder. Returns the created service.
     */
    public static LinkService attachLinkService(Application app) throws IOException {
        NativeStandIns.install(app);
        LinkService service = Robolectric.buildService(LinkService.class).create().get();
        Intent intent = new Intent(app, LinkService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, LinkService.class), service.onBind(intent));
        return service;
    }

    /** Hands the services the app started (startService) their start command, as the system does. */
    public static void deliverStartedServices(Application app, LinkService service) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
    }
}
