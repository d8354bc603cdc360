/*
 * Carries one media entry's fields, such as title, artist, path, folder and duration, between
 * components either as a Parcel or through Java serialization. writeToParcel and the Parcel
 * constructor must mirror each other field for field, and CREATOR hands that constructor to the
 * platform. Equality and hashing look only at title, subtitle, year and artist, so two items that
 * differ only in path or id compare equal.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaItem implements Parcelable, Serializable {

     private String title;
     private String artist;
     private String album;
     private String genre;
     private String subtitle;
     private String size;
     private String year;
     private int position;
	private String sortOrder;
	private String mediaId;
	private String path;
	private String groupName;
	private String groupId;
	private String type;
	private String date;
	private String duration;
	private String resolution;
	private String artwork;
	private boolean online;
    
     /**
      * A new item starts enabled, with an empty summary and note, so neither is null until a
      * setter stores null.
      */
     public MediaItem() {
          enabled = true;
          summary = note = "";
     }       
     @Override
     public int describeContents() {
          // No file descriptors are written, so no content flags are reported.
          return 0;
     }
    
     /**
      * The write order is title, artist, album, genre, size, summary, year, subtitle, enabled,
      * position, sortOrder, note, then mediaId, path, groupName, groupId, type, date, duration,
      * resolution, artwork and online. The parcel constructor must read in exactly this order, or every
      * later field shifts.
      */
     @Override
     public void writeToParcel(Parcel dest, int flags) {
          dest.writeString(title);
          dest.writeString(artist);
          dest.writeString(album);
          dest.writeString(genre);
          dest.writeString(size);
          dest.writeString(summary);
          dest.writeString(year);
          dest.writeString(subtitle);
          // Booleans travel as ints, 1 for true and 0 for false, and the reader treats only 1 as
          // true.
          dest.writeInt(enabled?1:0);
          dest.writeInt(position);
          dest.writeString(sortOrder);
          // Concatenating with an empty string turns a null note into the text "null", so the
          // parcel always holds a string at this slot.
          dest.writeString(""+note);
          dest.writeString(mediaId);
          dest.writeString(path);
          dest.writeString(groupName);
          dest.writeString(groupId);
          dest.writeString(type);
          dest.writeString(date);
          dest.writeString(duration);
          dest.writeString(resolution);
          dest.writeString(artwork);
          dest.writeInt(online?1:0);
     }
    
     /**
      * Parcelling constructor.
      * 
      * Defined in the same order as in dest.writeString(..) above.
      */
     public MediaItem(Parcel in) {
          this.title = in.readString();
          this.artist = in.readString();
          this.album = in.readString();
          this.genre = in.readString();
          this.size = in.readString();
          this.summary = in.readString();
          this.year = in.readString();
          this.subtitle = in.readString();
          // Only the value 1 reads as true; the writer emits nothing but 0 or 1.
          this.enabled = in.readInt() == 1;
          this.position = in.readInt();
          this.sortOrder = in.readString();
          // After a round trip the note is always a string, even if the original field was null.
          this.note = in.readString();
          this.mediaId = in.readString();
          this.path = in.readString();
          this.groupName = in.readString();
          this.groupId = in.readString();
          this.type = in.readString();
          this.date = in.readString();
          this.duration = in.readString();
          this.resolution = in.readString();
          this.artwork = in.readString();
          this.online = in.readInt() == 1;
     }
    
     /**
      * A creator is required for class which implement the Parcelable
      * interface.
      */
     public static final Parcelable.Creator<MediaItem> CREATOR =
             new Parcelable.Creator<MediaItem>() {
          @Override
          public MediaItem createFromParcel(Parcel in) {
                  // Delegates to the Parcel constructor, which consumes the values in write order.
                  return new MediaItem(in);
               }
            
               @Override
               public MediaItem[] newArray(int size) {
                  // Returns an array of nulls of the requested size, for the platform to fill.
                  return new MediaItem[size];
               }
          };
               
						public String getArtist() {
							return artist;
						}
						public void setArtist(String artist) {
							this.artist = artist;
						}
						public String getSubtitle() {
							return subtitle;
						}
						public void setSubtitle(String subtitle) {
							this.subtitle = subtitle;
						}
						public String getYear() {
							return year;
						}
						public void setYear(String year) {
							this.year = year;
						}
						public String getTitle() {
							return title;
						}
						public void setTitle(String title) {
							this.title = title;
						}
						@Override
						public int hashCode() {
							// Combines the same four fields that equals compares, so equal items
							// always hash alike; a null field adds 0. Example: with all four null,
							// 1 becomes 31, 961, 29791 and finally 923521.
							final int prime = 31;
							int result = 1;
							result = prime * result + ((title == null) ? 0 : title.hashCode());
							result = prime * result + ((subtitle == null) ? 0 : subtitle.hashCode());
							result = prime * result + ((year == null) ? 0 : year.hashCode());
							result = prime * result + ((artist == null) ? 0 : artist.hashCode());
							return result;
						}
						@Override
						public boolean equals(Object obj) {
							if (this == obj)
								return true;
							if (obj == null)
								return false;
							// Requires the exact same class, so a subclass instance never equals a
							// plain MediaItem and equality stays symmetric.
							if (getClass() != obj.getClass())
								return false;
							MediaItem other = (MediaItem) obj;
							// Each of the four fields matches when both sides are null or both
							// hold equal strings; path, mediaId and every other field play no
							// part.
							if (title == null) {
								if (other.title != null)
									return false;
							} else if (!title.equals(other.title))
								return false;
							if (subtitle == null) {
								if (other.subtitle != null)
									return false;
							} else if (!subtitle.equals(other.subtitle))
								return false;
							if (year == null) {
								if (other.year != null)
									return false;
							} else if (!year.equals(other.year))
								return false;
							if (artist == null) {
								if (other.artist != null)
									return false;
							} else if (!artist.equals(other.artist))
								return false;
							return true;
						}
						/**
						 * These three fields are declared here, but in the parcel they sit at
						 * their own places: enabled after subtitle, summary after size, and note
						 * after sortOrder.
						 */
						private boolean enabled;
						private String summary;
						private String note;
						public void setEnabled(boolean b) {
							this.enabled = b;
							
						}
						public void setSummary(String string) {
							this.summary = string;
							
						}
						public void setSortOrder(String sortOrderString) {
							this.sortOrder = sortOrderString;
							
							
						}
						public String getSortOrder() {
							
							return sortOrder;
						}
						public String getSummary() {
							return summary;
						}
						public String getSize() {
							return this.size;
						}
						public void setSize(String size) {
							this.size = size;
						}
						/**
						 * Returns the same field as getArtist.
						 */
						public String getArtistName() {
							return artist;
						}
						public void setAlbum(String album) {
							this.album = album;
							
						}
						public String getAlbum() {
							return album;
						}
						public void setGenre(String genre) {
							this.genre = genre;
						}
						public String getGenre() {
							return this.genre;
						}
						public void setNote(String note) {
							this.note = note;
							
						}
						
						/** The media id: the MediaStore _id of a video, the track_id of a stored one. */
						public void setId(String mediaId) {
							this.mediaId = mediaId;
						}
						public String getMediaId() {
							return mediaId;
						}
						public void setPath(String path) {
							this.path = path;
						}
						public String getPath() {
							return path;
						}
						/** The folder (bucket) the video is in. */
						public void setGroupName(String groupName) {
							this.groupName = groupName;
						}
						public String getGroupName() {
							return groupName;
						}
						public void setGroupId(String groupId) {
							this.groupId = groupId;
						}
						public String getGroupId() {
							return groupId;
						}
						public void setType(String type) {
							this.type = type;
						}
						public String getType() {
							return type;
						}
						public void setDate(String date) {
							this.date = date;
						}
						public String getDate() {
							return date;
						}
						public void setDuration(String duration) {
							this.duration = duration;
						}
						public String getDuration() {
							return duration;
						}
						public void setResolution(String resolution) {
							this.resolution = resolution;
						}
						public void setArtwork(String artwork) {
							this.artwork = artwork;
						}
						public String getArtwork() {
							return artwork;
						}
						public void setOnline(boolean online) {
							this.online = online;
						}
}
