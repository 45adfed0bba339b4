/* Stand-in for FFmpegMediaMetadataRetriever (native code for Android devices only): hands on to Debian's ffprobe. */
package wseemann.media;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class FFmpegMediaMetadataRetriever {
    public static final String METADATA_KEY_DURATION = "duration";
    private String source;

    public void setDataSource(String path) {
        source = path;
    }

    /** Answers the length in milliseconds for METADATA_KEY_DURATION, else null. */
    public String extractMetadata(String key) {
        if (!METADATA_KEY_DURATION.equals(key) || source == null) return null;
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", source).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return line == null ? null : String.valueOf(Math.round(Double.parseDouble(line.trim()) * 1000));
        } catch (Exception e) {
            return null;
        }
    }

    public void release() {
        source = null;
    }
}
