/*
 * Shows a titled list of videos read from a JSON array at the URL in Apis.pop_url, and opens the
 * player for the tapped row. onCreate wires the back button and row clicks, then starts LoadList,
 * which downloads and parses off the UI thread. On the UI thread, LoadList publishes the parsed
 * entries to Apis.pop_video_list and shows their titles. A tap stores the row index in
 * Apis.pop_video_pos before starting PopVideoPlay. The caller must set Apis.pop_url and
 * Apis.ttitle before launching this activity.
 */
package animation.lovevideostatus;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import animation.lovevideostatus.gettersetter.PopVideoDataList;
import animation.lovevideostatus.jsonread.Apis;

import com.valdesekamdem.library.mdtoast.MDToast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public class PopularList extends AppCompatActivity {

    ImageView tback;
    TextView ttitle;
    ListView lvpop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular_list);

        tback = (ImageView) findViewById(R.id.tback);
        ttitle = (TextView) findViewById(R.id.ttitle);
        lvpop = (ListView) findViewById(R.id.lvpop);

        ttitle.setText(Apis.ttitle);

        tback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lvpop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This index is valid for Apis.pop_video_list because the titles in the adapter
                // were built from that list, in the same order, in onPostExecute.
                Apis.pop_video_pos = position;
                startActivity(new Intent(PopularList.this, PopVideoPlay.class));
            }
        });

        new LoadList().execute(Apis.pop_url);
    }

    /**
     * Takes the URL as its only parameter and produces the parsed entries. The result is an empty
     * list when anything fails.
     */
    private class LoadList extends AsyncTask<String, String, ArrayList<PopVideoDataList>> {

        @Override
        protected ArrayList<PopVideoDataList> doInBackground(String... params) {
            ArrayList<PopVideoDataList> list = new ArrayList<>();
            try {
                InputStream is = new URL(params[0]).openConnection().getInputStream();
                // The "\\A" delimiter makes Scanner return the whole stream as one token. An empty
                // body makes next() throw, which the catch below turns into an empty list.
                JSONArray jsonArray = new JSONArray(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
                is.close();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    PopVideoDataList popVideoDataList = new PopVideoDataList();
                    // getString throws when a key is missing, so a single incomplete object aborts
                    // the whole parse.
                    popVideoDataList.setTitle(jsonObject.getString("title"));
                    popVideoDataList.setUrl(jsonObject.getString("url"));
                    list.add(popVideoDataList);
                }
            } catch (Exception e) {
                Log.d("PopularList", "Error: " + e);
                // Clearing drops entries parsed before the failure. For example, if the third of
                // five objects lacks "url", the two collected entries are discarded and the result
                // is empty rather than partial.
                list.clear();
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<PopVideoDataList> list) {
            // The shared list is replaced before the adapter is set, so any row a user can tap
            // indexes this same list.
            Apis.pop_video_list = list;
            ArrayList<String> titles = new ArrayList<>();
            for (PopVideoDataList popVideoDataList : list) {
                titles.add(popVideoDataList.getTitle());
            }
            lvpop.setAdapter(new ArrayAdapter<>(PopularList.this, android.R.layout.simple_list_item_1, titles));
            // An empty result covers both a failed fetch and a valid but empty array "[]"; either
            // way the user sees this toast.
            if (list.isEmpty()) {
                MDToast.makeText(PopularList.this, "Data not Found...", MDToast.LENGTH_SHORT, 2).show();
            }
        }
    }
}
