package ugo.uclite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import ugo.uclite.view.HomeActivity;

/**
 * One loopback sections server for the test JVM, named by the app's base URL setting; each test
 * sets what it answers.
 */
public class SectionsServer {
    private static int status = 200;
    private static String body = "[]";

    static {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/sections.json", exchange -> {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            server.start();
            System.setProperty("sections.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void answer(int status, String body) {
        SectionsServer.status = status;
        SectionsServer.body = body;
    }

    /** Starts home on the given answer and waits until its sections are shown. */
    public static HomeActivity home(int status, String body) throws InterruptedException {
        answer(status, body);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView sections = home.findViewById(R.id.sections_rv);
        waitFor(() -> sections.getAdapter() != null);
        return home;
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
