package backend;

// Stand-in for the task-push socket that netty/NettyClient connects to. Framing: one JSON object
// per line, UTF-8, '\n'-terminated, server to client. The app's client sends nothing that names
// its user, so every connected client gets every push.

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class PushServer implements Store.Pusher {

    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-push");
        t.setDaemon(true);
        return t;
    });

    PushServer() throws IOException {
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        threads.execute(this::accept);
    }

    int port() {
        return server.getLocalPort();
    }

    int clientCount() {
        return clients.size();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket c = server.accept();
                clients.add(c);
                threads.execute(() -> drain(c));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads (and drops) what the client sends, to tell when it goes away. */
    private void drain(Socket c) {
        try (InputStream in = c.getInputStream()) {
            byte[] buffer = new byte[1024];
            while (in.read(buffer) != -1) {
                // nothing the client sends is read
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            close(c);
        }
    }

    private void close(Socket c) {
        clients.remove(c);
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    @Override
    public void push(String line) {
        for (Socket c : clients) {
            send(c, line);
        }
    }

    private void send(final Socket c, String line) {
        final byte[] bytes = (line + "\n").getBytes(StandardCharsets.UTF_8);
        threads.execute(() -> {
            try {
                synchronized (c) {
                    OutputStream out = c.getOutputStream();
                    out.write(bytes);
                    out.flush();
                }
            } catch (IOException e) {
                close(c);
            }
        });
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Socket c : clients) {
            close(c);
        }
        threads.shutdownNow();
    }
}
