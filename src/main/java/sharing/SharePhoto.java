/*
 * A photo share that adds a bitmap, an image URI, a user-generated flag and a caption to the
 * fields from ShareMedia. The Parcel constructor reads these in the same order that writeToParcel
 * writes them, after the superclass has handled its own part.
 */
package sharing;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class SharePhoto extends ShareMedia {

    private final Bitmap bitmap;
    private final Uri imageUri;
    private final boolean userGenerated;
    private final String caption;

    SharePhoto(Parcel in) {
        super(in);
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.imageUri = in.readParcelable(Uri.class.getClassLoader());
        // The flag travels as one byte: true is written as 1, and any non-zero byte is read back
        // as true.
        this.userGenerated = in.readByte() != 0;
        this.caption = in.readString();
    }

    public Uri getImageUri() {
        return imageUri;
    }






    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The superclass fields must come first, because the Parcel constructor calls super(in)
        // before reading anything here.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.bitmap, 0);
        dest.writeParcelable(this.imageUri, 0);
        dest.writeByte((byte) (this.userGenerated ? 1 : 0));
        dest.writeString(this.caption);
    }
    public static final Parcelable.Creator<SharePhoto> CREATOR = new Parcelable.Creator<SharePhoto>() {
        public SharePhoto createFromParcel(Parcel in) {
            return new SharePhoto(in);
        }

        public SharePhoto[] newArray(int size) {
            return new SharePhoto[size];
        }
    };

}
