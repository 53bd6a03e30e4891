package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.RestrictTo;

import java.lang.reflect.Method;

/**
 * {@link VersionedParcel} implementation backed by a {@link Parcel}.
 */
// Write fields length before each field so that we can easily skip this field
// Read and verify field_id (fieldId) while reading field value
@RestrictTo(RestrictTo.Scope.LIBRARY)
class a_2 extends VersionedParcel {

    // Position of each field's length placeholder, by field id
    private final SparseIntArray d;

    // Backing parcel, start and end of the readable range, and prefix for child parcels
    private final Parcel e;
    private final int f;
    private final int g;
    private final String h;

    // Current position
    private int j;
    // Id of the field currently being written
    private int i = -1;
    // Id of the field last read
    private int k = -1;

    /**
     * Reads or writes from the parcel's current position up to its current data size.
     */
    a_2(Parcel p) {
        this(p, p.dataPosition(), p.dataSize(), "", new androidx.collection.ArrayMap<String, Method>(),
                new androidx.collection.ArrayMap<String, Method>(), new androidx.collection.ArrayMap<String, Class>());
    }

    private a_2(Parcel p, int start, int end, String prefix,
                androidx.collection.ArrayMap<String, Method> readCache, androidx.collection.ArrayMap<String, Method> writeCache,
                androidx.collection.ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        d = new SparseIntArray();
        e = p;
        f = start;
        g = end;
        j = f;
        h = prefix;
    }

    @Override
    public boolean readBoolean() {
        // Booleans travel as a full int, and any nonzero value reads as true.
        return (e.readInt() != 0);
    }

    @Override
    public void writeBoolean(boolean val) {
        e.writeInt(val ? 1 : 0);
    }

    @Override
    public byte[] readByteArray() {
        int length = e.readInt();
        // A negative length marks null, matching the -1 that A writes.
        if (length < 0) {
            return null;
        }
        byte[] res = new byte[length];
        e.readByteArray(res);
        return res;
    }

    @Override
    public void writeByteArray(byte[] val) {
        if (val != null) {
            e.writeInt(val.length);
            e.writeByteArray(val);
        } else {
            e.writeInt(-1);
        }
    }

    @Override
    protected CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(e);
    }

    @Override
    protected void writeCharSequence(CharSequence val) {
        TextUtils.writeToParcel(val, e, 0);
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return e.readParcelable(getClass().getClassLoader());
    }

    @Override
    public void writeParcelable(Parcelable val) {
        e.writeParcelable(val, 0);
    }

    @Override
    public String readString() {
        return e.readString();
    }

    @Override
    public void writeString(String val) {
        e.writeString(val);
    }

    @Override
    protected VersionedParcel createSubParcel() {
        // The child starts at the current position. It ends where this parcel's current field
        // ends, or at this parcel's end if no field was read yet. It shares the method and class
        // caches and indents the prefix by two spaces.
        return new a_2(e, e.dataPosition(),
                j == f ? g : j,
                h + "  ", mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public void writeInt(int val) {
        e.writeInt(val);
    }

    @Override
    public int readInt() {
        return e.readInt();
    }

    @Override
    public void setOutputField(int fieldId) {
        // Closes the previous field by filling in its length before a new field starts.
        closeField();
        i = fieldId;
        // Keep position of the field length and write 0 as a placeholder
        d.put(fieldId, e.dataPosition());
        writeInt(0);
        writeInt(fieldId);
    }

    // This method have to be called before writing next field
    @Override
    public void closeField() {
        if (i >= 0) {
            int fieldId = i;
            int position = d.get(fieldId);
            // currentPosition and dataPosition may not be the same here. Write
            // ops may have padding at the end, e.g. array of boolean
            int currentPosition = e.dataPosition();
            // Go back to the length placeholder
            e.setDataPosition(position);
            // Write field size
            int size = currentPosition - position;
            e.writeInt(size);
            // Go back to the previous position
            e.setDataPosition(currentPosition);
        }
    }

    @Override
    public boolean readField(int fieldId) {
        while (true) {
            // At the end of the range, only the last field read can match.
            if (j >= g) {
                return k == fieldId;
            }

            if (k == fieldId) {
                return true;
            } else if (String.valueOf(k).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }

            // Skip field field by skipping unknown bytes
            e.setDataPosition(j);
            int size = e.readInt();
            k = e.readInt();
            j += size;
        }
    }
}
