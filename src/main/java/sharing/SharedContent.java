/*
 * An abstract base for shares that holds the common fields: URI, people tags, place id, referrer,
 * title and a ContentMeta. It reads and writes them in one fixed order. Subclasses call super
 * first in both directions and then append their own fields, so the base fields always sit at the
 * front of the Parcel.
 */
package sharing;

import android.net.Uri;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SharedContent<P extends SharedContent, E> implements Shareable {
    private final Uri uri;
    private final List<String> peopleTags;
    private final String placeId;
    private final String referrer;
    private final String title;
    private final ContentMeta shareMeta;

    protected SharedContent(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());

        this.peopleTags = readStringList(in);
        this.placeId = in.readString();
        this.referrer =in.readString();
        this.title = in.readString();
        // The meta is unpacked as a nested parcelable and copied through a fresh builder, so
        // shareMeta is built even when a null meta was written.
        this.shareMeta = new ContentMeta.Builder().readFromParcel(in).build();
    }

    private List<String> readStringList(Parcel in) {
        List<String> tempList = new ArrayList<String>();
        in.readStringList(tempList);
        // An empty tag list comes back as null, and a non-empty one as an unmodifiable list.
        return tempList.size() == 0 ? null : Collections.unmodifiableList(tempList);
    }

    public Uri getUri() {
        return uri;
    }

    public ContentMeta getShareMeta() {
        return shareMeta;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.uri, 0);

        dest.writeStringList(this.peopleTags);
        dest.writeString(this.placeId);
        dest.writeString(this.referrer);

        dest.writeString(this.title);
        // Written as a nested parcelable so that ContentMeta.Builder.readFromParcel can read it
        // back with readParcelable.
        dest.writeParcelable(this.shareMeta, 0);
    }

}
