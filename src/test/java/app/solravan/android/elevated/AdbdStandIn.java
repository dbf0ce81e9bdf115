package app.solravan.android.elevated;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Stand-in for the phone's own adbd in wireless-debugging mode (a device), on loopback only. Its pairing port takes
 * the one line the libadb stand-in sends ("PAIR <code> <certificate>"; the real exchange is SPAKE2 over TLS) and keeps
 * the key of a right code; its connect port speaks the ADB message protocol (CNXN, AUTH with a token signed by a
 * paired key, OPEN/WRTE/OKAY/CLSE) and runs "shell:" streams with sh -c, the phone's binaries first on the PATH:
 * app_process starts a new VM that runs a class's main on Robolectric's phone, am hands a broadcast to the phone here,
 * which delivers it as sent from the shell. The app finds both ports through the system properties the libadb
 * stand-in's mDNS reads.
 */
public final class AdbdStandIn implements AutoCloseable {
    private static final int CNXN = 0x4E584E43, AUTH = 0x48545541, OPEN = 0x4E45504F, OKAY = 0x59414B4F, CLSE = 0x45534C43, WRTE = 0x45545257;
    private static final byte[] SHA1_PREFIX = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};

    private final String code;
    private final List<PublicKey> paired = new CopyOnWriteArrayList<>();
    private final List<ServerSocket> servers = new ArrayList<>();
    private final List<Process> processes = new CopyOnWriteArrayList<>();
    private final File bin = Files.createTempDirectory("device-bin").toFile();
    /** The shell commands run, in order. */
    public final List<String> commands = new CopyOnWriteArrayList<>();

    /** Starts the daemon with the pairing [code] the system's dialog would show. */
    public AdbdStandIn(String code) throws Exception {
        this.code = code;
        System.setProperty("libadb.mdns.adb-tls-pairing", String.valueOf(listen(this::pairing)));
        System.setProperty("libadb.mdns.adb-tls-connect", String.valueOf(listen(this::connection)));
        int am = listen(this::activityManager);
        StringBuilder options = new StringBuilder("-Xmx1g");
        System.getProperties().forEach((k, v) -> { if (k.toString().startsWith("robolectric.")) options.append(" -D").append(k).append('=').append(v); });
        script("app_process", "#!/bin/sh\n# app_process <dir> <class> [args]: a new VM runs <class>'s main (the apk's classes come from the build's class path)\nshift\n"
                + "exec '" + System.getProperty("java.home") + "/bin/java' " + options + " -cp '" + System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))
                + "' 'app.solravan.android.elevated.AdbdStandIn$AppProcess' \"$@\"\n");
        script("am", "#!/bin/bash\n# am: hands its arguments to the phone, which answers in one line\nexec 3<>/dev/tcp/127.0.0.1/" + am + " || exit 1\necho \"$*\" >&3\nread -r answer <&3\necho \"$answer\"\n");
    }

    private void script(String name, String text) throws Exception {
        File file = new File(bin, name);
        Files.writeString(file.toPath(), text);
        file.setExecutable(true);
    }

    private int listen(Consumer<Socket> serve) throws Exception {
        ServerSocket server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        servers.add(server);
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve.accept(socket), "adbd");
                    t.setDaemon(true);
                    t.start();
                } catch (Exception e) {
                    return;
                }
            }
        }, "adbd-accept");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    private void pairing(Socket socket) {
        try (socket) {
            String[] line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine().split(" ");
            boolean right = line[1].equals(code);
            if (right) {
                paired.add(CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(line[2]))).getPublicKey());
            }
            socket.getOutputStream().write((right ? "OK\n" : "WRONG\n").getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    /** One ADB client: the handshake, then its streams. */
    private void connection(Socket socket) {
        Map<Integer, Stream> streams = new ConcurrentHashMap<>();
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            byte[] token = new byte[20];
            new SecureRandom().nextBytes(token);
            int nextId = 1;
            while (true) {
                byte[] head = new byte[24];
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int command = h.getInt(), arg0 = h.getInt(), arg1 = h.getInt();
                byte[] data = new byte[h.getInt()];
                in.readFully(data);
                if (command == CNXN) {
                    send(out, AUTH, 1, 0, token);
                } else if (command == AUTH && arg0 == 2) {
                    if (signedByPairedKey(token, data)) send(out, CNXN, 0x01000001, 256 * 1024, "device::ro.product.name=robolectric;\0".getBytes(StandardCharsets.UTF_8));
                    else send(out, AUTH, 1, 0, token);
                } else if (command == OPEN) {
                    String destination = new String(data, StandardCharsets.UTF_8).replace("\0", "");
                    Stream stream = new Stream(out, nextId++, arg0);
                    streams.put(stream.id, stream);
                    stream.start(destination.substring("shell:".length()));
                } else if (command == WRTE && streams.containsKey(arg1)) {
                    Stream stream = streams.get(arg1);
                    stream.process.getOutputStream().write(data);
                    stream.process.getOutputStream().flush();
                    send(out, OKAY, arg1, arg0, null);
                } else if (command == OKAY && streams.containsKey(arg1)) {
                    streams.get(arg1).acked.release();
                } else if (command == CLSE && streams.containsKey(arg1)) {
                    streams.remove(arg1).end();
                }
            }
        } catch (Exception ignored) {
        } finally {
            streams.values().forEach(Stream::end);
        }
    }

    private boolean signedByPairedKey(byte[] token, byte[] signature) {
        for (PublicKey key : paired) {
            try {
                Signature check = Signature.getInstance("NONEwithRSA");
                check.initVerify(key);
                check.update(SHA1_PREFIX);
                check.update(token);
                if (check.verify(signature)) return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    private static void send(OutputStream out, int command, int arg0, int arg1, byte[] data) throws Exception {
        int length = data == null ? 0 : data.length, sum = 0;
        for (int i = 0; i < length; i++) sum += data[i] & 0xFF;
        synchronized (out) {
            out.write(ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN).putInt(command).putInt(arg0).putInt(arg1).putInt(length).putInt(sum).putInt(~command).array());
            if (length > 0) out.write(data);
            out.flush();
        }
    }

    /** A shell stream: its process's output goes to the client, a write at a time, then CLSE. */
    private final class Stream {
        final OutputStream out;
        final int id, peer;
        final Semaphore acked = new Semaphore(0);
        Process process;

        Stream(OutputStream out, int id, int peer) {
            this.out = out;
            this.id = id;
            this.peer = peer;
        }

        void start(String command) throws Exception {
            commands.add(command);
            ProcessBuilder builder = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true);
            builder.environment().put("PATH", bin + ":" + System.getenv("PATH"));
            process = builder.start();
            processes.add(process);
            send(out, OKAY, id, peer, null);
            Thread pump = new Thread(() -> {
                byte[] buf = new byte[4096];
                try (InputStream output = process.getInputStream()) {
                    for (int n; (n = output.read(buf)) > 0; ) {
                        send(out, WRTE, id, peer, Arrays.copyOf(buf, n));
                        acked.acquire();
                    }
                    send(out, CLSE, id, peer, null);
                } catch (Exception ignored) {
                }
            }, "adbd-shell");
            pump.setDaemon(true);
            pump.start();
        }

        void end() {
            process.descendants().forEach(ProcessHandle::destroy);
            process.destroy();
        }
    }

    /** am: "broadcast -n <package>/<class> [--ei <key> <int>] [--es <key> <string>]", delivered as the system does from the shell (uid 2000). */
    private void activityManager(Socket socket) {
        try (socket) {
            String[] words = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine().split(" ");
            Intent intent = new Intent();
            for (int i = 1; i < words.length; i++) {
                if (words[i].equals("-n")) intent.setComponent(ComponentName.unflattenFromString(words[++i]));
                else if (words[i].equals("--ei")) intent.putExtra(words[++i], Integer.parseInt(words[++i]));
                else if (words[i].equals("--es")) intent.putExtra(words[++i], words[++i]);
            }
            Application app = RuntimeEnvironment.getApplication();
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(intent.getComponent().getClassName()).getDeclaredConstructor().newInstance();
            new Handler(Looper.getMainLooper()).post(() -> {
                receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, false, false, false, null, 0, 0, 2000, "com.android.shell"));
                receiver.onReceive(app, intent);
            });
            socket.getOutputStream().write("Broadcast completed: result=0\n".getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void close() throws Exception {
        for (ServerSocket server : servers) server.close();
        for (Process process : processes) {
            process.descendants().forEach(ProcessHandle::destroy);
            process.destroy();
        }
        System.clearProperty("libadb.mdns.adb-tls-pairing");
        System.clearProperty("libadb.mdns.adb-tls-connect");
    }

    /** The phone's app_process: runs a class's main in this VM, on Robolectric's phone with no app of its own. */
    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class)
    public static class AppProcess {
        public static void main(String[] args) {
            // Robolectric loads this class again in its sandbox: the arguments go there as a property.
            System.setProperty("app_process.args", String.join("\n", args));
            new JUnitCore().run(AppProcess.class).getFailures().forEach(f -> f.getException().printStackTrace());
            System.exit(1);
        }

        @Test
        public void run() throws Exception {
            String[] args = System.getProperty("app_process.args").split("\n");
            Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
        }
    }
}
