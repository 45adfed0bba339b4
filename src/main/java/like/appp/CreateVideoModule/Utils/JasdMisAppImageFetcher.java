/*
 * Queries MediaStore for each photo's file path and album name, newest added first, and groups the
 * rows into album folders keyed by album name. Because the map keeps insertion order, the albums
 * come out in the order of their newest photo, and within an album the files stay newest first.
 */
package like.appp.CreateVideoModule.Utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import like.appp.CreateVideoModule.modelclass.JasdMisAppAlbumFile;
import like.appp.CreateVideoModule.modelclass.JasdMisAppAlbumFolder;

public class JasdMisAppImageFetcher {
    /**
     * The device's photos from MediaStore, newest first, grouped by album in the order the albums first appear.
     */
    public ArrayList<JasdMisAppAlbumFolder> getAllImage(Context context) {
        // Insertion order is what ties album order to the cursor's date order; a plain HashMap
        // would return the albums in hash order.
        LinkedHashMap<String, JasdMisAppAlbumFolder> folders = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                // A photo whose album name is null still gets a folder, because the map accepts
                // null as a single key.
                if (!folders.containsKey(album)) folders.put(album, new JasdMisAppAlbumFolder(album));
                folders.get(album).getAlbumFiles().add(
                        new JasdMisAppAlbumFile(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))));
            }
            cursor.close();
        }
        return new ArrayList<>(folders.values());
    }
}
