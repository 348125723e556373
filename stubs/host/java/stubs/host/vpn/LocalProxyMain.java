// Stand-in for the native local SOCKS/DNS proxy executable (host only), run by the script NativeStandIns
// installs as liblocal.so. It reads its config (-c) and serves its SOCKS entry of "locals" (the
// local_address/local_port that LocalSocksTask writes) as a plain SOCKS5 relay: no authentication, no
// encryption, CONNECT only; the DNS entry is not served. It makes no traffic of its own: every second it reports
// the totals of the bytes it relayed to the --stat-path unix socket as two little-endian int64 (tx: client to
// remote, rx: remote to client), as the real one does. It asks protect_path for nothing: the host has no
// tunnel to escape.
package stubs.host.vpn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicLong;

public final class LocalProxyMain {
    private static final AtomicLong TX = new AtomicLong();
    private static final AtomicLong RX = new AtomicLong();

    public static void main(String[] args) throws IOException, InterruptedException {
        endWithParent();
        JsonObject config = JsonParser.parseString(Files.readString(Path.of(option(args, "-c")))).getAsJsonObject();
        JsonObject socks = null;
        for (JsonElement local : config.getAsJsonArray("locals")) {
            if (!local.getAsJsonObject().has("protocol")) {
                socks = local.getAsJsonObject();
                break;
            }
        }
        ServerSocket server = listen(new InetSocketAddress(socks.get("local_address").getAsString(), socks.get("local_port").getAsInt()));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> serve(client), "socks-conn").start();
                } catch (IOException e) {
                    // this connection failed; the next one is taken
                }
            }
        }, "socks-accept");
        accept.setDaemon(true);
        accept.start();
        // The app's stat path is absolute and may be longer than a unix socket address holds; it lies in
        // the working directory, so its name alone reaches it.
        Path statPath = Path.of(option(args, "--stat-path"));
        if (statPath.getParent() != null && Files.isSameFile(statPath.getParent(), Path.of("").toAbsolutePath())) {
            statPath = statPath.getFileName();
        }
        while (true) {
            try (SocketChannel stat = SocketChannel.open(UnixDomainSocketAddress.of(statPath))) {
                ByteBuffer totals = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putLong(TX.get()).putLong(RX.get()).flip();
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

    /** Binds the listener, waiting while the proxy of an earlier connection still holds the port. */
    private static ServerSocket listen(InetSocketAddress address) throws IOException, InterruptedException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        while (true) {
            try {
                server.bind(address);
                return server;
            } catch (BindException e) {
                Thread.sleep(200);
            }
        }
    }

    /** One SOCKS5 connection: greeting, CONNECT request, then the relay both ways until the remote ends. */
    private static void serve(Socket client) {
        try (client) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            if (in.readUnsignedByte() != 5) {
                return;
            }
            in.readNBytes(in.readUnsignedByte());
            out.write(new byte[] {5, 0});
            in.readUnsignedByte();
            int command = in.readUnsignedByte();
            in.readUnsignedByte();
            String host;
            switch (in.readUnsignedByte()) {
                case 1 -> host = InetAddress.getByAddress(in.readNBytes(4)).getHostAddress();
                case 3 -> host = new String(in.readNBytes(in.readUnsignedByte()), StandardCharsets.US_ASCII);
                case 4 -> host = InetAddress.getByAddress(in.readNBytes(16)).getHostAddress();
                default -> {
                    reply(out, 8);
                    return;
                }
            }
            int port = in.readUnsignedShort();
            if (command != 1) {
                reply(out, 7);
                return;
            }
            try (Socket remote = new Socket()) {
                try {
                    remote.connect(new InetSocketAddress(host, port), 10_000);
                } catch (IOException e) {
                    reply(out, 5);
                    return;
                }
                reply(out, 0);
                new Thread(() -> relay(client, remote, TX), "socks-up").start();
                relay(remote, client, RX);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** A reply with the given code and an empty IPv4 bound address. */
    private static void reply(OutputStream out, int code) throws IOException {
        out.write(new byte[] {5, (byte) code, 0, 1, 0, 0, 0, 0, 0, 0});
    }

    /** Copies [from] to [to], counting the bytes, until [from] ends; then ends [to]'s output. */
    private static void relay(Socket from, Socket to, AtomicLong count) {
        byte[] buffer = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                count.addAndGet(n);
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }
}
