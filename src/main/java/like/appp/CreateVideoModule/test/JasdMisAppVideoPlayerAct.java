/*
 * Plays the video chosen in the home list in a looping ExoPlayer, shows a native banner ad and a
 * full-screen ad, and downloads that template's zip when the create button is tapped. The
 * adapter's click_pos picks both the video URL in onCreate and the zip URL in downloadTemplate, so
 * VideoList and ZipList must hold matching entries at that index. The download goes through
 * DownloadManager, and the inner Callback fills the progress bar, unzips into the data directory,
 * then calls checkAndOpenSelectImageActivity. The player sits in a static field: setExoPlayer
 * replaces it and onDestroy releases it. On create and on back, the root folder on external
 * storage is deleted.
 */
package like.appp.CreateVideoModule.test;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import like.appp.CreateVideoModule.Utils.JasdMisAppVideoControl;
import like.appp.CreateVideoModule.Utils.JasdMisAppZipFileManager;
import like.appp.CreateVideoModule.Utils.JasdMisAppuutils;
import like.appp.CreateVideoModule.activities.JasdMisAppBaseActivity;
import like.appp.CreateVideoModule.activities.JasdMisAppCreateMainActivity;
import like.appp.CreateVideoModule.adapter.JasdMisAppHomeVideoListAdapter;
import like.appp.R;
import like.appp.utils.JasdAppsConstants;

import okhttp3.OkHttpClient;

public class JasdMisAppVideoPlayerAct extends JasdMisAppBaseActivity {

    private static final String TAG = "RamdutRamVideoPlayerAct";
    RelativeLayout btn_create;

    /**
     * Public static, so the length from the last onCreate is shared by every instance and stays
     * after this screen closes.
     */
    public static int duration;
    PlayerView playerView;
    /**
     * Static for the same reason. Each setExoPlayer call releases the player it holds and stores a new one;
     * onDestroy releases and clears it.
     */
    public static SimpleExoPlayer simpleExoPlayer;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    RelativeLayout videoPreviewLayout;
    /**
     * Window index that STATE_ENDED seeks back to; nothing in this class changes it from 0.
     */
    int currentWindow = 0;
    /**
     * Play/pause state for taps on the preview layout. It starts true to match the autoplay in
     * onCreate, and only onClickVideoPlayer flips it, so pauses from onPause or from onSuccess
     * leave it unchanged.
     */
    boolean isPlayerIsPlaying = true;
    boolean isShowDownloadDialog = false;
    TrackSelector trackSelector;
    DefaultHttpDataSourceFactory dataSourceFactory;
    ExtractorsFactory extractorsFactory;
    MediaSource mediaSource;
    String videoUrl;
    /**
     * Last progress percentage, used as the start value of the next bar animation.
     */
    int lastPercentage=0;
    RoundedHorizontalProgressBar downloadProgress;
    DownloadManager downloadManager;
    ImageView img_play_pause;
    /**
     * Id returned by downloadManager.add; the cancel button needs it to stop that download.
     */
    int fileDownloadingId;
    public ProgressDialog adProgressDialog;
    public static  String zipUrl;
    /**
     * Reset in onCreate and set true the first time the player reaches STATE_READY.
     */
    boolean isVideoStarted;
    private boolean pause = true;
    Dialog downloadDialog;
    private NativeBannerAd nativeBannerAd;

    long playbackPosition = 0;
    InterstitialAd interstitialAd = null;
    LinearLayout adsLayout;
    AdRequest adRequest1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jasd_app_video_player);

        // The interstitial starts loading at once, so it may be ready by the time create is
        // tapped.
        interstitialAd = new InterstitialAd(JasdMisAppVideoPlayerAct.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_full_screen));
        adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {}

            @Override
            public void onAdClosed() {}
            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onAdClicked() {}

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("FBADS", "Google Interstitial ad failed to load: " + errorCode);
                // Every load failure immediately requests again with the same AdRequest.
                interstitialAd.loadAd(adRequest1);
            }
        });

        // When the banner loads, the listener inflates it only if the callback's ad is the
        // instance held in nativeBannerAd.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.native_baner_videoplayer));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Native ad impression logged!");
            }
        });

        nativeBannerAd.loadAd();

        // setDownloadDialog later replaces this plain dialog with the configured one, before any
        // tap can show it.
        downloadDialog = new Dialog(this);

        btn_create = findViewById(R.id.btn_create);
        playerView = findViewById(R.id.pv_video_player);
        videoPreviewLayout = findViewById(R.id.rl_video_preview);

        // Tapping the preview area toggles between pause and play through onClickVideoPlayer.
        videoPreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickVideoPlayer();
            }
        });
        img_play_pause = findViewById(R.id.img_play_pause);
        img_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This builds a new player rather than resuming the old one, so playback starts
                // again from the beginning of the source.
                setExoPlayer();
               img_play_pause.setVisibility(View.GONE);
            }
        });


        // click_pos must be a valid index into VideoList, and downloadTemplate later uses the same
        // index in ZipList.
        videoUrl = JasdMisAppCreateMainActivity.VideoList.get(JasdMisAppHomeVideoListAdapter.click_pos);
        isVideoStarted=false;
        // setExoPlayer reads videoUrl and playerView, so both must be set before this call.
        setExoPlayer();
        // Downloads run on up to three threads through an OkHttp client.
        downloadManager = new DownloadManager.Builder().context(this)
                .downloader(OkHttpDownloader.create(new OkHttpClient.Builder()
                        .build()))
                .threadPoolSize(3)
                .build();


        long millSecond = JasdMisAppVideoControl.getDuration(this, Uri.parse(videoUrl));
        // Whole seconds, truncated. For example, 95400 ms gives 95; an unknown length gives 0.
        duration = (int) (millSecond / 1000);
        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If no interstitial is loaded, one is requested. onStartButtonTap runs either
                // way, so the download starts even while an ad is showing.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    interstitialAd.loadAd(adRequest1);
                }
                onStartButtonTap();
            }
        });
        setDownloadDialog();


        simpleExoPlayer.setPlayWhenReady(true);

        // Deletes the root folder on external storage and everything inside it, then the two
        // directories held by JasdMisAppuutils. Any exception is swallowed, so the screen still
        // opens if this cleanup fails.
        try {
            String path = Environment.getExternalStorageDirectory().toString();
            String root_directory_name = getString(R.string.root_directory);
            File rootDirectory = new File(path + "/" + root_directory_name + "/");
            deleteFolder(rootDirectory, getString(R.string.root_directory));
            JasdMisAppuutils.root_directory.delete();
            JasdMisAppuutils.download_directory.delete();


        } catch (Exception e) {

        }

    }

    /**
     * unregisterView first detaches the ad from any views it was registered with before. Each call
     * then inflates a new banner view and appends it to the container.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {


        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(JasdMisAppVideoPlayerAct.this);
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(JasdMisAppVideoPlayerAct.this, nativeBannerAd, nativeAdLayout);
        // The options container is cleared before adding, so it holds exactly one AdOptionsView,
        // at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately for the ad's image.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);

    }

    public void onClickVideoPlayer() {
        // The flag is flipped after acting, so the first tap pauses, because the flag starts true.
        if (isPlayerIsPlaying) {
            pauseVideoPlaying();

        } else {
            playVideoPlaying();

        }
        isPlayerIsPlaying = !isPlayerIsPlaying;
    }

    public void playVideoPlaying() {

        // Hides the preview overlay so the video is visible, then resumes playback.
        videoPreviewLayout.setVisibility(View.GONE);
        simpleExoPlayer.setPlayWhenReady(true);

    }

    public void pauseVideoPlaying() {

               // Does nothing once onDestroy has released the player and set the field to null.
               if (simpleExoPlayer != null) {
                videoPreviewLayout.setVisibility(View.VISIBLE);
                simpleExoPlayer.setPlayWhenReady(false);
            }

    }

    @Override
    public void onBackPressed() {

        // Same cleanup as in onCreate: the downloaded folders are removed before leaving this
        // screen.
        try {
            String path = Environment.getExternalStorageDirectory().toString();
            String root_directory_name = getString(R.string.root_directory);
            File rootDirectory = new File(path + "/" + root_directory_name + "/");
            deleteFolder(rootDirectory, getString(R.string.root_directory));
            JasdMisAppuutils.root_directory.delete();
            JasdMisAppuutils.download_directory.delete();


        } catch (Exception e) {

        }

        // Pauses before leaving, because the static player would otherwise keep playing until
        // onDestroy releases it.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
        super.onBackPressed();
    }

 //------------------------------Delete Folders------------------------------------//

    private void deleteFolder(File parentDir,String name) {
        // listFiles returns null when parentDir is not a readable directory. In that case the
        // method only prints a message and deletes nothing.
        File[] files = parentDir.listFiles();
        if(files != null ) {

            // Each subdirectory is emptied by the recursive call before it is deleted itself,
            // because File.delete fails on a directory that still has entries.
            for (int counter = files.length - 1; counter >= 0; counter--) {

                File file = files[counter];
                String path = file.toString();
                File f = new File(path);
                if (f.isDirectory()) {
                    deleteFolder(f,f.getName());
                } else {
                    if(f.exists())
                        f.delete();

                }
                System.out.println(path);
            }
            // The parent is deleted only after its children, for the same reason.
            if(parentDir.exists())
                parentDir.delete();
        } else {
            System.out.println("Empty Folder");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing shows the play image. Tapping it later rebuilds the player through setExoPlayer
        // rather than resuming this one.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
            img_play_pause.setVisibility(View.VISIBLE);
        }
        JCVideoPlayer.releaseAllVideos();

    }
    //start_download_click

    public void onStartButtonTap() {
        // Both storage permissions must already be granted. This method does not request them; it
        // only shows a toast when they are missing.
        if (checkStoragePermission()) {
            cleanAppCacheDirectory();
            // Playback pauses only after the download has been queued, so the video keeps running
            // behind the dialog until then.
            downloadTemplate();
            if (simpleExoPlayer != null) {
                simpleExoPlayer.setPlayWhenReady(false);
            }
        } else {
            Toast.makeText(this, getString(R.string.no_permission_text), Toast.LENGTH_SHORT).show();
        }
    }




    private boolean checkStoragePermission() {
        return (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED);
    }

    public void downloadTemplate(){


        // Stored in the static zipUrl, so the URL of the last download started stays readable
        // after this screen closes.
        zipUrl = JasdMisAppCreateMainActivity.ZipList.get(JasdMisAppHomeVideoListAdapter.click_pos);
        downloadDialog.show();
        isShowDownloadDialog = true;
        // A failed request is retried up to 3 times, 3 seconds apart, and progress is reported
        // once per second.
        fileDownloadingId = downloadManager.add(new DownloadRequest.Builder().url(zipUrl).downloadCallback(new Callback()).retryTime(3)
                .retryInterval(3, TimeUnit.SECONDS)
                .progressInterval(1, TimeUnit.SECONDS)
                .allowedNetworkTypes(2).build()
        );

    }


    public void hideDownloadDialog(){
        // Dismisses only a dialog that exists and is currently showing, so both the cancel button
        // and onSuccess can call this.
        if(downloadDialog!=null){
            if(downloadDialog.isShowing()){
                downloadDialog.dismiss();
            }
        }
    }

    public void setDownloadDialog() {

        downloadDialog = new Dialog(this);
        downloadDialog.setContentView(R.layout.jasd_app_download_dialog);
        // The dialog cannot be closed by touching outside or by pressing back. Only the cancel
        // image, a successful download or a failed unzip closes it.
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadProgress = downloadDialog.findViewById(R.id.rh_progress_bar);
        ImageView btnDownloadCancelDialog = downloadDialog.findViewById(R.id.bt_cancel);
        btnDownloadCancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDownloadDialogVideoPlayActivity(v);
            }
        });

    }

    public void setDownloadDialogVideoPlayActivity(View view) {
        isShowDownloadDialog = false;
        if(downloadManager != null) {
            // Cancels by the id stored in downloadTemplate. If no download has been started yet,
            // that id is still 0.
            downloadManager.cancel(fileDownloadingId);
        }
        hideDownloadDialog();
    }

    //-----------------------Exo player Code---------------------//

    public void setExoPlayer() {
        try {
            // create a default track selector
            trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new BandwidthMeter() {
                @Nullable
                @Override
                public TransferListener getTransferListener() {
                    return null;
                }

                @Override
                public void addEventListener(Handler eventHandler, EventListener eventListener) {

                }

                @Override
                public void removeEventListener(EventListener eventListener) {

                }

                @Override
                public long getBitrateEstimate() {
                    return 0;
                }
            }));

            // The previous static player is released before it is replaced, which frees its
            // resources and drops the listeners that were added to it.
            if (simpleExoPlayer != null) {
                simpleExoPlayer.release();
            }
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(JasdMisAppVideoPlayerAct.this, trackSelector);

        } catch (Exception exp) {
        }


        // Copies the URL into the shared static JasdAppsConstants.SelVideoUrl.
        JasdAppsConstants.SelVideoUrl = videoUrl;
        Log.e(TAG, "setExoPlayer: "+videoUrl );
        // "exoplayer_video" is the user agent sent with the HTTP requests for the video.
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();
        // The null handler and listener mean no load events are reported for this source.
        mediaSource = new ExtractorMediaSource(Uri.parse(videoUrl), dataSourceFactory, extractorsFactory, null, null);


        playerView.setPlayer(simpleExoPlayer);



        // resetPosition true starts playback from the beginning, and resetState false keeps the
        // player's other state.
        simpleExoPlayer.prepare(mediaSource, true, false);
        // REPEAT_MODE_ALL loops the source, and setPlayWhenReady(true) starts playback as soon as
        // the player is ready.
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        simpleExoPlayer.setPlayWhenReady(true);


        setExoPlayerListeners();


    }

    /**
     * Adds a listener to the player currently in the static field. setExoPlayer calls this once
     * for each new player it builds.
     */
    public void setExoPlayerListeners() {
        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("PlayerABC", "onTracksChanged");
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                Log.d("PlayerABC", "onLoadingChanged");
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("PlayerABC", "onPlayerStateChanged");

                try{
                    // Only READY and ENDED are acted on; the other states only produce the log
                    // line above.
                    switch (playbackState) {
                        case Player.STATE_READY:
                            //ready to start playback

                            if (simpleExoPlayer == null)
                                break;

                            if (isVideoStarted == false) {

                                isVideoStarted = true;

                            }

                            break;
                        // On reaching the end, seeks back to position 0 of currentWindow and plays
                        // again.
                        case Player.STATE_ENDED:
                            //finished playing the source
                            if (simpleExoPlayer != null) {
                                playbackPosition = 0;
                                simpleExoPlayer.seekTo(currentWindow, playbackPosition);
                                simpleExoPlayer.setPlayWhenReady(true);
                            }

                            break;
                    }
                }catch( Error e){
                    Log.e("ERROR", e.getMessage().toString());
                }


            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.d("PlayerABC", "onRepeatModeChanged");
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("PlayerABC", "onShuffleModeEnabledChanged");
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.d("PlayerABC", "onPlayerError");
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");
            }

            @Override
            public void onSeekProcessed() {
                Log.d("PlayerABC", "onSeekProcessed");
            }
        });
    }

    @Override
    public void onDestroy() {
        // The field is cleared after release, so later null checks in pause and back handling skip
        // the released player, and the next setExoPlayer does not release it again.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
        super.onDestroy();
    }


    ///---------------------Download Zip-------------------------///


    private class Callback extends DownloadCallback {

    @Override
        public void onStart(int downloadId, long totalBytes) {
            Log.e("onStart: ","" );

        }


        @Override
        public void onRetry(int downloadId) {
            Log.d(TAG, "retry downloadId: " + downloadId);
        }


        @Override
        public void onProgress(int downloadId, long bytesWritten, long totalBytes) {

            // Integer percentage, truncated. For example, 2,500,000 of 10,000,000 bytes gives 25.
            long progress = (bytesWritten * 100) / totalBytes;
            Log.d("DOWNLOAD_PROGRESS", " " + progress);
            int percentage = (int) progress;
            // Animates the bar from the previous value to the new one; the stored value becomes
            // the start of the next step.
            downloadProgress.animateProgress(0, lastPercentage, percentage);
            lastPercentage=percentage;

        }

        @Override
        public void onSuccess(int downloadId, String path) {
            JasdMisAppuutils.getDataDirectoryPath(JasdMisAppVideoPlayerAct.this);
            Toast.makeText(JasdMisAppVideoPlayerAct.this, "Downloaded successfully", Toast.LENGTH_SHORT).show();
            // The video is paused and the next screen opened only after the unzip succeeds.
            try {
                // Extracts into the app data directory. On an IOException the dialog closes and the
                // screen stays, so the user can download again.
                JasdMisAppZipFileManager.unzip(new File(path), new File(JasdMisAppuutils.getDataDirectoryPath(JasdMisAppVideoPlayerAct.this)));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(JasdMisAppVideoPlayerAct.this, "Something went wrong. Please download again", Toast.LENGTH_LONG).show();
                hideDownloadDialog();
                return;
            }

            // The zip is deleted after extraction; the log shows whether the delete worked.
            Log.d("DELETED ", " " + new File(path).delete());
            pauseVideoPlaying();
            // Pauses the video and opens the next screen before closing the dialog, which stays
            // visible until that point.
            checkAndOpenSelectImageActivity(false);
            hideDownloadDialog();


            // The file was deleted above, so length() reports 0 unless the delete failed.
            Log.d(TAG, "success: " + downloadId + " size: " + new File(path).length());
        }

        @Override
        public void onFailure(int downloadId, int statusCode, String errMsg) {
            // A failure is only logged, and the dialog stays open until the user taps cancel.
            Log.d(TAG, "fail: " + downloadId + " " + statusCode + " " + errMsg);
        }
    }



}
