package sharing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes an Open Graph object.
 */
public final class OpenGraphObject extends ShareContent<OpenGraphObject, OpenGraphObject.Builder> {

    /**
     * Package-private so that only CREATOR rebuilds instances from a parcel.
     */
    OpenGraphObject(Parcel in) {
        super(in);
    }

    /**
     * Constructs a new instance based on a {@link Builder}.
     *
     * @param builder the builder
     */
    private OpenGraphObject(Builder builder) {
        super(builder);
    }

    /**
     * Gets the object type name.
     *
     * @return the object type name.
     */
    public String getObjectType() {
        // Uses the same "og:type" key that setObjectType stores under. The two keys must match or
        // the type is lost when an object is copied.
        return getString("og:type");
    }

    public static final Parcelable.Creator<OpenGraphObject> CREATOR = new Parcelable.Creator<OpenGraphObject>() {
        public OpenGraphObject createFromParcel(Parcel in) {
            return new OpenGraphObject(in);
        }

        public OpenGraphObject[] newArray(int size) {
            return new OpenGraphObject[size];
        }
    };

    /**
     * Builder for {@link OpenGraphObject}
     * The method overriding is for Chaining.
     */
    public static final class Builder
            extends ShareContent.Builder<OpenGraphObject, OpenGraphObject.Builder> {

        /**
         * Constructs a new builder.
         */
        public Builder() {}

        /**
         * Expects an object written with writeParcelable. A null entry leaves this builder as it
         * was, so build() then returns an object with no fields set.
         */
        OpenGraphObject.Builder readFromParcel(Parcel parcel) {

            return this.copyFrom(parcel.readParcelable(OpenGraphObject.class.getClassLoader()));
        }

        /**
         * Copy data from {@code openGraphObject} to this builder. Does nothing if {@code openGraphObject} is null.
         */
        @Override
        public OpenGraphObject.Builder copyFrom(OpenGraphObject openGraphObject) {
            if (openGraphObject == null) {
                return this;
            }
            // The base copy runs first and the type is then set from the getter. The chain still
            // returns this builder, typed as OpenGraphObject.Builder.
            return super
                    .copyFrom(openGraphObject)
                    .setObjectType(openGraphObject.getObjectType());
        }

        /**
         * Sets the object type name.
         *
         * @return this builder.
         */
        public OpenGraphObject.Builder setObjectType(String objectType) {
            this.putString("og:type", objectType);
            return this;
        }

        /**
         * @return a new {@link OpenGraphObject} built from this builder
         */
        public OpenGraphObject build() {
            return new OpenGraphObject(this);
        }

    }


}
