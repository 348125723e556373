// Stand-in for the native executables that ship in the APK (host only): installs liblocal.so and
// libtun2socks.so, small shell scripts that run LocalProxyMain and Tun2socksMain on this host's own JVM (so
// they run on any Linux, x86 or Arm), into the app's nativeLibraryDir, as the package installer extracts
// the real ones; ServiceTaskUtil starts them from there.
package stubs.host.vpn;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.gson.JsonParser;
import com.valtavel.freefirevpn.util.ServiceTaskUtil;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

public final class NativeStandIns {
    private NativeStandIns() {
    }

    /**
     * Writes both executables and returns their directory. Robolectric leaves nativeLibraryDir unset;
     * it then becomes dataDir/lib, as the installer would set it.
     */
    public static File install(Context context) throws IOException {
        ApplicationInfo info = context.getApplicationInfo();
        if (info.nativeLibraryDir == null) {
            info.nativeLibraryDir = new File(context.getDataDir(), "lib").getAbsolutePath();
        }
        File dir = new File(info.nativeLibraryDir);
        Files.createDirectories(dir.toPath());
        String classPath = root(LocalProxyMain.class) + File.pathSeparator + root(JsonParser.class);
        script(new File(dir, ServiceTaskUtil.LOCAL_SO), classPath, LocalProxyMain.class);
        script(new File(dir, ServiceTaskUtil.TUN2SOCKS_SO), classPath, Tun2socksMain.class);
        return dir;
    }

    private static void script(File file, String classPath, Class<?> main) throws IOException {
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        // Quick start-up flags: Tun2socksTask gives tun2socks about 700 ms to listen.
        Files.writeString(file.toPath(), "#!/bin/sh\nexec " + quote(java)
                + " -XX:TieredStopAtLevel=1 -XX:+UseSerialGC -cp " + quote(classPath) + " " + main.getName() + " \"$@\"\n");
        if (!file.setExecutable(true)) {
            throw new IOException("cannot make " + file + " executable");
        }
    }

    private static String quote(String text) {
        return "'" + text.replace("'", "'\\''") + "'";
    }

    /** The class-path entry (directory or jar) that a class comes from. */
    private static String root(Class<?> type) {
        String resource = type.getName().replace('.', '/') + ".class";
        String url = type.getClassLoader().getResource(resource).toString();
        url = url.startsWith("jar:") ? url.substring(4, url.indexOf("!/")) : url.substring(0, url.length() - resource.length());
        return Path.of(URI.create(url)).toString();
    }
}
