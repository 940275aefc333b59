/*
 * Turns a received packet body into a StuffBaseStruct subtype chosen from fields of its
 * ServerStatus header. parseStuff is the entry point: protobuf-flagged headers go to
 * parseProtoBuf, package id -3 goes to StructInterceptor, and the rest are dispatched on the low
 * four bits of the head type. Most branches copy a slice of the source array starting at offset a
 * and wrap it in a resource struct, or build a typed struct that StructDataParser fills in.
 * Structs get their id fields copied from the header by applyHeaderFields, and some branches also
 * rewrite the header's data type.
 */
package com.evtanix.lib.communication.protocol;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffInteractStruct;
import com.evtanix.middleware.data.mobile.StuffProtoBufStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import unnamed.Logger4;
import unnamed.ResourceParser;
import unnamed.ServerStatus;
import unnamed.StructDataParser;
import unnamed.StructInterceptor;

/**
 * 解析原始数据,根据类型判断协议解析struct
 */
public final class ReceiveDataProcess {

    private static final String TAG = "ReceiveDataProcess";

    /**
     * Throws so this static-only class is not instantiated, even through reflection.
     */
    private ReceiveDataProcess() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 帧号为 2605 且数据长度为 0 的包
     */
    private static boolean isCompleteFrame(ServerStatus serverStatus) {
        return serverStatus.getFrameId() == 2605
                && serverStatus.getDataSize() == 0;
    }

    /**
     * 判断从 offset 开始的 length 个字节是否位于数组之内
     */
    private static boolean isInRange(byte[] data, int offset, int length) {
        // Written as offset <= data.length - length so that offset + length cannot overflow. For a
        // 10-byte array, offset 4 with length 6 passes and length 7 fails. A null array is out of
        // range.
        return data != null && offset >= 0 && length >= 0 && offset <= data.length - length;
    }

    /**
     * 解析原始实体
     */
    private static StuffBaseStruct parseRawStruct(int a, int b, ServerStatus status, byte[] srcData) {
        // Unlike the other paths, a null result from the interceptor is returned as null and is
        // not replaced by an empty struct.
        StuffBaseStruct struct = StructInterceptor.parse(srcData, a, b, status);
        if (struct != null) {
            applyHeaderFields(struct, status);
            return struct;
        }
        return null;
    }

    /**
     * 根据数据类型判断应当解析的实体类型
     */
    private static StuffBaseStruct parseByHeadType(int a, int b, ServerStatus status, byte[] srcData, byte[] data) {
        StuffBaseStruct struct = null;
        boolean isMemoryData = false;
        // Only the low four bits select the parser, so head type 0x13 is handled as case 3.
        switch (status.getHeadType() & 0xf) {
            case 0:
            case 1:
            case 3:
            case 13:
                // Only these four types are marked as memory data, which later allows table
                // structs to be dispatched.
                isMemoryData = true;
                struct = parseStructByType(srcData, a, b, status, isMemoryData, data);
                break;
            case 15:
                struct = parseSizedResource(srcData, a, b, status);
                break;
            case 7:
                struct = parseSizedResource(srcData, a, b, status);
                // The data type is set after parsing, even when parsing returned null.
                status.setDataType(8889);
                break;
            case 9:
                struct = parseResourceWithSource(srcData, a, b);
                break;
            case 10:
                struct = ResourceParser.parse(srcData, a, b);
                status.setDataType(8888);
                break;
            case 11:
                struct = parseRawResource(srcData, a, b);
                break;
            case 6: // 以字节组传输的内容
                // The sub type picks the data type tag, and any value other than 2 or 3 gets the
                // default tag.
                int subType = status.getSubType();
                struct = parseBytesResource(srcData, a, b);
                if (subType == 2) {
                    status.setDataType(8892);
                } else if (subType == 3) {
                    status.setDataType(8893);
                } else {
                    status.setDataType(8890);
                }
                break;
            default:
                break;
        }
        if (struct == null) {
            // Each branch that yields null, including unknown types, ends with an empty anonymous
            // struct, so this method never returns null.
            struct = new StuffBaseStruct() {
            };
        }
        applyHeaderFields(struct, status);
        // A table struct parsed from memory data is also passed to StructInterceptor when an entry
        // for its instance id is registered.
        if (isMemoryData
                && struct instanceof StuffTableStruct
                && StructInterceptor.contains(struct.getInstanceId())) {
            StructInterceptor.dispatch(struct.getInstanceId(), struct);
        }
        return struct;
    }

    /**
     * 解析Struct
     */
    public static StuffBaseStruct parseStuff(byte[] srcData, int a, int b, ServerStatus serverStatus) {
        // The protobuf flag bit is checked first, so it takes priority over both the package id
        // and the low head-type bits. Head type 0x4000003 is parsed as protobuf, not as case 3.
        if ((serverStatus.getHeadType() & 0x4000000)
                == 0x4000000) {// ProtocolBuf
            return parseProtoBuf(a, b, serverStatus, srcData, srcData);
        }
        // Package id -3 bypasses type dispatch and may return null.
        if (serverStatus.getPackageId() == -3) {
            return parseRawStruct(a, b, serverStatus, srcData);
        }
        return parseByHeadType(a, b, serverStatus, srcData, srcData);
    }

    /**
     * 解析数据
     */
    private static StuffBaseStruct parseProtoBuf(int a, int b, ServerStatus serverStatus, byte[] data, byte[] request) {
        StuffBaseStruct struct = null;
        int len = serverStatus.getBodyLength();
        // The body length must be positive, fit in the b bytes available and lie inside data;
        // otherwise an empty struct is returned.
        if (len > 0 && len <= b && isInRange(data, a, len)) {
            // Only bodyLength bytes are kept, even when b is larger.
            byte[] srcData = new byte[len];
            System.arraycopy(data, a, srcData, 0, len);
            struct = new StuffProtoBufStruct(srcData, serverStatus.getProtoId());
        }
        if (struct == null) {
            struct = new StuffBaseStruct() {
            };
        }
        applyHeaderFields(struct, serverStatus);
        return struct;
    }

    /**
     * 以字节组传输的内容
     */
    private static StuffResourceStruct parseBytesResource(byte[] data, int a, int b) {
        // Here b is treated as a byte count from offset a, as parseProtoBuf also treats it.
        if (!isInRange(data, a, b)) {
            return null;
        }
        // The returned struct holds a copy of exactly b bytes, tagged with resource kind 3.
        byte[] srcData = new byte[b];
        System.arraycopy(data, a, srcData, 0, b);
        return new StuffResourceStruct(3, srcData);
    }

    /**
     * 带原始数据的资源包
     */
    private static StuffResourceStruct parseResourceWithSource(byte[] data, int a, int b) {
        if (!isInRange(data, a, b)) {
            return null;
        }
        byte[] srcData = new byte[b];
        System.arraycopy(data, a, srcData, 0, b);
        // Besides the b-byte copy, the full source array is passed along with kind 4.
        return new StuffResourceStruct(4, srcData, data);
    }

    /**
     * 原始资源包
     */
    private static StuffResourceStruct parseRawResource(byte[] data, int a, int b) {
        if (!isInRange(data, a, b)) {
            return null;
        }
        byte[] srcData = new byte[b];
        System.arraycopy(data, a, srcData, 0, b);
        // Same as parseResourceWithSource, but with kind 5.
        return new StuffResourceStruct(5, srcData, data);
    }

    /**
     * 获取数据实体类
     */
    @SuppressWarnings("Duplicates")
    public static StuffBaseStruct parseStructByType(byte[] data, int a, int b,
                                                    ServerStatus serverStatus, boolean isFromMemory, byte[] request) {
        StuffBaseStruct stuff = null;
        // When called from parseByHeadType, type is 0, 1, 3 or 13.
        int type = serverStatus.getHeadType() & 0xf;
        switch (type) {
            case 3:
                stuff = new StuffCtrlStruct();
                // This header combination returns a control struct with count -1 at once, skipping
                // StructDataParser.fill.
                if (isCompleteFrame(serverStatus)) {
                    ((StuffCtrlStruct) stuff).setCtrlCount(-1);
                    return stuff;
                }
                break;
            case 1:
            case 15:
                // parseByHeadType sends low nibble 15 to parseSizedResource, not here.
                stuff = new StuffTextStruct(StructDataParser.getTextType(type));
                break;
            case 0:
                // At least six bytes are needed to read the marker that picks the struct kind.
                if (b < 6) {
                    return null;
                }
                try {
                    // Table and curve structs get true only for memory data whose package id is
                    // not -1.
                    boolean bool = isFromMemory && serverStatus.getPackageId() != -1;
                    byte[] header = new byte[6];
                    // If a + 6 runs past the end of the array, arraycopy throws and the catch
                    // below returns null.
                    System.arraycopy(data, a, header, 0, 6);
                    // The six bytes are decoded with the platform default charset and lower-cased,
                    // so the prefix match ignores case.
                    String hStrHead = new String(header).toLowerCase();
                    if (hStrHead.startsWith("tb")) {
                        stuff = new StuffTableStruct(bool);
                    } else if (hStrHead.startsWith("cv")) {
                        stuff = new StuffCurveStruct(bool);
                    } else if (hStrHead.startsWith("8" + ",")) {
                        // A header with none of the three prefixes leaves stuff null.
                        stuff = parseBytesResource(data, a, b);
                    }
                } catch (Exception e) {
                    Logger4.logException(e, "");
                    return null;
                }
                break;
            case 13:
                stuff = new StuffInteractStruct();
                break;
            default:
                break;
        }
        // fill runs for every case that reaches here, including those where stuff is still null.
        StructDataParser.fill(data, a, b, stuff, serverStatus, request);
        return stuff;
    }

    /**
     * 按包头中的数据长度截取资源
     */
    private static StuffResourceStruct parseSizedResource(byte[] data, int a, int b, ServerStatus serverStatus) {
        // The length comes from the header's data size, not from b, and b must be at least that
        // large. With b = 100 and a data size of 40, the first 40 bytes are copied.
        if (b < serverStatus.getDataSize() || !isInRange(data, a, serverStatus.getDataSize())) {
            return null;
        }
        byte[] srcData = new byte[serverStatus.getDataSize()];
        System.arraycopy(data, a, srcData, 0, serverStatus.getDataSize());

        return new StuffResourceStruct(2, srcData);
    }

    /**
     * Struct的公共字段初始化
     */
    public static void applyHeaderFields(StuffBaseStruct struct, ServerStatus serverStatus) {
        struct.setInstanceId(serverStatus.getInstanceId());
        // A package id of -1 marks the struct as real data.
        struct.setIsRealData(serverStatus.getPackageId() == -1);
        struct.setFrameId(serverStatus.getFrameId());
        struct.setPageId(serverStatus.getPageId());
        struct.setPackageId(serverStatus.getPackageId());
        struct.setHeadType(serverStatus.getHeadType());
    }
}
