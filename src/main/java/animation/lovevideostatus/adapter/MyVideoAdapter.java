/*
 * Binds MyVideoDataList entries to RecyclerView rows built from the platform's simple_list_item_1
 * layout. Each row shows only the file-name part of the stored path. The adapter keeps a reference
 * to the caller's list rather than a copy, so the item count always follows that list's current
 * size.
 */
package animation.lovevideostatus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import animation.lovevideostatus.gettersetter.MyVideoDataList;

import java.io.File;
import java.util.ArrayList;

public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.ViewHolder> {

    private ArrayList<MyVideoDataList> my_video_arrayList;
    private Context context;

    public MyVideoAdapter(ArrayList<MyVideoDataList> my_video_arrayList, Context context) {
        this.my_video_arrayList = my_video_arrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // File.getName keeps only the last path segment. For example, ".../Love video
        // status/a.mp4" shows as "a.mp4". A null path makes the File constructor throw.
        holder.tname.setText(new File(my_video_arrayList.get(position).getPath()).getName());
    }

    @Override
    public int getItemCount() {
        return my_video_arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tname;

        public ViewHolder(View itemView) {
            super(itemView);
            // text1 is the id of the single TextView in simple_list_item_1.
            tname = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
