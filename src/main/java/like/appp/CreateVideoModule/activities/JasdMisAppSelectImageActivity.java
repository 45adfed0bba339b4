/*
 * Lets the user pick gallery images and crop each one with UCrop, in one of two modes chosen by an
 * intent extra. In single-image mode it crops one tapped image to the aspect ratio passed in the
 * intent and returns the cropped path to the caller as the activity result. In multi-image mode a
 * background task first reads aspect ratios from "system_log" JSON files. Each tap then crops to
 * the ratio at the index equal to the number of crops already done, and the set goes to video
 * creation once it is complete. Album folders fill a spinner whose selection swaps the grid's
 * images, and back navigation deletes an external-storage folder before leaving.
 */
package like.appp.CreateVideoModule.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import like.appp.CreateVideoModule.Utils.JasdMisAppImageFetcher;
import like.appp.CreateVideoModule.Utils.JasdMisAppJsonFileManager;
import like.appp.CreateVideoModule.Utils.JasdMisAppStringUtils;
import like.appp.CreateVideoModule.Utils.JasdMisAppuutils;
import like.appp.CreateVideoModule.adapter.JasdMisAppImageSelectAdapter;
import like.appp.CreateVideoModule.adapter.JasdMisAppImageSelectionAdapter;
import like.appp.CreateVideoModule.custom.JasdMisAppOnStartDragListener;
import like.appp.CreateVideoModule.modelclass.JasdMisAppAlbumFile;
import like.appp.CreateVideoModule.modelclass.JasdMisAppAlbumFolder;
import like.appp.CreateVideoModule.modelclass.JasdMisAppAspectRatioClass;
import like.appp.CreateVideoModule.test.JasdMisAppVideoPlayerAct;
import like.appp.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class JasdMisAppSelectImageActivity extends JasdMisAppBaseActivity implements JasdMisAppOnStartDragListener {

    Spinner spinnerAlbum;
    RecyclerView imageListRecyclerView, imageSelectionRecyclerView;
    LinearLayout selectImagesLinearLayout;
    RelativeLayout cv_done;
    JasdMisAppImageSelectAdapter imageSelectAdapter;
    JasdMisAppImageSelectionAdapter imageSelectionAdapter;
    TextView imageCountTextView;
    /**
     * True only when the intent asks for single-image mode; it switches tap handling, the crop
     * aspect, the done button and what happens with a crop result.
     */
    public boolean isSelectingOneImage = false;
    Handler adHandler = new Handler();
    ArrayList<JasdMisAppAlbumFolder> allFolderList = new ArrayList<>();
    public ArrayList<JasdMisAppAspectRatioClass> aspectRatioArray = new ArrayList<>();
    /**
     * Aspect used for single-image crops; in single mode both values are replaced by the ASPECT_X
     * and ASPECT_Y extras, which default to 0 when absent.
     */
    int aspectX = 16, aspectY = 9;
    /**
     * Cropped output paths in the order they were produced; its size doubles as the index of the
     * next aspect ratio to use, so entries must only ever be appended.
     */
    private ArrayList<String> imageArray = new ArrayList<>();
    /**
     * Files of the album currently shown in the grid; tap positions from the grid index into this
     * list, so it must match what the adapter shows.
     */
    ArrayList<JasdMisAppAlbumFile> imagePathList = new ArrayList<>();
    ImageView ib_icon_back;
    /**
     * Set when a multi-mode crop is launched and cleared on any crop result, error or cancel, so a
     * second tap cannot open another cropper meanwhile.
     */
    boolean isImageCropperOpened = false;
    JSONObject jsonObject;
    private AdView mAdView;
    ArrayList<String> spinnerArray = new ArrayList<>();
    int tappedIndex = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_jasd_app_select_image);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        bindViews();

        // Only multi mode loads aspect ratios, so in single mode aspectRatioArray stays empty and
        // the count text is never set by the task.
        if (getIntent().getBooleanExtra(JasdMisAppStringUtils.SELECTING_ONE_IMAGE, false)) {
            isSelectingOneImage = true;
            selectImagesLinearLayout.setVisibility(View.GONE);
            tappedIndex = getIntent().getIntExtra("tapped_index", 0);
            aspectX = getIntent().getIntExtra("ASPECT_X", 0);
            aspectY = getIntent().getIntExtra("ASPECT_Y", 0);
        } else new GetDataAsync().execute();

        // Adapters must exist before albums load, because setSpinnerData hands the first album
        // straight to imageSelectAdapter.
        setRecyclerViewLayout();
        getAllImages();
    }

    private void bindViews() {

        spinnerAlbum = findViewById(R.id.sp_album_name);
        imageListRecyclerView = findViewById(R.id.rv_image_list);
        selectImagesLinearLayout = findViewById(R.id.ll_select_images);
        imageSelectionRecyclerView = findViewById(R.id.rv_image_selection);
        cv_done = findViewById(R.id.cv_done);

        cv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDoneButton();
            }
        });

        imageCountTextView = findViewById(R.id.tv_selected_image_count);

        ib_icon_back = findViewById(R.id.ib_icon_back);
        ib_icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });

    }


    /**
     * For every file in the template folder whose name contains "system_log", parses it and
     * appends one ratio per "images" entry that has an "aspect" object. For example, three entries
     * of which two carry "aspect" give two ratios and the label "(0/2)". A parse error is logged
     * and stops that file only; ratios already added from it are kept.
     */
    private class GetDataAsync extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {

            String dataFileDirectoryName = JasdMisAppuutils.templateFolderName;

            String dataDirectory = JasdMisAppuutils.getDataDirectoryPath(JasdMisAppSelectImageActivity.this);
            File dataFileDir = new File(dataDirectory + dataFileDirectoryName);
            if (dataFileDir.exists()) {
                File[] list = dataFileDir.listFiles();
                for (File name : list) {
                    if (name.getName().contains("system_log")) {

                        try {
                            jsonObject = new JSONObject(JasdMisAppJsonFileManager.readJsonFile(name.getAbsolutePath()));

                            JSONArray jsonArray = jsonObject.getJSONArray("images");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                if (object.has("aspect")) {
                                    JasdMisAppAspectRatioClass aspectRatio = new Gson().fromJson(object.getJSONObject("aspect").toString(), JasdMisAppAspectRatioClass.class);
                                    aspectRatioArray.add(aspectRatio);
                                }
                            }
                        } catch (Throwable tx) {
                            Log.e("JSONParser>>>", Log.getStackTraceString(tx));
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the UI thread after loading, so touching the view here is allowed; the
            // denominator is how many crops the user must make.
            imageCountTextView.setText("Selected images : (" + 0 + "/" + aspectRatioArray.size() + ")");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacksAndMessages(null);
    }

    public void getAllImages() {
        JasdMisAppImageFetcher imageFetcher = new JasdMisAppImageFetcher();
        allFolderList = imageFetcher.getAllImage(this);
        setSpinnerData();
    }


    /**
     * Spinner names follow folder order, and the first album is shown initially. With no albums no
     * adapter or listener is set and the grid stays empty. spinnerArray is appended to, not
     * cleared, so calling this twice would duplicate names.
     */
    public void setSpinnerData() {
        for (int i = 0; i < allFolderList.size(); i++) {
            spinnerArray.add(allFolderList.get(i).getName());
        }
        if (spinnerArray.size() > 0) {
            spinnerAlbum.setPrompt(spinnerArray.get(0));
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.jasd_app_spinner_adapter_layout, spinnerArray);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerAlbum.setAdapter(arrayAdapter);
            imagePathList = allFolderList.get(0).getAlbumFiles();
            imageSelectAdapter.setImages(imagePathList);

            spinnerAlbum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    imagePathList = allFolderList.get(position).getAlbumFiles();
                    imageSelectAdapter.setImages(imagePathList);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    public void setRecyclerViewLayout() {

        // Three-column grid for browsing the album; horizontal strip below for the images already
        // cropped.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        imageListRecyclerView.setLayoutManager(gridLayoutManager);
        imageSelectAdapter = new JasdMisAppImageSelectAdapter(this);
        imageListRecyclerView.setAdapter(imageSelectAdapter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageSelectionRecyclerView.setLayoutManager(linearLayoutManager);
        imageSelectionAdapter = new JasdMisAppImageSelectionAdapter(this, this);
        imageSelectionRecyclerView.setAdapter(imageSelectionAdapter);
    }

    /**
     * In multi mode a tap is ignored while a cropper is open or when the crop count already equals
     * the ratio count. For example, with 2 ratios and 2 crops done, or with no ratios loaded (0 ==
     * 0), nothing happens. Single mode has no such guard.
     */
    public void imageSelectAdapterTapped(int position) {


        if (isSelectingOneImage) {
            startCrop(Uri.fromFile(new File(imagePathList.get(position).getPath())));

        } else {
            if (!isImageCropperOpened && imageArray.size() != aspectRatioArray.size()) {
                isImageCropperOpened = true;
                startCrop(Uri.fromFile(new File(imagePathList.get(position).getPath())));
            }
        }
    }

    /**
     * Deletes the folder named by the root_directory string under external storage, then the two
     * static directory files; any exception is swallowed so the activity always finishes.
     */
    public void onClickBack() {

        try {
            String extr = Environment.getExternalStorageDirectory().toString();
            String root = "/" + getString(R.string.root_directory) + "/";
            File mFolder = new File(extr + root);
            deleteFolder(mFolder, getString(R.string.root_directory));

            JasdMisAppuutils.root_directory.delete();
            JasdMisAppuutils.download_directory.delete();

        } catch (Exception e) {
        }

        finish();
    }

    // Deletes the folder's contents recursively, then the folder itself.
    private void deleteFolder(File mFolder, String value) {
        // Walks entries from last to first, recursing into subdirectories so each folder is
        // emptied before its own delete, which would otherwise fail on a non-empty directory; a
        // null listing (missing folder or not a directory) deletes nothing.
        File[] fList = mFolder.listFiles();
        if (fList != null) {
            for (int i = (fList.length - 1); i >= 0; --i) {
                String path = fList[i].toString();
                File f = new File(path);
                if (f.isDirectory()) {
                    deleteFolder(f, f.getName());
                } else {
                    if (f.exists()) f.delete();
                }
                System.out.println(path);
            }
            if (mFolder.exists()) mFolder.delete();
        } else {
            System.out.println("Empty Folder");
        }
    }


    /**
     * Only multi mode reacts; it proceeds only when every required ratio has a crop, otherwise it
     * tells the user the total needed, e.g. "Please select 3 images".
     */
    public void onClickDoneButton() {

        if (!isSelectingOneImage) {

            if (imageArray.size() == aspectRatioArray.size()) {
                checkAndOpenCreateVideoActivity(imageArray);
            } else {
                Toast.makeText(this, "Please select " + aspectRatioArray.size() + " images", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * The destination is a PNG in the cache directory named "image" plus the date string. In multi
     * mode the ratio index is the current crop count, so with one crop done the second ratio,
     * aspectRatioArray.get(1), applies; if that index is out of range no cropper starts.
     */
    public void startCrop(Uri uri) {
        if (isSelectingOneImage) {
            UCrop.of(uri, Uri.parse(JasdMisAppuutils.getCacheDirectoryPath(this) + "image" + JasdMisAppuutils.getDateString() + ".png"))
                    .withAspectRatio(aspectX, aspectY)
                    .start(this);
        } else {
            int currentImage = imageArray.size();
            String destinationFileName = JasdMisAppuutils.getCacheDirectoryPath(this) + "image" + JasdMisAppuutils.getDateString() + ".png";
            if (aspectRatioArray.size() != 0 && aspectRatioArray.size() > currentImage) {
                UCrop.of(uri, Uri.parse(destinationFileName))
                        .withAspectRatio(aspectRatioArray.get(currentImage).getX(), aspectRatioArray.get(currentImage).getY()).start(this);
            }
        }
    }

    /**
     * Clearing the flag on error or cancel lets the user tap again after backing out of the
     * cropper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        }
        if (resultCode == UCrop.RESULT_ERROR || resultCode == RESULT_CANCELED) {
            isImageCropperOpened = false;
        }
    }

    /**
     * The flag is cleared before the null check, so even a result without an output URI unblocks
     * further taps. Single mode returns the path under SINGLE_IMAGE_PATH with RESULT_OK and
     * closes. Multi mode appends the path, refreshes the strip and counter, and starts video
     * creation automatically on the final crop, so the done button is only needed if that step did
     * not leave the screen.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        isImageCropperOpened = false;
        if (resultUri != null) {
            String croppedImagePath = resultUri.getPath();
            JasdMisAppuutils.broadcastForFileSave(this, new File(croppedImagePath));

            if (isSelectingOneImage) {

                Intent intent = new Intent();
                intent.putExtra(JasdMisAppVideoCreatingActivity.SINGLE_IMAGE_PATH, croppedImagePath);
                setResult(RESULT_OK, intent);
                finish();

            } else {
                imageArray.add(croppedImagePath);
                imageSelectionAdapter.setImages(imageArray);
                imageCountTextView.setText("Selected images : (" + imageArray.size() + "/" + aspectRatioArray.size() + ")");

                if (imageArray.size() == aspectRatioArray.size()) {
                    checkAndOpenCreateVideoActivity(imageArray);
                }
            }
        }
    }

    /**
     * Runs the same folder cleanup as onClickBack before the system back handling.
     */
    @Override
    public void onBackPressed() {
        try {
            String extr = Environment.getExternalStorageDirectory().toString();
            String root = "/" + getString(R.string.root_directory) + "/";
            File mFolder = new File(extr + root);
            deleteFolder(mFolder, getString(R.string.root_directory));

            JasdMisAppuutils.root_directory.delete();
            JasdMisAppuutils.download_directory.delete();

        } catch (Exception e) {
        }

        // Resumes playback on the static player before leaving; it is gone once the player screen was destroyed.
        if (JasdMisAppVideoPlayerAct.simpleExoPlayer != null) {
            JasdMisAppVideoPlayerAct.simpleExoPlayer.setPlayWhenReady(true);
        }

        super.onBackPressed();
    }

    /**
     * Drag starts reported by the selection adapter, which receives this activity as its listener,
     * are ignored.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }
}
