// Stand-in for the native tun2socks executable (host only), run by the script NativeStandIns installs as
// libtun2socks.so. It listens on the unix socket given by --sock-path (relative to its working directory,
// as the real one does), takes each hand-off of the tun descriptor (the one byte that carries it; the host
// passes no descriptor) and stays up until killed or until the app's process ends. It forwards no traffic.
package stubs.host.vpn;

import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Tun2socksMain {
    public static void main(String[] args) throws IOException {
        LocalProxyMain.endWithParent();
        Path sockPath = Path.of(LocalProxyMain.option(args, "--sock-path"));
        Files.deleteIfExists(sockPath);
        try (ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            server.bind(UnixDomainSocketAddress.of(sockPath));
            while (true) {
                try (SocketChannel client = server.accept()) {
                    client.read(ByteBuffer.allocate(1));
                }
            }
        }
    }
}
