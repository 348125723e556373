// Stand-in for the device's VPN interface under Robolectric (host only): a shadow of
// android.net.VpnService.Builder. The address strings are parsed with the JDK (the platform's parser is
// missing on the host), and establish() opens a file in the service's cache dir as the tunnel
// descriptor, or returns null while the app has no VPN consent (VpnService.prepare gives an Intent; under
// Robolectric it does until a test, as the user granting consent, calls ShadowVpnService.setPrepareResult(null)).
package stubs.host.device;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.UnknownHostException;

@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    @RealObject
    private VpnService.Builder realObject;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return realObject.addAddress(numeric(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return realObject.addRoute(numeric(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return realObject.addDnsServer(numeric(address));
    }

    @Implementation
    protected ParcelFileDescriptor establish() {
        VpnService service = ReflectionHelpers.getField(realObject, "this$0");
        if (VpnService.prepare(service) != null) {
            return null;
        }
        try {
            return ParcelFileDescriptor.open(new File(service.getCacheDir(), "tun0"),
                    ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static InetAddress numeric(String address) {
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
