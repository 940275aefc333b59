/*
 * A chain step that turns a raw ResponseEvent body into its decoded form before passing it on.
 * handle sends other objects straight through. A ResponseEvent is first decompressed and then
 * decrypted or unpacked as its flags select, and it proceeds only if both steps yield bytes. The
 * ServerStatus flags choose each step, and decompression rewrites the status body length that the
 * second step reads, so the two must run in that order. Decryption engines come from the injected
 * TaskDispatcher by key index.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ResponseDecodeHandler extends ChainHandler {

    private static final String TAG = "ResponseStructDecodeHandler";

    private final int responseType;
    private final TaskDispatcher desEngineProvider;

    public ResponseDecodeHandler(int responseType,
            TaskDispatcher desEngineProvider) {
        this.responseType = responseType;
        this.desEngineProvider = desEngineProvider;

    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public void handle(HandlerChain tool, Object request) {
        if (request instanceof ResponseEvent) {
            boolean decodeSucess = decodeResponse((ResponseEvent) request);
            // On failure proceed is not called, so the chain stops here and later handlers never
            // see this response.
            if (decodeSucess) {
                tool.proceed(request);
            }
        } else {
            tool.proceed(request);
        }

    }

    private boolean decodeResponse(@NonNull ResponseEvent response) {
        ServerStatus status = response.getStatus();
        byte[] body = response.getBody();
        if (body == null) {
            // the response has no body data
            return false;
        }
        // step one,decompressMiniBody
        byte[] decompress = decompressMiniBody2(body, status);
        if (decompress == null) {
            // decompress failed
            return false;
        }
        // The body is replaced after each step, so if decoding then fails the event keeps the
        // decompressed bytes.
        response.setBody(decompress);

        // step two:decode
        byte[] decode = decodeByEncryptType(decompress, status);
        if (decode == null) {
            // decode failed
            return false;
        }

        response.setBody(decode);
        return true;
    }

    /**
     * 解压缩协议包主体，如果协议包没有压缩则原样返回
     */
    private byte[] decompressMiniBody2(byte[] body,
            ServerStatus status) {
        // The body is decompressed only when bits 12 to 15 of the flags equal 1. For example,
        // flags 0x10001000 pass this test, while 0x10000000 returns the body unchanged.
        if ((status.getFlags() & 0xF000) == 0x1000) {
            byte[] buff = null;
            try {
                byte[] buff2 = new byte[body.length];
                System.arraycopy(body, 0, buff2, 0, body.length);
                int size = CompressUtil.getDecompressedSize(buff2, 0, body.length);
                buff = new byte[size];
                CompressUtil.decompress(buff2, 0, buff2.length, buff, 0);
                // Later steps read this length, so decryption and unpacking work on the
                // decompressed size rather than the received one.
                status.setBodyLength(size);

                int extLength = status.getExtLength();
                if (extLength > 0) {
                    byte[] miniBodyRet = new byte[extLength];
                    status.setExtLength(CompressUtil.getDecompressedSize(miniBodyRet, 0, extLength));
                }
            } catch (Exception e) {
                Logger4.error(TAG, e, "decompressMiniBody(): decompressMiniBody failed!");
                buff = null;
            }
            return buff;
        } else {
            return body;
        }
    }

    private byte[] unpackBody(byte[] decompress, ServerStatus status) {
        int bodyLength = status.getBodyLength();
        if (bodyLength < decompress.length) {
            Logger4.log(TAG, "unpackBody(): invalid body length!");
            return null;
        }

        // Requires bodyLength to be at least the input size. For example, 10 with 8 input bytes
        // yields those 8 bytes followed by 2 zero bytes before unpacking.
        byte[] bodyBuff = new byte[bodyLength];
        System.arraycopy(decompress, 0, bodyBuff, 0, decompress.length);

        return PackUtil.unpack(bodyBuff, 2);
    }

    private byte[] decryptDes2(byte[] decompress,
            ServerStatus status) {
        byte[] res = null;
        try {
            DesEngine desEngine = desEngineProvider.getDesEngine(status.getKeyIndex());
            if (desEngine == null) {
                Logger4.log(TAG, "decryptDes(): desEngine does init!");
                return null;
            }
            int bodyLength = status.getBodyLength();
            // Only the first bodyLength bytes are decrypted. For example, bodyLength 16 with 24
            // input bytes drops the last 8, and a length above the input size fails.
            if (bodyLength < 0 || bodyLength > decompress.length) {
                Logger4.log(TAG, "decryptDes(): invalid body length!");
                return null;
            }

            byte[] buff = new byte[bodyLength];
            System.arraycopy(decompress, 0, buff, 0, bodyLength);

            desEngine.crypt(buff, buff.length, false);
            res = buff;
        } catch (Exception e) {
            Logger4.log(TAG, "decryptDes(): decrypt failed!");
        }
        return res;
    }

    private byte[] decodeByEncryptType(byte[] decompress,
            ServerStatus status) {
        // The top four bits pick the step: 1 decrypts, 7 unpacks, and any other value, including
        // those with the sign bit set, returns the bytes as they are.
        int encrypType = (status.getFlags() & 0XF0000000);

        switch (encrypType) {
            case 0x10000000:
                return decryptDes2(decompress, status);
            case 0x70000000:
                return unpackBody(decompress, status);
            default:
                return decompress;
        }

    }

}
