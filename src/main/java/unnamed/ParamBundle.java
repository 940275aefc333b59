/*
 * Stores typed values under string keys in one HashMap, together with an int code fixed at
 * construction. The put methods box primitives into their wrapper types. Each typed getter casts
 * back to exactly that wrapper and returns the supplied default (or 0, false, null) when the key
 * is absent, maps to null, or holds another type. Values are never converted between types, so
 * callers must read with the getter that matches the put.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ParamBundle {

    private Map<String, Object> map;
    /**
     * Holds -1 unless a code is passed to the constructor; the no-argument constructor forwards -1
     * explicitly.
     */
    private int code = -1;

    public ParamBundle() {
        this(-1);
    }

    public ParamBundle(int code) {
        this.code = code;
        map = new HashMap<String, Object>();
    }

    /**
     * Keys are shared across all put methods, so a later put of any type replaces the earlier
     * value. For example, putInt("k", 1) followed by putString("k", "a") makes getInt("k") return
     * its default.
     */
    public void putObject(String key, Object value) {
        map.put(key, value);
    }

    public void putString(String key, String value) {
        map.put(key, value);
    }

    public void putInt(String key, int value) {
        map.put(key, value);
    }

    public void putFloat(String key, float value) {
        map.put(key, value);
    }

    public void putDouble(String key, double value) {
        map.put(key, value);
    }

    public void putLong(String key, long value) {
        map.put(key, value);
    }

    public void putShort(String key, short value) {
        map.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        map.put(key, value);
    }

    public void putChar(String key, char value) {
        map.put(key, value);
    }

    public void putByte(String key, byte value) {
        map.put(key, value);
    }

    public int getCode() {
        return code;
    }

    public Object get(String key) {
        return get(key, null);
    }

    /**
     * A key that was never put and a key stored with a null value both yield dvalue, since
     * HashMap.get returns null in each case.
     */
    public Object get(String key, Object dvalue) {
        Object value = map.get(key);
        if (value == null) {
            value = dvalue;
        }
        return value;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * The cast needs exactly an Integer. After putLong("n", 5L) or putShort("n", (short) 5), the
     * ClassCastException is caught and dvalue is returned, not 5.
     */
    public int getInt(String key, int dvalue) {
        int value = dvalue;
        Object object = map.get(key);
        if (object != null) {
            try {
                value = (Integer) object;
            } catch (Exception exception) {

            }
        }
        return value;
    }

    public float getFloat(String key) {
        return getFloat(key, 0.0f);
    }

    /**
     * The same exact-type rule applies here: a value stored with putDouble is not narrowed, so
     * getFloat returns dvalue for it.
     */
    public float getFloat(String key, float dvalue) {
        float value = dvalue;
        Object object = map.get(key);
        if (object != null) {
            try {
                value = (Float) object;
            } catch (Exception exception) {

            }
        }
        return value;
    }

    public double getDouble(String key) {
        return getDouble(key, 0.0);
    }

    public double getDouble(String key, double dvalue) {
        double value = dvalue;
        Object object = map.get(key);
        if (object != null) {
            try {
                value = (Double) object;
            } catch (Exception exception) {

            }
        }
        return value;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    /**
     * Non-string values are not turned into text: after putInt("k", 5), getString("k") returns
     * dvalue, not "5".
     */
    public String getString(String key, String dvalue) {
        String value = dvalue;
        Object object = map.get(key);
        if (object != null) {
            try {
                value = (String) object;
            } catch (Exception exception) {

            }
        }
        return value;
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long dvalue) {
        long value = dvalue;
        Object object = map.get(key);
        if (object != null) {
            try {
                value = (Long) object;
            } catch (Exception exception) {

            }
        }
        return value;
    }

    public short getShort(String key) {
        return getShort(key, (short) 0);
    }

    public short getShort(String key, short dvalue) {
        short value = dvalue;
        Object object = map.get(key);
        if (object != null) {
            try {
                value = (Short) object;
            } catch (Exception exception) {

            }
        }
        return value;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Only a stored Boolean counts; a stored string such as "true" falls back to dvalue.
     */
    public boolean getBoolean(String key, boolean dvalue) {
        boolean value = dvalue;
        Object object = map.get(key);
        if (object != null) {
            try {
                value = (Boolean) object;
            } catch (Exception exception) {

            }
        }
        return value;
    }

    public char getChar(String key) {
        return getChar(key, (char) 0);
    }

    public char getChar(String key, char dvalue) {
        char value = dvalue;
        Object object = map.get(key);
        if (object != null) {
            try {
                value = (Character) object;
            } catch (Exception exception) {

            }
        }
        return value;
    }

    public byte getByte(String key) {
        return getByte(key, (byte) 0);
    }

    public byte getByte(String key, byte dvalue) {
        byte value = dvalue;
        Object object = map.get(key);
        if (object != null) {
            try {
                value = (Byte) object;
            } catch (Exception exception) {

            }
        }
        return value;
    }
}
