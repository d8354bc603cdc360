/*
 * Shared base for the video list screens: it swaps fragments into the activity's main or container
 * slot and turns a clicked cursor row into playback. handleVideoCursor reads MediaStore video
 * columns and handleTrackCursor reads a custom set of online track columns, but both follow the
 * same path. When AppConfig.mainVideoViewer is set, they copy every cursor row into MediaItem
 * objects and start VideoPlayerActivity with that list and the clicked position. Otherwise they
 * build one MediaItem from the current row and pass its path to PrefsHelper.openVideo. In both
 * cases the item may be recorded through PrefsHelper.addToHistory, and getLayoutResId picks the
 * list or grid layout that subclasses inflate.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;

import bratemex.video.player.popo.R;
import bratemex.video.player.popo.player_video.VideoPlayerActivity;

public class BaseVideoListFragment extends BaseFragment {
    /**
     * Simple name of the runtime subclass, such as SearchFragment, not of this base class, because
     * getClass is resolved per instance.
     */
    protected final String tag = this
            .getClass()
            .getSimpleName();

    /**
     * Puts the fragment into R.id.mainLayout of the host activity and ignores a null fragment; the
     * fragment must be attached, since getActivity() is dereferenced.
     */
    protected void replaceMainFragment(BaseFragment fragment) {
        if (fragment != null)
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.mainLayout,
                            fragment)
                    .commit();
    }

    /**
     * Same as replaceMainFragment but targets R.id.container; SearchFragment and SortFragment
     * override it to point at their own slots.
     */
    protected void replaceContainerFragment(
            BaseFragment fragment) {
        if (fragment != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.container,
                            fragment)
                    .commit();
        }
    }

    /**
     * position is the clicked row's index and is reused as the index into the rebuilt list, so it
     * picks the right item because the list is filled in cursor order. addHistory false skips the
     * history write; LastWatchedFragment passes false and SearchResultsFragment passes true.
     */
    protected void handleVideoCursor(Context c,
                                     Cursor cursor, int position, boolean addHistory) {

        // The clicked row's path is read before the loop below moves the cursor; only the
        // single-file branch uses it.
        String track_path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

        // Either hand every row to the player as a playlist, or open only the clicked file
        if (AppConfig.mainVideoViewer) {


            ArrayList<MediaItem> itemsFile = new ArrayList<MediaItem>();
            // moveToFirst rewinds the shared cursor, so after the loop it sits past the last row
            // rather than on the clicked one; an empty cursor leaves the list empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));// path
                    String video_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));// id
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));// title
                    String bucketid = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));// bucket id
                    String bucket_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));// bucket name
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

                    MediaItem track = new MediaItem();

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Width and height are joined by an underscore, so 1920 and 1080 give
                        // "1920_1080"; these columns are read only on API 16 and later, and older
                        // devices leave the resolution unset.
                        String resolution = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)) + "_" + cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                        track.setResolution(resolution);
                    }

                    // DURATION is in milliseconds, so 125000 becomes 125 seconds before
                    // formatting.
                    track.setDuration(PrefsHelper.formatDuration(duration / 1000));
                    track.setDate(PrefsHelper.formatDate(date));
                    track.setId(video_id);
                    track.setTitle(title);
                    track.setGroupName(bucket_name);
                    track.setGroupId(bucketid);
                    track.setPath(data);
                    track.setType("media");


                    itemsFile.add(track);


                } while (cursor.moveToNext());
            }

            // The whole list and the clicked index go to the player as extras, which needs
            // MediaItem to be Parcelable for putParcelableArrayListExtra to compile.
            Intent intent = new Intent(c, VideoPlayerActivity.class)
                    .putParcelableArrayListExtra("EXTRA_VIDEOS", itemsFile)
                    .putExtra("EXTRA_POSITION", position);
            startActivity(intent);

            // The history write happens after the player is started; an index outside the list
            // throws here and is only logged, and the launch has already happened.
            try {
                MediaItem mediaItem = itemsFile.get(position);
                if (addHistory) {

                    PrefsHelper.addToHistory(c,
                            mediaItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only the current row is read, so the cursor must already sit on the clicked item, as
            // the adapter's getItemAtPosition leaves it.
            String bucketid = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));// bucket id
            String bucket_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));// bucket name

            String data = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));// path
            String video_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));// id
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));// title
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

            MediaItem track = new MediaItem();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                String resolution = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)) + "_" + cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                track.setResolution(resolution);
            }
            track.setDuration(PrefsHelper.formatDuration(duration / 1000));
            track.setDate(PrefsHelper.formatDate(date));
            track.setId(video_id);
            track.setTitle(title);
            track.setGroupName(bucket_name);

            track.setGroupId(bucketid);
            track.setPath(data);
            track.setType("media");
            if (addHistory) {
                try {
                    PrefsHelper.addToHistory(c, track);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Opens the path read before branching, which is the same DATA value stored in the
            // track.
            PrefsHelper.openVideo(getActivity(), track_path);
        }


    }

    /**
     * Counterpart of handleVideoCursor for rows with custom columns instead of MediaStore ones:
     * the stream column is the playable path, and every item built here is marked online.
     */
    protected void handleTrackCursor(Context c, Cursor cursor, int position, boolean addHistory) {
        if (AppConfig.mainVideoViewer) {


            ArrayList<MediaItem> items = new ArrayList<MediaItem>();
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
                    String track_id = cursor.getString(cursor.getColumnIndex("track_id"));
                    String name = cursor.getString(cursor.getColumnIndex("track_name"));
                    String stream = cursor.getString(cursor.getColumnIndex("stream"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    String artwork = cursor.getString(cursor.getColumnIndex("artwork"));
                    // Duration and date are kept as the stored strings, with none of the
                    // conversion the MediaStore branch applies.
                    String duration = cursor.getString(cursor.getColumnIndex("track_duration"));
                    String channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
                    String channelTitle = cursor.getString(cursor.getColumnIndex("channel_title"));


                    MediaItem track = new MediaItem();

                    track.setType("media");
                    track.setId(track_id);

                    track.setOnline(true);
                    track.setDuration(duration);
                    track.setPath(stream);
                    // The type column's value replaces the "media" set a few lines above, so the
                    // item ends up with the stored type.
                    track.setType(type);
                    track.setArtwork(artwork);
                    track.setTitle(name);

                    track.setGroupId(channelId);
                    track.setGroupName(channelTitle);
                    track.setDate(publishedAt);
                    items.add(track);


                } while (cursor.moveToNext());
            }

            Intent intent = new Intent(c, VideoPlayerActivity.class)
                    .putParcelableArrayListExtra("EXTRA_VIDEOS", items)
                    .putExtra("EXTRA_POSITION", position);
            startActivity(intent);

            // As in handleVideoCursor, a bad index only skips the history entry, after the player
            // has started.
            try {
                MediaItem mediaItem = items.get(position);
                if (addHistory) {
                    PrefsHelper.addToHistory(c,
                            mediaItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String publishedAt = cursor.getString(cursor.getColumnIndex("publishedAt"));
            String track_id = cursor.getString(cursor.getColumnIndex("track_id"));
            String name = cursor.getString(cursor.getColumnIndex("track_name"));
            String stream = cursor.getString(cursor.getColumnIndex("stream"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            String artwork = cursor.getString(cursor.getColumnIndex("artwork"));
            String duration = cursor.getString(cursor.getColumnIndex("track_duration"));
            String channelId = cursor.getString(cursor.getColumnIndex("channel_id"));
            String channelTitle = cursor.getString(cursor.getColumnIndex("channel_title"));


            MediaItem track = new MediaItem();

            track.setType("media");
            track.setId(track_id);

            track.setOnline(true);
            track.setDuration(duration);
            track.setPath(stream);
            track.setType(type);
            track.setArtwork(artwork);
            track.setTitle(name);

            track.setGroupId(channelId);
            track.setGroupName(channelTitle);
            track.setDate(publishedAt);
            if (addHistory) {
                try {
                    PrefsHelper.addToHistory(c, track);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Unlike the list branch, only the stream value is handed over, not the MediaItem.
            PrefsHelper.openVideo(getActivity(), stream);

        }


    }



    /**
     * Maps layoutType to a layout: 0 list, 2 and 3 grids of 3 and 4, and 1 or any other value a grid
     * of 2.
     */
    protected int getLayoutResId() {
        int res = R.layout.fragment_grid_2;

        switch (AppConfig.layoutType) {
            case 0:
                res = R.layout.fragment_list;
                break;

            case 1:
                break;

            case 2:
                res = R.layout.fragment_grid_3;
                break;

            case 3:
                res = R.layout.fragment_grid_4;
                break;
        }

        return res;
    }
}
