/*
 * A link share that adds an OpenGraphObject and a quote to the common SharedContent fields.
 * writeToParcel and the Parcel constructor must keep the same order: base fields first, then the
 * open graph object as a nested parcelable, then the quote.
 */
package sharing;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareLink extends SharedContent<ShareLink, Object> {

    private final OpenGraphObject openGraphObject;
    private final String quote;

    ShareLink(Parcel in) {
        super(in);
        // The nested object is unpacked and copied into a fresh builder, so an instance is built
        // even when a null object was written.
        this.openGraphObject = new OpenGraphObject.Builder().readFromParcel(in).build();
        this.quote = in.readString();
    }
    /**
     *
     * Gets the the open graph object associated with this share.
     *
     * @return an instance of {@link OpenGraphObject}
     */
    public OpenGraphObject getOpenGraphObject() {
        return openGraphObject;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        // Written with writeParcelable, which is what OpenGraphObject.Builder.readFromParcel
        // expects to read.
        dest.writeParcelable(this.openGraphObject, 0);



        dest.writeString(this.quote);
    }
    public static final Parcelable.Creator<ShareLink> CREATOR = new Parcelable.Creator<ShareLink>() {
        public ShareLink createFromParcel(Parcel in) {
            return new ShareLink(in);
        }

        public ShareLink[] newArray(int size) {
            return new ShareLink[size];
        }
    };


}
