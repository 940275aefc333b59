/*
 * Parameter bag for opening a page. It keeps typed key-value entries in one map, extra objects in
 * a second map made on first use, and an int flags value, a payload, a request code, a mode type
 * and two id sets. Every constructor ends in the two-argument one, so the values map always
 * exists. Each typed getter returns its default when the key is missing or when the stored value
 * has another boxed type.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamStore{
    /**
     * Flags value stored when no flags are given; both the no-argument and the request-code
     * constructors set it.
     */
    public static final int UNSET_FLAGS = 753159123;
    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;

    private List<Integer> idList ;
    private int[] ids;
    /**
     * Starts as MODE_NONE. setIds switches it to MODE_THIRD, and setType can set any value.
     */
    private int type = MODE_NONE;

    private Map<String,Object> values ;
    private Map<String,Object> objects;
    private int flags;//标志位集合
    private Object payload;//载荷

    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;
    private int requestCode;

    public ParamStore() {
        // When no request code is given, -1 is used.
        this(-1);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceFlag {
    }

    public ParamStore(int requestCode) {
        // Chains to the two-argument constructor so the values map and id list are built, then
        // stores the request code; the payload starts as null.
        this(UNSET_FLAGS, null);
        this.requestCode = requestCode;
    }

    /**
     * 构造函数
     * @param flags 标志位集合
     */
    @Deprecated
    public ParamStore(int flags, Object payload){
        values = new HashMap<>();
        idList = new ArrayList<>();
        this.flags = flags;
        this.payload = payload;
    }

    /**
     * 方法说明：判断定义数组中是否存在当前戳
     *
     * @param checkId
     * @return boolean 返回结果
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean containsListId(int checkId) {
        if (idList != null) {
            return idList.contains(checkId);
        } else {
            return false;
        }
    }

    /**
     * 方法说明：判断配置数组中是否存在当前id
     *
     * @param checkId
     * @return boolean 返回结果
     */
    public boolean containsArrayId(int checkId) {
        // Linear scan of the array given to setIds. A null or empty array gives false.
        if (ids != null && ids.length > 0) {
            for (int i : ids) {
                if (i == checkId) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public void putObject(String key, Object value) {
        // A later put with the same key replaces the earlier value, whatever its type.
        values.put(key, value);
    }
    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }
    public void putByte(String key, byte value) {
        values.put(key, value);
    }
    public void putChar(String key, char value) {
        values.put(key, value);
    }
    public void putDouble(String key, double value) {
        values.put(key, value);
    }
    /** An object the opened page may read besides the value (extra "extraObject"). */
    public void setExtraObject(Object value) {
        putExtraObject("extraObject", value);
    }

    public void putExtraObject(String key, Object value) {
        // The map is created on first use, which is why getExtraObject has to handle a null map.
        if (objects == null) objects = new HashMap<>();
        objects.put(key, value);
    }
    public void putFloat(String key, float value) {
        values.put(key, value);
    }
    public void putInt(String key, int value) {
        values.put(key, value);
    }
    public void putLong(String key, long value) {
        values.put(key, value);
    }
    public void putShort(String key, short value) {
        values.put(key, value);
    }
    /** The same as putString. */
    public void put(String key, String value) {
        putString(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /**
     * 方法说明：向数据Id集合中添加一个Id值
     *
     * @param id
     * @return void 返回结果
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addId(int id) {
        if (idList == null) {
            idList = new ArrayList<>();
        }
        // Keeps the list free of duplicates: adding 7 twice leaves a single 7.
        if (!idList.contains(id)) {
            idList.add(id);
        }
    }

    /**
     * 方法说明：配置类型，与配置体id数组
     *
     * @param ids
     * @return void 返回结果
     */
    public void setIds(int... ids) {
        // Setting ids also sets the type to MODE_THIRD, so a setType call made before this one is
        // overwritten and call order matters.
        this.type = MODE_THIRD;
        // The varargs array is kept as given, so getIds returns that same array.
        this.ids = ids;
    }

    /**
     * 配置类型
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }
    /** The news article page's parameter (24): the navigation info is its value. */
    public void setNavigationInfo(NavigationInfo info) {
        // Replaces any earlier payload, including one passed to the constructor.
        setPayload(info);
    }

    /**
     * 设置载荷
     * @param payload 载荷
     */
    public void setPayload(Object payload){
        this.payload = payload;
    }

    /**
     * 设置标志位集合
     * @param flags 标志位集合
     */
    public void setFlags(int flags){
        this.flags = flags;
    }
    /**
     * 获取键对应的值
     * @param key 键
     * @return 指定键的值
     */
    public Object getObject(String key){
        return getObject(key,null);
    }

    /**
     * 获取键对应的值
     * @param key 键
     * @param defaultValue 默认值
     * @return 指定键的值
     */
    public Object getObject(String key, Object defaultValue){
        Object o = values.get(key);
        // A key stored with a null value and a missing key both give defaultValue.
        return o==null?defaultValue:o;
    }
    public boolean getBoolean(String key) {
        return getBoolean(key,false);
    }
    public boolean getBoolean(String key, boolean defaultValue) {
        Object o = values.get(key);
        try {
            // The cast needs a Boolean. Any other type throws ClassCastException, which is caught
            // here and gives defaultValue.
            return o==null?defaultValue:(boolean)o;
        }catch (Exception e){
            return defaultValue;
        }
    }
    public byte getByte(String key) {
        return getByte(key,(byte)0x0);
    }
    public byte getByte(String key, byte defaultValue) {
        Object o = values.get(key);
        try {
            return o==null?defaultValue:(byte) o;
        }catch (Exception e){
            return defaultValue;
        }
    }
    public char getChar(String key) {
        return getChar(key,(char)0);
    }
    public char getChar(String key, char defaultValue) {
        Object o = values.get(key);
        try {
            return o==null?defaultValue:(char)o;
        }catch (Exception e){
            return defaultValue;
        }
    }

    /**
     * 获取Id数组
     *
     * @return int[] 返回结果
     */
    public int[] getIds() {
        return this.ids;
    }

    /** The payload's kind: the mode set by setType (5 a frame id, 53 an action, ...). */
    public int getValueType() {
        // Reads the same field as getType.
        return type;
    }

    /** The payload. */
    public Object getValue() {
        // Reads the same field as getPayload.
        return payload;
    }

    public int getType() {
        return this.type;
    }

    public double getDouble(String key) {
        return getDouble(key,0);
    }
    public double getDouble(String key, double defaultValue) {
        Object o = values.get(key);
        try {
            return o==null?defaultValue:(double) o;
        }catch (Exception e){
            return defaultValue;
        }
    }
    public Object getExtraObject(String key){
        // Gives null when no extra object was ever put, as well as when the key is missing.
        return objects==null?null:objects.get(key);
    }
    public float getFloat(String key) {
        return getFloat(key,0);
    }
    public float getFloat(String key, float defaultValue) {
        Object o = values.get(key);
        try {
            return o==null?defaultValue:(float) o;
        }catch (Exception e){
            return defaultValue;
        }
    }
    public int getInt(String key) {
        return getInt(key,0);
    }
    public int getInt(String key, int defaultValue) {
        Object o = values.get(key);
        try {
            // The cast unboxes only an Integer. After putLong("n", 5L), getInt("n") returns 0
            // because the Long fails the cast, and a value stored with putShort fails the same
            // way.
            return o==null?defaultValue:(int) o;
        }catch (Exception e){
            return defaultValue;
        }
    }
    public long getLong(String key) {
        return getLong(key,0L);
    }
    public long getLong(String key, long defaultValue) {
            Object o = values.get(key);
        try {
            return o==null?defaultValue:(long) o;
        }catch (Exception e){
            return defaultValue;
        }
    }
    public int getRequestCode() {
        return requestCode;
    }

    public short getShort(String key) {
        return getShort(key,(short) 0);
    }
    public short getShort(String key, short defaultValue) {
        Object o = values.get(key);
        try {
            return o==null?defaultValue:(short) o;
        }catch (Exception e){
            return defaultValue;
        }
    }
    public String getString(String key) {
        return getString(key,null);
    }
    public String getString(String key, String defaultValue) {
        Object o = values.get(key);
        try {
            // A value that is not a String, such as one stored by putInt, gives defaultValue
            // rather than its text.
            return o==null?defaultValue:(String) o;
        }catch (Exception e){
            return defaultValue;
        }
    }

    /**
     * 获取载荷
     * @return 载荷
     */
    public Object getPayload(){
        return this.payload;
    }

    /**
     * 获取标志位集合
     * @return 标志位集合
     */
    public int getFlags(){
        return this.flags;
    }
}
