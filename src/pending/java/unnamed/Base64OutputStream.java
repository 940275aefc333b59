package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 将写入的数据以Base64编码输出到另一个OutputStream，
 * 支持按行分隔，默认每行76个字符
 */
public class Base64OutputStream extends OutputStream {
    /**
     * flush() is not overridden. A partial block is written only by flushBlock or close, with
     * padding.
     */
    private OutputStream out = null;
    /**
     * Holds up to three bytes in bits 23-0, with the first byte highest.
     */
    private int buffer = 0x00000000; // One block of Base64 data.
    private int bufferedCount = 0; // There are bufferedCount bytes in buffer.
    private int lineCount = 0; // The current size of a single line
    private int lineLength = 0; // The maximum number of characters to a line

    public Base64OutputStream(OutputStream a_outputStream) {
        this(a_outputStream, 76);
    }

    public Base64OutputStream(OutputStream a_outputStream, int a_lineLength) {
        out = a_outputStream;
        lineLength = a_lineLength;
    }

    // Output the buffered bytes to the underlying stream as one Base64 block.
    public void flushBlock() throws IOException {
        // Check that there are buffered bytes to write
        if (bufferedCount > 0) {
            // The separator is written before a block once the line is full, so output never ends
            // with one. Wrapping happens only when lineLength is a positive multiple of 4, as with
            // 76, which is 19 blocks.
            if (lineLength > 0 && this.lineCount == this.lineLength) {
                // We have reached the line length, need to write a line seperator
                out.write("\r\n".getBytes());
                // Reset the line counter
                this.lineCount = 0;
            }
            // Figure out how many chars will be in the block
            // (We only need 6 bits to identify 64 characters)
            char charCodeFirst = Base64Table.ALPHABET.charAt(((buffer << 8) >>> 26));
            // Shifting left by 8, 14, 20 or 26 and then right by 26 picks bits 23-18, 17-12, 11-6
            // and 5-0. For example, buffer 0x4D616E gives 19, 22, 5 and 46.
            char charCodeSecond = Base64Table.ALPHABET.charAt(((buffer << 14) >>> 26));
            // One buffered byte yields two pad characters; two bytes yield one.
            char charCodeThird = (bufferedCount >= 2) ?
                    Base64Table.ALPHABET.charAt(((buffer << 20) >>> 26)) : Base64Table.PAD;
            char charCodeFourth = (bufferedCount >= 3) ?
                    Base64Table.ALPHABET.charAt(((buffer << 26) >>> 26)) : Base64Table.PAD;
            // Write 4 output bytes
            out.write(charCodeFirst);
            out.write(charCodeSecond);
            out.write(charCodeThird);
            out.write(charCodeFourth);
            // Inc lineCounter by 4 as 4, 1 byte
            // chars were output.
            this.lineCount += 4;
            // Set bufferedCount to zero as the buffer is now empty/
            this.bufferedCount = 0;
            // Reset the buffer bits to zero.
            this.buffer = 0x00000000;
        }
    }

    // Close the underlying streams
    @Override
    public void close() throws IOException {
        // Flush the currently buffered bytes.
        flushBlock();
        // close the underlying stream
        out.close();
    }

    // Write out base64 binary data.
    @Override
    public void write(int a_inputByte) throws IOException {
        // Add this to the block and then check to see if we have a full block
        // to output
        this.buffer = this.buffer | ((a_inputByte & 0x000000FF) << (16 - (this.bufferedCount * 8)));
        // Byte n (0-2) is masked to its low 8 bits and placed at shift 16 - 8n, that is 16, 8 or
        // 0.
        if (++this.bufferedCount == 3) {
            flushBlock();
        }
    }
}
