package backend;

// Stand-in for the task-push socket that netty/NettyClient connects to. Framing: one JSON object
// per line, UTF-8, '\n'-terminated, both ways. A client may send {"token":"<login token>"} to get
// only its own user's pushes; a client that sent no token gets every push.

import com.google.gson.JsonElement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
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

    private static final class Client {
        final Socket socket;
        volatile String userId;

        Client(Socket socket) {
            this.socket = socket;
        }
    }

    private final ServerSocket server;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final ExecutorService threads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-push");
        t.setDaemon(true);
        return t;
    });
    private volatile Store store;

    PushServer() throws IOException {
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        threads.execute(this::accept);
    }

    void attach(Store store) {
        this.store = store;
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
                Client c = new Client(server.accept());
                clients.add(c);
                threads.execute(() -> read(c));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Client c) {
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                try {
                    JsonElement e = Json.parse(line);
                    String token = e.isJsonObject() ? Json.str(e.getAsJsonObject(), "token") : null;
                    Store.User u = store == null ? null : store.userOfToken(token);
                    c.userId = u == null ? null : u.id;
                    if (u != null) {
                        for (String offer : store.openOffers(u.id)) {
                            send(c, offer);
                        }
                    }
                } catch (RuntimeException ignored) {
                    // a line that is no JSON object binds nothing
                }
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            close(c);
        }
    }

    private void close(Client c) {
        clients.remove(c);
        try {
            c.socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    @Override
    public void push(String userId, String line) {
        for (Client c : clients) {
            if (c.userId == null || c.userId.equals(userId)) {
                send(c, line);
            }
        }
    }

    private void send(final Client c, String line) {
        final byte[] bytes = (line + "\n").getBytes(StandardCharsets.UTF_8);
        threads.execute(() -> {
            try {
                synchronized (c) {
                    OutputStream out = c.socket.getOutputStream();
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
        for (Client c : clients) {
            close(c);
        }
        threads.shutdownNow();
    }
}
