/*
 * Checks the share model classes: building, copyFrom and Parcel round trips. For ShareLink and
 * SharePhoto, the test writes a Parcel field by field and reads it through CREATOR. It then writes
 * the result again and compares the bytes with the original, which pins both the field order and
 * every field's value. ShareMessage is read from a single Bundle.
 */
package sharing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 11: the share models build, copy and travel through a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class SharingModelsTest {
    private static final Uri URI = Uri.parse("file:///sdcard/a.jpeg");

    /**
     * Writes the value, rewinds, and reads it back. Without the rewind, reading would start at the
     * end of the data.
     */
    private static <T extends Parcelable> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    /** What the value's writeToParcel writes, to compare one value with another. */
    private static byte[] bytes(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Byte arrays from marshall let two values be compared without an equals method.
        return parcel.marshall();
    }

    private static <T> T read(Parcel parcel, Parcelable.Creator<T> creator) {
        // Rewinds a parcel the test filled, so CREATOR reads from its start.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void openGraphObjectKeepsItsTypeThroughCopyAndParcel() {
        OpenGraphObject object = new OpenGraphObject.Builder().setObjectType("article").build();
        assertEquals("article", object.getObjectType());
        assertEquals("article", new OpenGraphObject.Builder().copyFrom(object).build().getObjectType());
        assertEquals("article", roundTrip(object, OpenGraphObject.CREATOR).getObjectType());
        // copyFrom(null) leaves the builder empty, so the type stays null.
        assertNull(new OpenGraphObject.Builder().copyFrom(null).build().getObjectType());
    }

    @Test
    public void contentMetaKeepsItsLabelThroughCopyAndParcel() {
        ContentMeta meta = new ContentMeta.Builder().setLabel("sea").build();
        assertEquals("sea", meta.getLabel());
        assertEquals("sea", new ContentMeta.Builder().copyFrom(meta).build().getLabel());
        assertEquals("sea", roundTrip(meta, ContentMeta.CREATOR).getLabel());
    }

    @Test
    public void shareLinkComesBackWithWhatWasWritten() {
        Parcel parcel = Parcel.obtain();
        // Fields are written in the order ShareLink's CREATOR reads them; any change there would
        // break the byte comparison below.
        parcel.writeParcelable(URI, 0);
        parcel.writeStringList(Arrays.asList("ann", "bo"));
        parcel.writeString("place");
        parcel.writeString("ref");
        parcel.writeString("title");
        parcel.writeParcelable(new ContentMeta.Builder().setLabel("sea").build(), 0);
        parcel.writeParcelable(new OpenGraphObject.Builder().setObjectType("article").build(), 0);
        parcel.writeString("quote");
        // Captured before reading, as the reference for the rewritten bytes.
        byte[] written = parcel.marshall();
        ShareLink link = read(parcel, ShareLink.CREATOR);
        assertEquals(URI, link.getUri());
        assertEquals("sea", link.getShareMeta().getLabel());
        assertEquals("article", link.getOpenGraphObject().getObjectType());
        assertArrayEquals(written, bytes(link));
    }

    @Test
    public void sharePhotoComesBackWithWhatWasWritten() {
        Parcel parcel = Parcel.obtain();
        // A null parcelable comes first, then the URI, a byte and the caption, in SharePhoto's
        // read order.
        parcel.writeParcelable(null, 0);
        parcel.writeParcelable(URI, 0);
        parcel.writeByte((byte) 1);
        parcel.writeString("caption");
        byte[] written = parcel.marshall();
        SharePhoto photo = read(parcel, SharePhoto.CREATOR);
        assertEquals(URI, photo.getImageUri());
        assertArrayEquals(written, bytes(photo));
    }

    @Test
    public void shareMessageComesBackWithWhatWasWritten() {
        Bundle values = new Bundle();
        values.putString("text", "hello");
        Parcel parcel = Parcel.obtain();
        // ShareMessage reads one Bundle, and getString looks values up in it.
        parcel.writeBundle(values);
        ShareMessage message = read(parcel, ShareMessage.CREATOR);
        assertEquals("hello", message.getString("text"));
        assertEquals("hello", roundTrip(message, ShareMessage.CREATOR).getString("text"));
    }
}
