/*
 * Holds a video's name, path, URI and subtitle. It also keeps three static lists that any code in
 * the process can read, and that any code can replace through setCurrentList.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public class VideoInfo {

    String name;
    String path;
    Uri uri;
    String subtitle;

    /**
     * Static lists live as long as the process and are shared by every caller, not owned by any
     * one instance.
     */
    public static ArrayList<VideoInfo> recentVideos = new ArrayList<>();
    public static ArrayList<VideoInfo> favoriteVideos = new ArrayList<>();
    public static ArrayList<VideoInfo> currentList = new ArrayList<>();

    /**
     * The strings start empty rather than null, while uri stays null.
     */
    public VideoInfo() {

        name = "";
        path = "";
        subtitle = "";
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public static ArrayList<VideoInfo> getCurrentList() {
        return currentList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getCurrentList.
     */
    public static void setCurrentList(ArrayList<VideoInfo> currentList) {
        VideoInfo.currentList = currentList;
    }
}
