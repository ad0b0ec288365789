/*
 * Abstract base for a parcel that is read and written one numbered field at a time. Subclasses
 * supply all storage and reading, and this class only holds three lookup maps that callers fill
 * and reuse.
 */
package app.parcel;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * A parcel read and written field by field; the maps cache the reflective lookups of its users.
 */
public abstract class FieldParcel {
    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Class> parcelTypes;

    /**
     * Keeps the given maps themselves rather than copies, so parcels built with the same maps
     * share one cache.
     */
    public FieldParcel(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
                       ArrayMap<String, Class> parcelTypes) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.parcelTypes = parcelTypes;
    }

    public abstract void startField(int field);

    public abstract void closeField();

    public abstract FieldParcel createSubParcel();

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract boolean seekField(int field);

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract void writeBoolean(boolean value);

    public abstract void writeByteArray(byte[] value);

    public abstract void writeCharSequence(CharSequence value);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable value);

    public abstract void writeString(String value);
}
