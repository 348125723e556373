// Stand-in for the native executables that ship in the APK (host only): installs liblocal.so and
// libtun2socks.so, a small shell script that runs LocalProxyMain on this host's own JVM and a small Python
// program (both run on any Linux, x86 or Arm), into the app's nativeLibraryDir, as the package installer
// extracts the real ones; ServiceTaskUtil starts them from there.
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
        executable(new File(dir, ServiceTaskUtil.TUN2SOCKS_SO), TUN2SOCKS);
        return dir;
    }

    /**
     * The tun2socks stand-in, in Python: Tun2socksTask gives tun2socks about 700 ms to listen, which a
     * JVM's start-up misses on a busy host. It listens on --sock-path (relative to its working directory, as
     * the real one does), takes each hand-off of the tun descriptor (the one byte that carries it; the host
     * passes no descriptor), forwards no traffic and stays up until killed or until the app's process ends.
     */
    private static final String TUN2SOCKS = """
            #!/usr/bin/python3 -IS
            import os, socket, sys, threading, time
            parent = os.getppid()
            def end_with_parent():
                while os.getppid() == parent:
                    time.sleep(1)
                os._exit(0)
            threading.Thread(target=end_with_parent, daemon=True).start()
            path = sys.argv[sys.argv.index("--sock-path") + 1]
            if os.path.lexists(path):
                os.unlink(path)
            server = socket.socket(socket.AF_UNIX)
            server.bind(path)
            server.listen()
            while True:
                client = server.accept()[0]
                client.recv(1)
                client.close()
            """;

    private static void script(File file, String classPath, Class<?> main) throws IOException {
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        executable(file, "#!/bin/sh\nexec " + quote(java)
                + " -XX:TieredStopAtLevel=1 -XX:+UseSerialGC -cp " + quote(classPath) + " " + main.getName() + " \"$@\"\n");
    }

    private static void executable(File file, String text) throws IOException {
        Files.writeString(file.toPath(), text);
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
