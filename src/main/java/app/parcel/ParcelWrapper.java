/*
 * Reads and writes numbered fields on an Android Parcel. Each field is laid out as a size int, an
 * id int, then the payload. startField writes a zero size, and closeField later back-patches it
 * with the real length. seekField walks these headers from readPos up to endPos so the value reads
 * that follow land on the payload. Sub-parcels share the same Parcel and method/type maps but have
 * their own bounds and a deeper indent.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class ParcelWrapper extends FieldParcel {
    public final int endPos;
    /**
     * Maps each field id to the parcel offset of its size slot, which closeField needs to patch.
     */
    public final SparseIntArray fieldOffsets;
    /**
     * Offset of the next field header to examine, advanced by each header's size in seekField.
     */
    public int readPos;
    public final Parcel parcel;
    public final int startPos;
    public final String indent;

    /**
     * Id of the field being written; -1 means none is open, and closeField skips patching then.
     */
    public int currentField;
    /**
     * Id from the last header read; -1 before any read, which makes seekField read the first
     * header.
     */
    public int currentReadField;

    // Writes a size placeholder and the field id; the size is filled in by closeField().
    @Override
    public void startField(final int field) {
        // The previous field is closed first, so its size is patched before a new header moves the
        // write position on.
        closeField();
        this.currentField = field;
        fieldOffsets.put(field,parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(field);
    }

    public ParcelWrapper(final Parcel parcel) {
        // Covers the parcel from its current position to its data size, with fresh empty method
        // and type maps.
        this(parcel,parcel.dataPosition(),parcel.dataSize(),"",
            new ArrayMap<String, Method>(),
            new ArrayMap<String, Method>(),
            new ArrayMap<String, Class>()
        );
    }

    public ParcelWrapper(
        final Parcel parcel,
        final int startPos,
        final int endPos,
        final String indent,
        final ArrayMap<String, Method> readMethods,
        final ArrayMap<String , Method> writeMethods,
        final ArrayMap<String, Class> parcelTypes
        )
        {
            super(readMethods,writeMethods,parcelTypes);
            this.fieldOffsets = new SparseIntArray();
            this.currentField = -1;
        this.readPos = 0;
        this.currentReadField = -1;
        this.parcel = parcel;
        this.startPos = startPos;
        this.endPos = endPos;
        // Reads begin at startPos, which replaces the 0 set just above.
        this.readPos = startPos;
        this.indent = indent;
    }

    @Override
    public void closeField() {
        final int currentField = this.currentField;
        if (currentField >= 0) {
            final int offset = this.fieldOffsets.get(currentField);
            final int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // The size counts from the start of the header, so it includes the 8 header bytes: a
            // header at 100 with writing ending at 120 stores 20, and a reader adding 20 to 100
            // lands on the next header.
            parcel.writeInt(dataPosition - offset);
            // The write position is restored so later writes continue after the payload rather
            // than over it.
            parcel.setDataPosition(dataPosition);
 }
    }

    @Override
    public FieldParcel createSubParcel() {
        final Parcel parcel = this.parcel;
        return new ParcelWrapper(
            parcel,
            parcel.dataPosition(),
            (this.readPos == this.startPos) ? this.endPos : this.readPos,
            indent + "  ",
            readMethods,
            writeMethods,
            parcelTypes);
    }

    @Override
    public boolean readBoolean() {
        // Any non-zero int reads as true, which matches writeBoolean's 1/0.
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        final int length = this.parcel.readInt();
        // A negative length is the null marker that writeByteArray writes as -1.
        if (length < 0) {
            return null;
        }
        final byte[] array = new byte[length];
        this.parcel.readByteArray(array);
        return array;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    // Skips forward through the field headers until the given field is found or passed.
    @Override
    public boolean seekField(final int field) {
        while (true) {
            final int readPos = this.readPos;
            final int endPos = this.endPos;
            if (readPos >= endPos) {
                break;
            }
            final int currentReadField = this.currentReadField;
            if (currentReadField == field) {
                break;
            }
            // Ids are compared as decimal strings: starting from -1 and seeking 5, "-1" sorts
            // before "5", so the loop goes on to read the first header.
            if (String.valueOf(currentReadField).compareTo(String.valueOf(field)) > 0) {
                break;
            }
            // After a header is read the parcel sits just past the id, so a matching field's
            // payload can be read right away.
            this.parcel.setDataPosition(this.readPos);
            final int fieldSize = this.parcel.readInt();
            this.currentReadField = this.parcel.readInt();
            this.readPos += fieldSize;
        }
        return this.currentReadField == field;
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // Parcelable classes are resolved with this class's class loader.
        return this.parcel.readParcelable(ParcelWrapper.class.getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    @Override
    public void writeBoolean(final boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(final byte[] array) {
        if (array != null) {
            this.parcel.writeInt(array.length);
            this.parcel.writeByteArray(array);
            return;
        }
        this.parcel.writeInt(-1);
    }

    @Override
    public void writeCharSequence(final CharSequence charSequence) {
        // Uses TextUtils' parcel format, which readCharSequence reads back with
        // CHAR_SEQUENCE_CREATOR.
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void writeInt(final int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(final Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(final String value) {
        this.parcel.writeString(value);
    }
}
