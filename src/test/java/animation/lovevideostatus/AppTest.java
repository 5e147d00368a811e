/*
 * Robolectric tests that drive each activity over HTTP against a process started from a Python
 * script. AsyncTasks run inline, and the main looper is idled after launching, so fetched results
 * are on screen before the assertions run. All the tests share the static Apis fields and external
 * storage, so each test sets the values it reads itself.
 */
package animation.lovevideostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import animation.lovevideostatus.gettersetter.PopVideoDataList;
import animation.lovevideostatus.jsonread.Apis;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Each job of the app, against the media host's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final String LOVE = "http://media-host.example/video4you/love/";
    private static Process mediaHost;

    @BeforeClass
    public static void startMediaHost() throws Exception {
        // The script is started with the value of the http.proxyPort system property as its
        // argument.
        mediaHost = new ProcessBuilder("python3", "stubs/media_host.py", System.getProperty("http.proxyPort")).start();
        // This read blocks until the process prints its first line, so no test connects before the
        // script has produced output.
        new BufferedReader(new InputStreamReader(mediaHost.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopMediaHost() {
        mediaHost.destroy();
    }

    @Before
    public void runBackgroundTasksInline() {
        // With an executor that runs each Runnable directly, doInBackground finishes inside
        // execute(). The result is still posted to the main looper, which is why the tests call
        // idle() afterwards.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static String nextStarted(Activity activity) {
        // Returns the class of the most recent recorded launch. It throws a NullPointerException
        // if no activity was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Sets up a single entry at position 0, so PopVideoPlay finds "Love 2" and its URL without a
     * network fetch.
     */
    private static void chooseLove2() {
        PopVideoDataList video = new PopVideoDataList();
        video.setTitle("Love 2");
        video.setUrl(LOVE + "love2.mp4");
        Apis.pop_video_list.clear();
        Apis.pop_video_list.add(video);
        Apis.pop_video_pos = 0;
    }

    @Test
    public void startShowsTheCategoriesAndOpensMyVideos() {
        StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
        // Each of the five category cards must be visible on the start screen.
        for (int id : new int[]{R.id.cvdsv, R.id.cvlv, R.id.cvsv, R.id.cvfv, R.id.cvcv}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        activity.findViewById(R.id.bmyvideo).performClick();
        assertEquals(MyVideoActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void aCardPicksItsCategory() {
        StartingActivity activity = Robolectric.setupActivity(StartingActivity.class);
        activity.findViewById(R.id.cvsv).performClick();
        // Clicking the sad-video card must set both shared fields before PopularList opens.
        assertEquals("http://media-host.example/video4you/sadvideo/sadvideo.json", Apis.pop_url);
        assertEquals("Sad Video", Apis.ttitle);
        assertEquals(PopularList.class.getName(), nextStarted(activity));
    }

    @Test
    public void aCategoryListsItsVideosAndOpensOneOrIsEmptyWhenUnreadable() {
        Apis.pop_url = LOVE + "lovevideo.json";
        Apis.ttitle = "Love Video";
        PopularList activity = Robolectric.setupActivity(PopularList.class);
        shadowOf(Looper.getMainLooper()).idle();
        ListView lvpop = activity.findViewById(R.id.lvpop);
        assertEquals("Love Video", ((TextView) activity.findViewById(R.id.ttitle)).getText().toString());
        // The list items are plain title strings, because PopularList's adapter holds titles
        // rather than entries.
        assertEquals(Arrays.asList("Love 1", "Love 2"), Arrays.asList(lvpop.getItemAtPosition(0), lvpop.getItemAtPosition(1)));
        // Tapping row 1 must store index 1 and open the player, and the shared list must hold the
        // matching URL at that index.
        shadowOf(lvpop).performItemClick(1);
        assertEquals(1, Apis.pop_video_pos);
        assertEquals(LOVE + "love2.mp4", Apis.pop_video_list.get(1).getUrl());
        assertEquals(PopVideoPlay.class.getName(), nextStarted(activity));

        // The second half expects an unreadable URL to leave both the ListView and the shared list
        // empty, and to raise the "Data not Found..." toast.
        Apis.pop_url = LOVE + "missing.json";
        activity = Robolectric.setupActivity(PopularList.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) activity.findViewById(R.id.lvpop)).getCount());
        assertTrue(Apis.pop_video_list.isEmpty());
        assertEquals("Data not Found...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playShowsTheTitleAndPlaysItsUrl() {
        chooseLove2();
        PopVideoPlay activity = Robolectric.setupActivity(PopVideoPlay.class);
        assertEquals("Love 2", ((TextView) activity.findViewById(R.id.ttitle)).getText().toString());
        assertEquals(LOVE + "love2.mp4", shadowOf((VideoView) activity.findViewById(R.id.vvpop)).getVideoURIString());
    }

    @Test
    public void downloadSavesTheServedBytesOrSaysItFailed() throws Exception {
        chooseLove2();
        PopVideoPlay activity = Robolectric.setupActivity(PopVideoPlay.class);
        activity.findViewById(R.id.tdownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Love video status").listFiles();
        assertEquals(1, saved.length);
        // The saved name must be eight digits, an underscore, six digits, then ".mp4".
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.mp4"));
        // The saved bytes must equal the file the server script serves for love2.mp4.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/media-host/video4you/love/love2.mp4")),
                Files.readAllBytes(saved[0].toPath()));
        assertEquals("Your Video is Downloded", ShadowToast.getTextOfLatestToast());

        // Entry 0 is the one chooseLove2 added, so this points the next download at a URL that
        // cannot be fetched.
        Apis.pop_video_list.get(0).setUrl(LOVE + "missing.mp4");
        activity.findViewById(R.id.tdownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Download Failed...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myVideosListsOnlyTheMp4FilesOrSaysThereAreNone() throws Exception {
        Robolectric.setupActivity(MyVideoActivity.class);
        assertEquals("Data not Found...", ShadowToast.getTextOfLatestToast());

        File dir = new File(Environment.getExternalStorageDirectory(), "Love video status");
        for (String name : new String[]{"a.mp4", "b.mp4", "notes.txt"}) {
            // notes.txt checks that files without the .mp4 extension are left out of the list.
            new File(dir, name).createNewFile();
        }
        MyVideoActivity activity = Robolectric.setupActivity(MyVideoActivity.class);
        RecyclerView rvImages = activity.findViewById(R.id.rvImages);
        // RecyclerView creates its child views only during layout. Without measure and layout,
        // getChildCount would be 0 and the name set would stay empty.
        rvImages.measure(0, 0);
        rvImages.layout(0, 0, 480, 800);
        HashSet<String> shown = new HashSet<>();
        for (int i = 0; i < rvImages.getChildCount(); i++) {
            // Each child is the root TextView of simple_list_item_1, so its text is the shown file
            // name.
            shown.add(((TextView) rvImages.getChildAt(i)).getText().toString());
        }
        // Comparing sets ignores the order in which the directory listing returned the files.
        assertEquals(new HashSet<>(Arrays.asList("a.mp4", "b.mp4")), shown);
        activity.findViewById(R.id.tback).performClick();
        assertEquals(StartingActivity.class.getName(), nextStarted(activity));
    }
}
