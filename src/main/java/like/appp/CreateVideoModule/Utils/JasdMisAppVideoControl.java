package like.appp.CreateVideoModule.Utils;

import android.content.Context;
import android.net.Uri;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class JasdMisAppVideoControl {
    /**
     * The video's length in ms, read from the file; 0 when it can't be read.
     */
    public static long getDuration(Context context, Uri uri) {
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        retriever.setDataSource(uri.toString());
        String duration = retriever.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_DURATION);
        retriever.release();
        return duration == null ? 0 : Long.parseLong(duration);
    }

    /**
     * ffmpeg's "HH:MM:SS.ss" in ms: "00:00:05.00" gives 5000.
     */
    public static long progressDurationInMs(String time) {
        String[] parts = time.trim().split(":");
        return Long.parseLong(parts[0]) * 3600000 + Long.parseLong(parts[1]) * 60000
                + Math.round(Double.parseDouble(parts[2]) * 1000);
    }
}
