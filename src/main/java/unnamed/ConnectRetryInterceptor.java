/*
 * Turns an outgoing ConnectEvent into a framed packet and rewrites incoming byte arrays, as one
 * handler in a HandlerChain. For a request, encodeMiniPackage2 writes a ServerStatus header, then
 * either the city code or a key from the TaskDispatcher as the extra part, then the payload.
 * encodeRequest may then replace that packet with a DES-encrypted or PackageCodec-encoded form.
 * Both encoders change the shared ServerStatus in place, OR-ing a marker into its type and
 * rewriting its data length before writing the header again, so the header matches the bytes that
 * follow. A null result at any stage means handle forwards nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;

public class ConnectRetryInterceptor extends ChainHandler {
    private static final String TAG = "RequestInfoHandler";
    /**
     * Source of the DES cipher and the key, both looked up by the request's server type, and of
     * the shared pin.
     */
    private final TaskDispatcher secretManager;
    private final int flags;

    public ConnectRetryInterceptor(int flags, TaskDispatcher secretManager) {
        this.flags = flags;
        this.secretManager = secretManager;
    }

    /**
     * Swallows close failures so cleanup in a finally block never replaces the method's result.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignored
            }
        }
    }

    /**
     * Encodes the request into a byte array suitable for transmission.
     *
     * @param connectEvent The event containing request details.
     * @return DataReceiveEvent representing the encoded request.
     */
    private DataReceiveEvent encodeRequest(@NonNull ConnectEvent connectEvent) {
        DataReceiveEvent dataReceiveEvent = encodeMiniPackage2(connectEvent);
        if (dataReceiveEvent != null) {
            // The branches are exclusive, so DES wins when both isDesEncrypt and isPackageEncode
            // are set; either result replaces the plain packet in the same event.
            if (connectEvent.isDesEncrypt()) {
                byte[] b = encryptWithDes(dataReceiveEvent);
                dataReceiveEvent.setData(b);
            } else if (connectEvent.isPackageEncode()) {
                byte[] encryptedPackage = encryptMiniPackage(dataReceiveEvent);
                dataReceiveEvent.setData(encryptedPackage);
            }
        }
        return dataReceiveEvent;
    }

    private byte[] encryptMiniPackage(@NonNull DataReceiveEvent dataReceiveEvent) {
        return encryptPackage(dataReceiveEvent.getData(), dataReceiveEvent.getServerStatus());
    }

    /**
     * Encrypts the response package
     *
     * @param data The received response data.
     * @param serverStatus The parsed package header.
     * @return The encrypted package.
     */
    private byte[] encryptPackage(byte[] data, ServerStatus serverStatus) {
        // Pads the extra and data parts together to a multiple of 8, passes them to
        // PackageCodec.encode, then writes a rewritten header followed by the encoded block into
        // the same buffer.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PackageOutputStream encodeStream = new PackageOutputStream(bos);

        try {
            int dataLength = serverStatus.getDataLength();
            int extraLength = serverStatus.getExtraLength();
            encodeStream.write(data, serverStatus.getBodyOffset(), dataLength + extraLength);
            // Zero padding to the next multiple of 8: 13 bytes gives 13 % 8 = 5, so zeros are
            // written for i = 5, 6, 7 and the body becomes 16 bytes; an exact multiple gets none.
            int paddingExtra = encodeStream.size() % 8;
            if (paddingExtra > 0) {
                for (int i = paddingExtra; i < 8; ++i) {
                    encodeStream.write(0);
                }
            }
            byte[] enPackage = PackageCodec.encode(bos.toByteArray(), 2);
            bos.reset();

            serverStatus.setType(0x70000000 | serverStatus.getType());
            // The encoded block contains the extra part, so the recorded data length excludes it;
            // e.g. a 16-byte block with a 4-byte extra part records 12.
            serverStatus.setDataLength(enPackage.length - extraLength);
            serverStatus.writeHeader(encodeStream);

            encodeStream.write(enPackage, 0, enPackage.length);
        } catch (IOException e) {
            // On failure, the bytes written so far are returned.
            e.printStackTrace();
        } finally {
            closeQuietly(encodeStream);
        }
        return bos.toByteArray();
    }


    /**
     * Encrypts the provided request data using DES algorithm.
     *
     * @param data   The data to encrypt.
     * @return The encrypted data as a byte array.
     */
    private byte[] encryptWithDes(DataReceiveEvent data) {
        DesCipher encrypter = secretManager.getDesCipher(data.getRequest().getServerType());
        int pin = secretManager.getPin();
        // With no cipher for this server type, or with a zero pin, the plain packet is returned
        // unchanged.
        if (encrypter == null || pin == 0) {
            return data.getData();
        }
        byte[] miniPackage = data.getData();
        ServerStatus serverStatus = data.getServerStatus();
        ConnectEvent request = data.getRequest();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PackageOutputStream encodeStream = new PackageOutputStream(bos);
        try {
            // Six prefix bytes go before the body inside the encrypted region: package id, pin and
            // the low 16 bits of the type.
            encodeStream.writeShort(serverStatus.getPackageId());
            encodeStream.writeShort(pin);
            encodeStream.writeShort(serverStatus.getType() & 0xFFFF);
            int dataLength = serverStatus.getDataLength();
            int extraLength = serverStatus.getExtraLength();
            // When the request is private and both parts are non-empty, only the data part is
            // encrypted and the extra part is written in clear after the header.
            boolean private_cds = dataLength > 0 && extraLength > 0 && request.isPrivate();

            if (private_cds) {
                // Write private data part
                encodeStream.write(miniPackage, serverStatus.getBodyOffset() + extraLength, dataLength);
            } else {
                int bodyLength = dataLength + extraLength;
                if (bodyLength > 0) {
                    encodeStream.write(miniPackage, serverStatus.getBodyOffset(), bodyLength);
                }
            }

            // The padding also counts the six prefix bytes: a 20-byte body gives 26, 26 % 8 = 2,
            // so six zeros bring it to 32.
            int paddingExtra = encodeStream.size() % 8;
            if (paddingExtra > 0) {
                for (int i = paddingExtra; i < 8; ++i) {
                    encodeStream.write(0);
                }
            }

            byte[] miniPackage_ecy = bos.toByteArray();
            encrypter.crypt(miniPackage_ecy, 0, miniPackage_ecy.length, true);
            bos.reset();

            // Either way, the header's data length plus extraLength equals the bytes after the
            // header: the clear extra part plus the ciphertext when private, the ciphertext alone
            // otherwise.
            if (private_cds) {
                serverStatus.setType(0x50000000 | serverStatus.getType());
                serverStatus.setDataLength(miniPackage_ecy.length);
            } else {
                serverStatus.setType(0x10000000 | serverStatus.getType());
                serverStatus.setDataLength(miniPackage_ecy.length - extraLength);
            }

            serverStatus.writeHeader(encodeStream);

            if (private_cds) {
                encodeStream.write(miniPackage, serverStatus.getBodyOffset(), extraLength);
            }
            encodeStream.write(miniPackage_ecy, 0, miniPackage_ecy.length);
        } catch (Exception e) {
            // Failures are logged, and whatever bos holds at that point is returned.
            Logger4.logException("AM_DATA_REC", e, "RequestInfoHandler#encryptWithDES():failed!");
        } finally {
            closeQuietly(encodeStream);
        }
        return bos.toByteArray();
    }

    /**
     * Encodes the body of the request with optional encryption.
     *
     * @param request The request object containing the data.
     * @return A DataReceiveEvent containing the encoded body.
     */
    private DataReceiveEvent encodeMiniPackage2(ConnectEvent request) {
        // Returns null when the key is missing, nothing was written or a write fails; each null
        // drops the request in handle.
        byte[] data = request.getData();
        String cityCode = request.getCityCode();
        // Protocol 0 becomes 65536. When the city code is non-empty, isNumeric rejects it and the
        // protocol is one of the three listed values, 0x1000000 is added; e.g. 0 turns into 65536
        // | 0x1000000.
        int protcol = request.getProtocol() != 0 ? request.getProtocol() : 65536;
        if (!(cityCode == null || cityCode.length() <= 0)
                && !ResourceUtils.isNumeric(cityCode)
                && (protcol == 65536
                || protcol == 393216
                || protcol == 67108864)) {
            protcol = protcol | 0x1000000;
        }
        ServerStatus serverStatus = new ServerStatus();
        // That bit, whether set here or already present in the request's protocol, selects GBK
        // bytes for the city code; without it writeChars is used, which is why cityLength counts
        // two bytes per char.
        boolean isGBK = (protcol & 0x1000000) == 0x1000000;
        boolean isEncryption = false;
        byte[] key = null;
        int cityLength = cityCode == null ? 0 : (isGBK ? cityCode.getBytes(Charset.forName("GBK")).length : 2 * cityCode.length());
        int dataLength = data == null ? 0 : data.length;
        // The extra part is normally the city code; with no city code, a non-empty payload and a
        // private request, a key from secretManager takes its place.
        if (!(cityLength == 0 && dataLength > 0 && request.isPrivate())) {
            serverStatus.setExtraLength(cityLength);
        } else {
            isEncryption = true;
            key = secretManager.getKey(request.getServerType());
            if (key == null) {
                Logger4.logError("AM_DATA_REQ", "RequestBodyEncodeHandler#encodeBody(): mSecretManager init failed!");
                return null;
            }
            serverStatus.setExtraLength(key.length);
        }
        serverStatus.setFrameId(request.getFrameId());
        serverStatus.setRequestId(request.getRequestId());
        serverStatus.setDataLength(dataLength);
        serverStatus.setServerType(request.getServerType());
        serverStatus.setType(protcol | serverStatus.getType());
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PackageOutputStream encodeStream = new PackageOutputStream(bos);
        serverStatus.writeHeaderAt(encodeStream, 0);
        try {
            // City code and key are alternatives: isEncryption is only true when the city code is
            // null or empty.
            if (cityCode != null && cityCode.length() > 0) {
                if (isGBK) {
                    encodeStream.write(cityCode.getBytes(Charset.forName("GBK")));
                } else {
                    encodeStream.writeChars(cityCode);
                }
            } else if (isEncryption && key.length > 0) {
                encodeStream.write(key);
            }
            if (data != null && data.length > 0) {
                encodeStream.write(data);
            }
            byte[] miniPackage = bos.toByteArray();
            if (miniPackage == null || miniPackage.length == 0) {
                Logger4.logError(TAG, "encodeMiniPackage():miniPackage is empty!");
                return null;
            }
            return new DataReceiveEvent(request, serverStatus, miniPackage);
        } catch (IOException e) {
            Logger4.logError(TAG, e.getLocalizedMessage());
        } finally {
            closeQuietly(encodeStream);
        }
        return null;
    }

    /**
     * process the received data
     *
     * @param data The received data to process.
     * @return Processed response data.
     */
    private byte[] processResponse(@NonNull byte[] data) {
        // Responses pass through unchanged unless the header parses and the type's top four bits
        // equal 0x7; those are rebuilt by encryptPackage from the parsed header.
        byte[] responseData = data;
        ServerStatus serverStatus = ServerStatusParser.parse(data, 0, data.length);
        if (serverStatus != null) {
            if ((serverStatus.getType() & 0xf0000000) == 0x70000000) {
                responseData = encryptPackage(data, serverStatus);
            }
        }
        return responseData;
    }

    @Override
    public void handle(HandlerChain chain, Object request) {
        // Requests are encoded, byte arrays are treated as responses, and any other object is
        // forwarded as is; a null result from either path stops the chain for that item.
        if (request instanceof ConnectEvent) {
            DataReceiveEvent dataReceiveEvent = encodeRequest((ConnectEvent) request);
            if (dataReceiveEvent != null) {
                chain.proceed(dataReceiveEvent);
            }
        } else if (request instanceof byte[]) {
            byte[] data = processResponse((byte[]) request);
            if (data != null) {
                chain.proceed(data);
            }
        } else {
            chain.proceed(request);
        }
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

}
