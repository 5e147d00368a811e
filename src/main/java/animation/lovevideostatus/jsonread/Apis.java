/*
 * Static fields shared between activities: the category URL and title that PopularList reads, and
 * the list and index it publishes for playback.
 */
package animation.lovevideostatus.jsonread;

import animation.lovevideostatus.gettersetter.PopVideoDataList;

import java.util.ArrayList;

public class Apis {

    public static String pop_url;
    public static String ttitle;
    /**
     * Starts empty, so code reading it before any category loads sees no entries rather than null.
     */
    public static ArrayList<PopVideoDataList> pop_video_list = new ArrayList<>();
    public static int pop_video_pos;
}
