package sharing;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Base class for share types that are a set of string values. Subclasses write their own fields
 * after the values, so the constructor must read in exactly the order writeToParcel writes.
 */
public abstract class ShareContent<P extends ShareContent, E> implements Shareable {
    private final Bundle values;

    protected ShareContent(Parcel in) {
        this.values = in.readBundle(ShareContent.class.getClassLoader());
    }

    protected ShareContent(Builder<P, ?> builder) {
        this.values = (Bundle) builder.values.clone();
    }

    /**
     * Returns null for a key that was never put.
     */
    public String getString(String key) {
        return values.getString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.values);
    }

    public abstract static class Builder<P extends ShareContent, E extends Builder> {
        private final Bundle values = new Bundle();

        public E putString(String key, String value) {
            values.putString(key, value);
            return (E) this;
        }

        /**
         * Copies every value of {@code content} into this builder. Does nothing if it is null.
         */
        public E copyFrom(P content) {
            if (content != null) {
                values.putAll(((ShareContent<?, ?>) content).values);
            }
            return (E) this;
        }
    }
}
