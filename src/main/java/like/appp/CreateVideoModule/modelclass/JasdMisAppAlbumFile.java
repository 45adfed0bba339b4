/*
 * Holds one photo's file path, set once in the constructor.
 */
package like.appp.CreateVideoModule.modelclass;

public class JasdMisAppAlbumFile {
    private final String path;

    public JasdMisAppAlbumFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
