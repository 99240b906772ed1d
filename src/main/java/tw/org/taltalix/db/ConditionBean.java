/*
 * Holds one query condition for AbstractDB: the property name that combineCondition maps to a
 * column, an operator code, and a typed value or array of values that insertQueryValue binds.
 * Every value setter sets the type code and valueSize together with the value, so the last setter
 * called decides which value is used. Single values live in one field per type, while every array
 * setter stores into the shared arrayValue, which the typed array getters cast back. The bean is
 * serializable with default field handling.
 */
package tw.org.taltalix.db;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class ConditionBean implements Serializable {
    /**
     * The default type; insertQueryValue binds nothing for it, which suits sort conditions.
     */
    public static final int TYPE_UNSPECIFIED = -1;
    public static final int TYPE_NULL = 0;
    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_BYTE = 2;
    public static final int TYPE_SHORT = 3;
    public static final int TYPE_CHAR = 4;
    public static final int TYPE_INT = 5;
    public static final int TYPE_LONG = 6;
    public static final int TYPE_FLOAT = 7;
    public static final int TYPE_DOUBLE = 8;
    public static final int TYPE_OBJECT = 10;
    public static final int TYPE_STRING = 11;
    public static final int TYPE_DATE = 12;
    public static final int TYPE_TIME = 13;
    public static final int TYPE_TIMESTAMP = 14;
    /**
     * Codes 0 to 5 and LIKE use one placeholder, IN uses one per value, BETWEEN uses two, and the
     * two sort codes add only an order by clause.
     */
    public static final int OP_EQUAL = 0;
    public static final int OP_NOTEQUAL = 1;
    public static final int OP_GREATER_THAN = 2;
    public static final int OP_LESS_THAN = 3;
    public static final int OP_GREATER_EQUAL = 4;
    public static final int OP_LESS_EQUAL = 5;
    public static final int OP_LIKE = 10;
    public static final int OP_IN = 11;
    public static final int OP_BETWEEN = 12;
    public static final int OP_SORT_ASC = 20;
    public static final int OP_SORT_DESC = 21;

    private String property;
    /**
     * Left at 0 when never set, which is OP_EQUAL.
     */
    private int operator;
    private int type = TYPE_UNSPECIFIED;
    /**
     * Number of values held: 0 after construction or setNull, 1 after a single-value setter, the
     * array length after an array setter; combineCondition uses it for the IN placeholder count.
     */
    private int valueSize = 0;

    private boolean booleanValue;
    private byte byteValue;
    private short shortValue;
    private char charValue;
    private int intValue;
    private long longValue;
    private float floatValue;
    private double doubleValue;
    private Object object;
    private String string;
    private Date date;
    private Time time;
    private Timestamp timestamp;
    /**
     * Holds whichever array was set last, of any element type. Scalar setters leave it untouched,
     * so an earlier array stays here after a scalar is set.
     */
    private Object arrayValue;

    /**
     * Sets only the property; the operator stays OP_EQUAL and the type stays TYPE_UNSPECIFIED.
     */
    public ConditionBean(String prop) {
        this.property = prop;
    }

    public ConditionBean() {
    }

    /**
     * Default serialization only; for a TYPE_OBJECT value or an Object array, the stored objects
     * must themselves be serializable or writing fails.
     */
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public int getType() {
        return type;
    }

    /**
     * Marks the value as SQL NULL with no values; insertQueryValue rejects this together with IN
     * or BETWEEN.
     */
    public void setNull() {
        this.type = TYPE_NULL;
        this.valueSize = 0;
    }

    public int getInt() {
        return intValue;
    }

    /**
     * Like every scalar setter, this sets valueSize to 1 and overwrites the type, so a later
     * setString on the same bean turns it into a string condition.
     */
    public void setInt(int intV) {
        this.type = TYPE_INT;
        this.valueSize = 1;
        this.intValue = intV;
    }

    public double getDouble() {
        return doubleValue;
    }

    public void setDouble(double d) {
        this.type = TYPE_DOUBLE;
        this.valueSize = 1;
        this.doubleValue = d;
    }

    public float getFloat() {
        return floatValue;
    }

    public void setFloat(float f) {
        this.type = TYPE_FLOAT;
        this.valueSize = 1;
        this.floatValue = f;
    }

    public char getChar() {
        return charValue;
    }

    /**
     * insertQueryValue binds this as a one-character string.
     */
    public void setChar(char c) {
        this.type = TYPE_CHAR;
        this.valueSize = 1;
        this.charValue = c;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.type = TYPE_STRING;
        this.valueSize = 1;
        this.string = string;
    }

    public boolean getBoolean() {
        return booleanValue;
    }

    public void setBooleanV(boolean b) {
        this.type = TYPE_BOOLEAN;
        this.valueSize = 1;
        this.booleanValue = b;
    }

    public Object getObject() {
        return object;
    }

    /**
     * Stored as is and bound with setObject, which leaves the SQL type to the driver.
     */
    public void setObject(Object o) {
        this.type = TYPE_OBJECT;
        this.valueSize = 1;
        this.object = o;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.type = TYPE_TIMESTAMP;
        this.valueSize = 1;
        this.timestamp = timestamp;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.type = TYPE_DATE;
        this.valueSize = 1;
        this.date = date;
    }

    public long getLong() {
        return longValue;
    }

    public void setLong(long l) {
        this.type = TYPE_LONG;
        this.valueSize = 1;
        this.longValue = l;
    }

    public byte getByte() {
        return byteValue;
    }

    public void setByteV(byte b) {
        this.type = TYPE_BYTE;
        this.valueSize = 1;
        this.byteValue = b;
    }

    public short getShort() {
        return shortValue;
    }

    public void setShort(short s) {
        this.type = TYPE_SHORT;
        this.valueSize = 1;
        this.shortValue = s;
    }

    public Time getTime() {
        return time;
    }

    public void setTime(Time time) {
        this.type = TYPE_TIME;
        this.valueSize = 1;
        this.time = time;
    }

    /**
     * Casts the shared array: returns null if no array was set, and throws ClassCastException if
     * the last array set had another type, for example after setStrings.
     */
    public int[] getInts() {
        return (int[]) arrayValue;
    }

    /**
     * Reads ints.length, so the array must not be null; the array itself is stored, not copied, so
     * later changes to it show up when the condition is bound.
     */
    public void setInts(int[] ints) {
        this.type = TYPE_INT;
        this.valueSize = ints.length;
        this.arrayValue = ints;
    }

    public boolean[] getBooleans() {
        return (boolean[]) arrayValue;
    }

    public void setBooleans(boolean[] booleans) {
        this.type = TYPE_BOOLEAN;
        this.valueSize = booleans.length;
        this.arrayValue = booleans;
    }

    public char[] getChars() {
        return (char[]) arrayValue;
    }

    public void setChars(char[] chars) {
        this.type = TYPE_CHAR;
        this.valueSize = chars.length;
        this.arrayValue = chars;
    }

    public short[] getShorts() {
        return (short[]) arrayValue;
    }

    public void setShorts(short[] shorts) {
        this.type = TYPE_SHORT;
        this.valueSize = shorts.length;
        this.arrayValue = shorts;
    }

    public long[] getLongs() {
        return (long[]) arrayValue;
    }

    public void setLongs(long[] longs) {
        this.type = TYPE_LONG;
        this.valueSize = longs.length;
        this.arrayValue = longs;
    }

    public float[] getFloats() {
        return (float[]) arrayValue;
    }

    public void setFloats(float[] floats) {
        this.type = TYPE_FLOAT;
        this.valueSize = floats.length;
        this.arrayValue = floats;
    }

    public double[] getDoubles() {
        return (double[]) arrayValue;
    }

    public void setDoubles(double[] doubles) {
        this.type = TYPE_DOUBLE;
        this.valueSize = doubles.length;
        this.arrayValue = doubles;
    }

    public Date[] getDates() {
        return (Date[]) arrayValue;
    }

    public void setDates(Date[] dates) {
        this.type = TYPE_DATE;
        this.valueSize = dates.length;
        this.arrayValue = dates;
    }

    public Time[] getTimes() {
        return (Time[]) arrayValue;
    }

    public void setTimes(Time[] times) {
        this.type = TYPE_TIME;
        this.valueSize = times.length;
        this.arrayValue = times;
    }

    public Timestamp[] getTimestamps() {
        return (Timestamp[]) arrayValue;
    }

    public void setTimestamps(Timestamp[] timestamps) {
        this.type = TYPE_TIMESTAMP;
        this.valueSize = timestamps.length;
        this.arrayValue = timestamps;
    }

    public byte[] getBytes() {
        return (byte[]) arrayValue;
    }

    public void setBytes(byte[] bytes) {
        this.type = TYPE_BYTE;
        this.valueSize = bytes.length;
        this.arrayValue = bytes;
    }

    public String[] getStrings() {
        return (String[]) arrayValue;
    }

    public void setStrings(String[] strings) {
        this.type = TYPE_STRING;
        this.valueSize = strings.length;
        this.arrayValue = strings;
    }

    public Object[] getObjects() {
        return (Object[]) arrayValue;
    }

    public void setObjects(Object[] objects) {
        this.type = TYPE_OBJECT;
        this.valueSize = objects.length;
        this.arrayValue = objects;
    }

    /**
     * Example: setInts(new int[]{4, 5, 6}) gives 3, and combineCondition then writes IN (?,?,?).
     */
    public int getValueSize() {
        return valueSize;
    }
}
