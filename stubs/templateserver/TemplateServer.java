/*
 * Stand-in for the app's template server (not to be had): on this machine it serves, for each folder N of
 * stubs/templates, a preview clip N.mp4 that ffmpeg makes (as long as the "length" of its system_log file says)
 * and N.zip, which packs the folder's files.
 */
package templateserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class TemplateServer {
    private static HttpServer server;

    /** Makes the clips and zips into target/templates and serves them on the loopback address at port. */
    public static synchronized void start(int port) throws Exception {
        if (server != null) return;
        File served = new File("target/templates");
        served.mkdirs();
        for (File template : new File("stubs/templates").listFiles()) {
            List<Path> files;
            try (Stream<Path> walk = Files.walk(template.toPath())) {
                files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            }
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served, template.getName() + ".zip")))) {
                for (Path file : files) {
                    zip.putNextEntry(new ZipEntry(template.toPath().relativize(file).toString()));
                    Files.copy(file, zip);
                    zip.closeEntry();
                }
            }
            File clip = new File(served, template.getName() + ".mp4");
            if (!clip.exists()) makeClip(clip, files);
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException alreadyServing) {
            return;
        }
        server.createContext("/", exchange -> {
            File file = new File(served, new File(exchange.getRequestURI().getPath()).getName());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, file.length());
                try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
                }
            }
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static void makeClip(File clip, List<Path> files) throws IOException, InterruptedException {
        int seconds = 0;
        for (Path file : files) {
            if (file.getFileName().toString().contains("system_log")) {
                seconds = new Gson().fromJson(new String(Files.readAllBytes(file), "UTF-8"), JsonObject.class).get("length").getAsInt();
            }
        }
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=320x240:rate=15", "-pix_fmt", "yuv420p", clip.getPath())
                .inheritIO().redirectInput(new File("/dev/null")).start();
        if (ffmpeg.waitFor() != 0) throw new IOException("ffmpeg could not make " + clip);
    }
}
