/*
 * Value object for one audio track: every field is set once in the constructor and only read after
 * that.
 */
package like.appp.CreateVideoModule.modelclass;

import android.net.Uri;

/**
 * A device track: its title, file path, length in ms, album art and album.
 */
public class JasdMisAppAudioClass {
    private final String audioName;
    private final String audioPath;
    /**
     * Length in milliseconds; an int holds up to about 24.8 days of audio.
     */
    private final int duration;
    private final Uri image;
    private final String albumName;

    public JasdMisAppAudioClass(String audioName, String audioPath, int duration, Uri image, String albumName) {
        this.audioName = audioName;
        this.audioPath = audioPath;
        this.duration = duration;
        this.image = image;
        this.albumName = albumName;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public Uri getImage() {
        return image;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getDuration() {
        return duration;
    }
}
