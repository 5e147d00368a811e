/*
 * Plays the video chosen through the shared static Apis.pop_video_list and Apis.pop_video_pos,
 * streaming its URL into a VideoView with playback controls and showing its title. The download
 * button opens a spinner dialog that cannot be cancelled and starts ProgressBack, which runs
 * DownloadFromUrl off the main thread. DownloadFromUrl copies the stream into a timestamped .mp4
 * file in the folder that MyVideoActivity lists. Its boolean result then closes the dialog and
 * picks the toast. The list and position must be set before this activity starts, because onCreate
 * reads them at once.
 */
package animation.lovevideostatus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import animation.lovevideostatus.jsonread.Apis;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PopVideoPlay extends AppCompatActivity {

    ImageView tback,tdownload;
    TextView ttitle;
    VideoView vvpop;
    /**
     * A new dialog is made on each download click and closed in onPostExecute, so this field
     * always refers to the most recent one.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop_video_play);

        tback = (ImageView) findViewById(R.id.tback);
        ttitle = (TextView) findViewById(R.id.ttitle);
        tdownload = (ImageView) findViewById(R.id.tdownload);
        vvpop = (VideoView) findViewById(R.id.vvpop);

        ttitle.setText(Apis.pop_video_list.get(Apis.pop_video_pos).getTitle());

        tback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LoadVideo();

        tdownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(PopVideoPlay.this);
                progressDialog.setMessage("Downloading...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCancelable(false);
                progressDialog.show();

                ProgressBack progressBack = new ProgressBack();
                // The string argument is not used; doInBackground reads the URL from Apis itself.
                progressBack.execute("");
            }
        });
    }

    /**
     * Returns true only when the whole stream was copied and both streams were closed with no
     * IOException; it blocks, so it must run off the main thread.
     */
    public boolean DownloadFromUrl(String VideoURL) {
        File file = null;
        boolean downloaded = false;
        try {
            // The name has one-second resolution, so two downloads that start in the same second
            // write to the same file and the later one overwrites the earlier.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Love video status/");
            dir.mkdirs();
            // A malformed URL raises MalformedURLException, an IOException, which the outer catch
            // handles before any file is opened.
            URL url = new URL(VideoURL);

            file = new File(dir, timeStamp + ".mp4");
            try {
                long startTime = System.currentTimeMillis();
                Log.d("VideoManager", "download begining");
                Log.d("VideoManager", "download url:" + url);

                URLConnection ucon = url.openConnection();
                InputStream is = ucon.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                FileOutputStream fos;
                // If the output file cannot be opened, the input stream is closed before
                // rethrowing so the connection is not left open.
                try {
                    fos = new FileOutputStream(file);
                } catch (IOException e) {
                    bis.close();
                    throw e;
                }
                // complete stays false if a read or write throws, so the finally block deletes the
                // partial file and no truncated .mp4 is left for MyVideoActivity to list.
                boolean complete = false;
                try {
                    byte[] buffer = new byte[8192];
                    int current;
                    // read returns -1 at end of stream; each pass writes only the count actually
                    // read into the 8 KB buffer.
                    while ((current = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, current);
                    }
                    complete = true;
                } finally {
                    fos.close();
                    bis.close();
                    if (!complete) {
                        file.delete();
                    }
                }
                Log.d("VideoManager", "download ready in"
                        + ((System.currentTimeMillis() - startTime) / 1000)
                        + " sec");
                downloaded = true;

            } catch (IOException e) {
                Log.d("VideoManager", "Error: " + e);

                Intent mediaScannerIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                mediaScannerIntent.setData(contentUri);
                sendBroadcast(mediaScannerIntent);

            }

        } catch (IOException e) {
            Log.d("VideoManager", "Error: " + e);

            Intent mediaScannerIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScannerIntent.setData(contentUri);
            sendBroadcast(mediaScannerIntent);

        }
        // Asks the media scanner to index the file so other apps can see it; this runs on every
        // return path, whether or not the download succeeded.
        Intent mediaScannerIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScannerIntent.setData(contentUri);
        sendBroadcast(mediaScannerIntent);
        return downloaded;
    }

    private void LoadVideo() {
        try {


            //Set the MediaController (which will have the Play, Pause etc buttons to video player)
            MediaController mediacontroller = new MediaController(PopVideoPlay.this);
            mediacontroller.setAnchorView(vvpop);

            // Streams straight from the remote URL; any exception while setting up playback is
            // logged and leaves the view empty.
            Uri video = Uri.parse(Apis.pop_video_list.get(Apis.pop_video_pos).getUrl());
            vvpop.setMediaController(mediacontroller);
            vvpop.setVideoURI(video);
            vvpop.start();

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The String parameters and progress type are not used; only the Boolean result is passed on,
     * from doInBackground to onPostExecute.
     */
    private class ProgressBack extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            return DownloadFromUrl(Apis.pop_video_list.get(Apis.pop_video_pos).getUrl());
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            super.onPostExecute(downloaded);
            // Runs on the main thread, so the dialog and toast can be touched here; the toast text
            // and style follow the download result.
            progressDialog.dismiss();
            MDToast.makeText(PopVideoPlay.this, downloaded ? "Your Video is Downloded" : "Download Failed...",
                    MDToast.LENGTH_SHORT, downloaded ? 1 : 3).show();

        }
    }
}
