/*
 * A Parcelable holder for a single label string, created through its Builder or restored from a
 * Parcel. writeToParcel writes only the label, and the Parcel constructor reads it back in the
 * same way. Builder.readFromParcel is different: it expects a whole ContentMeta written with
 * writeParcelable, as SharedContent does, and copies that object's label.
 */
package sharing;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentMeta implements Shareable {


    private final String label;

    /**
     * Must read exactly what writeToParcel writes, which is one string.
     */
    ContentMeta(Parcel in) {
        this.label = in.readString();
    }

    private ContentMeta(Builder builder) {
        label = builder.label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
    }
    public static final Parcelable.Creator<ContentMeta> CREATOR = new Parcelable.Creator<ContentMeta>() {
        public ContentMeta createFromParcel(Parcel in) {
            return new ContentMeta(in);
        }

        public ContentMeta[] newArray(int size) {
            return new ContentMeta[size];
        }
    };

    public static class Builder {

        private String label;

        Builder readFromParcel(Parcel parcel) {
            // readParcelable rebuilds the nested object through CREATOR; if the result is null,
            // copyFrom leaves the builder's label unchanged.
            return this.copyFrom(parcel.readParcelable(ContentMeta.class.getClassLoader()));
        }

        /**
         * Copy the data from the provided ContentMeta into this Builder.
         * Does nothing if the {@code contentMeta} is null
         */
        public Builder copyFrom(ContentMeta contentMeta) {
            if (contentMeta == null) {
                return this;
            }
            return this.setLabel(contentMeta.getLabel());
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }
        /**
         * Each call creates a new instance from the current label, so the builder can be reused.
         */
        public ContentMeta build() {
            return new ContentMeta(this);
        }
    }
}
