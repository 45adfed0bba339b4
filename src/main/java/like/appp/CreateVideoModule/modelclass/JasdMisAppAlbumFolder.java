/*
 * An album name with its photos; getAlbumFiles returns the live list, so callers add to it
 * directly, as the image fetcher does.
 */
package like.appp.CreateVideoModule.modelclass;

import java.util.ArrayList;

public class JasdMisAppAlbumFolder {
    private final String name;
    private final ArrayList<JasdMisAppAlbumFile> albumFiles = new ArrayList<>();

    public JasdMisAppAlbumFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<JasdMisAppAlbumFile> getAlbumFiles() {
        return albumFiles;
    }
}
