// Stand-in for the device's unix-domain sockets under Robolectric (host only): a shadow of
// android.net.LocalSocketImpl, the class that LocalSocket and LocalServerSocket hand every socket call
// to. Each socket is a JDK unix-domain channel; its FileDescriptor is only a key to that channel, so the
// descriptors set for sending are not passed (the byte that carries them is), and none are received.
package stubs.host.device;

import android.net.LocalSocketAddress;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.Closeable;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(className = "android.net.LocalSocketImpl", isInAndroidSdk = false)
public class ShadowLocalSocketImpl {
    /** The channel behind each socket's key descriptor. */
    private static final Map<FileDescriptor, Closeable> CHANNELS = new ConcurrentHashMap<>();

    /** Longest path that Java takes for a unix socket (106 bytes; sun_path holds 108 with its NUL). */
    private static final int MAX_PATH = 106;

    @RealObject
    private Object realObject;

    @Implementation
    protected void create(int sockType) throws IOException {
        if (fd() != null) {
            throw new IOException("LocalSocketImpl already has an fd");
        }
        ReflectionHelpers.setField(realObject, "fd", new FileDescriptor());
        ReflectionHelpers.setField(realObject, "mFdCreatedInternally", true);
    }

    /** Binds and listens at once; LocalServerSocket's listen() then only checks. */
    @Implementation
    protected void bind(LocalSocketAddress endpoint) throws IOException {
        ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        try {
            server.bind(address(endpoint.getName()));
        } catch (IOException e) {
            server.close();
            throw e;
        }
        CHANNELS.put(fd(), server);
    }

    @Implementation
    protected void connect(LocalSocketAddress endpoint, int timeout) throws IOException {
        CHANNELS.put(fd(), SocketChannel.open(address(endpoint.getName())));
    }

    @Implementation
    protected void listen(int backlog) throws IOException {
        if (!(CHANNELS.get(fd()) instanceof ServerSocketChannel)) {
            throw new IOException("socket not bound");
        }
    }

    /** Blocks like the device; an interrupt of the waiting thread ends it with an IOException. */
    @Implementation
    protected void accept(@ClassName("android.net.LocalSocketImpl") Object accepted) throws IOException {
        Closeable server = CHANNELS.get(fd());
        if (!(server instanceof ServerSocketChannel)) {
            throw new IOException("socket not listening");
        }
        FileDescriptor key = new FileDescriptor();
        CHANNELS.put(key, ((ServerSocketChannel) server).accept());
        ReflectionHelpers.setField(accepted, "fd", key);
    }

    @Implementation
    protected InputStream getInputStream() throws IOException {
        return Channels.newInputStream(connected());
    }

    @Implementation
    protected OutputStream getOutputStream() throws IOException {
        return Channels.newOutputStream(connected());
    }

    @Implementation
    protected void close() throws IOException {
        FileDescriptor fd = fd();
        ReflectionHelpers.setField(realObject, "fd", null);
        Closeable channel = fd == null ? null : CHANNELS.remove(fd);
        if (channel != null) {
            channel.close();
        }
    }

    private FileDescriptor fd() {
        return ReflectionHelpers.getField(realObject, "fd");
    }

    private SocketChannel connected() throws IOException {
        Closeable channel = CHANNELS.get(fd());
        if (!(channel instanceof SocketChannel)) {
            throw new IOException("socket not connected");
        }
        return (SocketChannel) channel;
    }

    /**
     * The app's absolute paths under Robolectric's temporary data dir are longer than a unix socket
     * address holds; such a path goes through a short symbolic link to its directory.
     */
    private static synchronized UnixDomainSocketAddress address(String name) throws IOException {
        Path path = Path.of(name);
        if (name.length() <= MAX_PATH || path.getParent() == null) {
            return UnixDomainSocketAddress.of(path);
        }
        Path dir = path.getParent().toAbsolutePath();
        Path link = Path.of(System.getProperty("java.io.tmpdir"), "lsock-" + Integer.toHexString(dir.hashCode()));
        if (!Files.isSymbolicLink(link)) {
            Files.createSymbolicLink(link, dir);
            link.toFile().deleteOnExit();
        }
        return UnixDomainSocketAddress.of(link.resolve(path.getFileName()));
    }
}
