// Stand-in for the VPN server that LinkService.testConfig probes (host only). It listens on 127.0.0.1 at a
// free port, reads the 16-byte knock of each connection (see EncryptUtil.convertPwdToBytesToQuery) and
// answers one byte only when both halves carry its password's first four bytes, XOR the half's mask;
// otherwise it closes without answering.
package stubs.host.vpn;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class VpnServerStub {
    private final byte[] mPassword;

    public VpnServerStub(String password) {
        mPassword = password.getBytes(StandardCharsets.US_ASCII);
    }

    /** Starts listening and returns the port. */
    public int start() throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> answer(socket), "vpn-server-stub-conn").start();
                } catch (IOException e) {
                    // this connection failed; the next one is taken
                }
            }
        }, "vpn-server-stub");
        thread.setDaemon(true);
        thread.start();
        return server.getLocalPort();
    }

    private void answer(Socket socket) {
        try (socket) {
            socket.setSoTimeout(10_000);
            byte[] knock = socket.getInputStream().readNBytes(16);
            if (knock.length == 16 && carriesPassword(knock, 0) && carriesPassword(knock, 8)) {
                socket.getOutputStream().write(1);
            }
        } catch (IOException e) {
            // the client went away; nothing to answer
        }
    }

    /** True when knock[at+4..at+7] == knock[at..at+3] XOR the password's first four bytes. */
    private boolean carriesPassword(byte[] knock, int at) {
        if (mPassword.length < 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (knock[at + 4 + i] != (byte) (knock[at + i] ^ mPassword[i])) {
                return false;
            }
        }
        return true;
    }
}
