// Stand-in for the native local SOCKS/DNS proxy executable (host only), run by the script NativeStandIns
// installs as liblocal.so. It reads its config (-c), proxies nothing and opens no local listener; its only
// traffic is one knock a second to the configured server (the probe LinkService.testConfig sends), and
// every second it reports its traffic totals to the --stat-path unix socket as two little-endian int64
// (tx, rx), as the real one does. It asks protect_path for nothing: the host has no tunnel to escape.
package stubs.host.vpn;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

public final class LocalProxyMain {
    public static void main(String[] args) throws IOException, InterruptedException {
        endWithParent();
        JsonObject config = JsonParser.parseString(Files.readString(Path.of(option(args, "-c")))).getAsJsonObject();
        InetSocketAddress server = new InetSocketAddress(config.get("server").getAsString(), config.get("server_port").getAsInt());
        byte[] password = config.get("password").getAsString().getBytes(StandardCharsets.US_ASCII);
        // The app's stat path is absolute and may be longer than a unix socket address holds; it lies in
        // the working directory, so its name alone reaches it.
        Path statPath = Path.of(option(args, "--stat-path"));
        if (statPath.getParent() != null && Files.isSameFile(statPath.getParent(), Path.of("").toAbsolutePath())) {
            statPath = statPath.getFileName();
        }
        long tx = 0;
        long rx = 0;
        while (true) {
            try (Socket socket = new Socket()) {
                socket.connect(server, 5000);
                socket.setSoTimeout(5000);
                socket.getOutputStream().write(knock(password));
                tx += 16;
                if (socket.getInputStream().read() != -1) {
                    rx += 1;
                }
            } catch (IOException e) {
                // the server is away; no traffic this time
            }
            try (SocketChannel stat = SocketChannel.open(UnixDomainSocketAddress.of(statPath))) {
                ByteBuffer totals = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putLong(tx).putLong(rx).flip();
                while (totals.hasRemaining()) {
                    stat.write(totals);
                }
            } catch (IOException e) {
                // the app is not listening yet
            }
            Thread.sleep(1000);
        }
    }

    /** Ends this process with the app's, as the device ends an app's child processes with it. */
    static void endWithParent() {
        ProcessHandle.current().parent().ifPresent(parent -> parent.onExit().thenRun(() -> System.exit(0)));
    }

    /** The value after the option name, or IllegalArgumentException when it is missing. */
    static String option(String[] args, String name) {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals(name)) {
                return args[i + 1];
            }
        }
        throw new IllegalArgumentException("missing " + name);
    }

    /** Two random 4-byte masks, each followed by the password's first four bytes XOR that mask. */
    private static byte[] knock(byte[] password) {
        byte[] knock = new byte[16];
        new Random().nextBytes(knock);
        for (int i = 0; i < 4; i++) {
            knock[4 + i] = (byte) (knock[i] ^ password[i]);
            knock[12 + i] = (byte) (knock[8 + i] ^ password[i]);
        }
        return knock;
    }
}
