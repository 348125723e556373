// Stand-in for the device under Robolectric (host only): the list of the device shadows.
package stubs.host.device;

public final class DeviceShadows {
    /**
     * Every device shadow, for Config.Builder.setShadows. A Java or Kotlin annotation cannot take this
     * field: @Config(shadows = {ShadowVpnServiceBuilder.class, ShadowLocalSocketImpl.class}) names them,
     * or robolectric.properties does with the line in PROPERTY.
     */
    public static final Class<?>[] ALL = {ShadowVpnServiceBuilder.class, ShadowLocalSocketImpl.class};

    /** The robolectric.properties line that gives every test and the start these shadows. */
    public static final String PROPERTY =
            "shadows=stubs.host.device.ShadowVpnServiceBuilder,stubs.host.device.ShadowLocalSocketImpl";

    private DeviceShadows() {
    }
}
