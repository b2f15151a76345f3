package camera;

import android.content.SharedPreferences;

import com.skydroid.tower.basekit.utils.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The link to the X30 camera: each command goes as one UDP datagram to the host and port of the
 * settings camera_host and camera_port (default this machine, port 9003).
 */
public class CameraController {
    public final Link link;

    public CameraController(SharedPreferences prefs) {
        link = new Link(prefs.getString("camera_host", "127.0.0.1"), prefs.getInt("camera_port", 9003));
    }

    public static class Link {
        public final String host;
        public final int port;
        private final ExecutorService sender = Executors.newSingleThreadExecutor();

        public Link(String host, int port) {
            this.host = host;
            this.port = port;
        }

        public void send(byte[] bytes) {
            sender.execute(() -> {
                try (DatagramSocket socket = new DatagramSocket()) {
                    socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(host), port));
                } catch (IOException e) {
                    LogUtils.INSTANCE.test("camera: " + e);
                }
            });
        }
    }
}
