/*
 * Lists the .mp4 files found in a "Love video status" folder on external storage in a vertical
 * RecyclerView through MyVideoAdapter, creating the folder first if it is missing. The scan runs
 * once in onCreate, so files added later show only when the activity is recreated. The toolbar
 * arrow, the up button and the back button all end by starting StartingActivity as a fresh task
 * that clears the activity stack.
 */
package animation.lovevideostatus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import animation.lovevideostatus.adapter.MyVideoAdapter;
import animation.lovevideostatus.gettersetter.MyVideoDataList;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.File;
import java.util.ArrayList;

public class MyVideoActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private MyVideoAdapter myVideoAdapter;

    /**
     * Holds one MyVideoDataList per matching file; it is filled only in onCreate and then passed
     * to the adapter.
     */
    private ArrayList<MyVideoDataList> my_video_arrayList = new ArrayList<>();
    private MyVideoDataList myVideoDataList;

    ImageView tback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);

        tback = (ImageView) findViewById(R.id.tback);
        tback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyVideoActivity.this, StartingActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so
                // StartingActivity becomes the only one and back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });


            recyclerView = (RecyclerView) findViewById(R.id.rvImages);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            // Tells RecyclerView that changes to the item contents do not change its own size, so
            // it can skip re-measuring itself.
            recyclerView.setHasFixedSize(true);

            // This is the same folder that PopVideoPlay saves downloads into, so downloaded videos
            // appear in this list.
            File sdcardPath = new File(Environment.getExternalStorageDirectory().getPath()+"/Love video status");

            Log.e("PATH",sdcardPath.getPath());

            // If the folder cannot be created, only a toast is shown; the listing below then finds
            // no entries and also reports "Data not Found".
            if (!sdcardPath.exists()){
                if (!sdcardPath.mkdirs()){

                    MDToast.makeText(MyVideoActivity.this, "Folder is not Created,Please try again..!!", MDToast.LENGTH_SHORT, 2).show();
                }
            }

            // listFiles() returns null when the folder is missing or unreadable
            File[] videoFiles = sdcardPath.listFiles();
            // listFiles() can return null, so it is mapped to 0 and the missing-folder case falls
            // into the empty branch.
            int fileCount = videoFiles == null ? 0 : videoFiles.length;

            if (fileCount > 0) {

                for (int count = 0; count < fileCount; count++){

                    String filePath = sdcardPath.listFiles()[count].getAbsolutePath();

                    // Splitting on a literal dot leaves the extension as the last piece, e.g.
                    // "clip.mp4" becomes ["clip", "mp4"]; the match is case-sensitive, so
                    // "clip.MP4" is skipped.
                    String[] filenameArray = filePath.split("\\.");
                    if(filenameArray[(filenameArray.length - 1)].contains("mp4")) {
                        myVideoDataList = new MyVideoDataList();
                        myVideoDataList.setPath(filePath);
                        my_video_arrayList.add(myVideoDataList);
                    }
                }

                // The adapter is set whenever the folder has any entry, even if none were .mp4, in
                // which case the list is empty and no toast appears.
                myVideoAdapter = new MyVideoAdapter(my_video_arrayList,MyVideoActivity.this);
                recyclerView.setAdapter(myVideoAdapter);

            }
            else {
                // Shown only when the folder has no entries at all.
                MDToast.makeText(MyVideoActivity.this, "Data not Found...", MDToast.LENGTH_SHORT, 2).show();

            }
        }

        @Override
        public boolean onCreateOptionsMenu (Menu menu){
            getMenuInflater().inflate(R.menu.menu_my_video, menu);
            return super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected (MenuItem item){

            // android.R.id.home is the toolbar up button; it goes through onBackPressed so it gets
            // the same restart as the back key.
            if (item.getItemId() == android.R.id.home) {
                this.onBackPressed();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onBackPressed() {
            // super finishes this activity before StartingActivity is started as a cleared task.
            super.onBackPressed();
            Intent intent = new Intent(MyVideoActivity.this, StartingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }
    }
