/*
 * Reads one packet's data part with a DataInputStream and writes it into the struct whose class
 * picks the layout: text, ctrl or table. fill is the entry point and hands tables to fillTable. A
 * body cut short ends reading with an IOException that is logged with the status, leaving the
 * struct partly filled. A struct of any other class is left untouched.
 */
package unnamed;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Fills a reply struct from the data part of a packet body (after the ServerStatusParser
 * header). Strings are written as by DataOutputStream.writeUTF, ints big-endian:
 * <pre>
 * text  (kind 1/15): int id, utf caption, utf content
 * ctrl  (kind 3)   : int count, count x (int ctrl id, int ctrl type, utf content)
 * interact (13)    : as ctrl
 * table (kind 0)   : 6 ascii bytes "tb    ", int rows, int cols, int total, utf caption,
 *                    cols x (int column id, utf head),
 *                    cols x rows x (utf cell, int colour),
 *                    int extras, extras x (int id, utf value; 34055/34056 numbers)
 * curve ("cv    ") : as table
 * </pre>
 */
public final class StructDataParser {
    private static final String TAG = "StructDataParser";

    private StructDataParser() {
    }

    /** Text kind of a head type: 15 marks a text to show as a dialog, 1 a plain text. */
    public static int getTextType(int type) {
        // Identity: the head type is returned as it is, so 15 stays 15.
        return type;
    }

    public static void fill(byte[] data, int offset, int length, StuffBaseStruct stuff,
                            ServerStatus status, byte[] request) {
        // A null struct or data, or a zero or negative length, fills nothing.
        if (stuff == null || data == null || length <= 0) {
            return;
        }
        // The stream is bounded to the body's bytes, so reading never runs into data after offset
        // plus length.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, offset, length));
        try {
            if (stuff instanceof StuffTextStruct) {
                StuffTextStruct text = (StuffTextStruct) stuff;
                // The field order is fixed as id, caption, content; each readUTF takes a two-byte
                // length followed by modified UTF-8 bytes.
                text.setId(in.readInt());
                text.setCaption(in.readUTF());
                text.setContent(in.readUTF());
            } else if (stuff instanceof StuffCtrlStruct) {
                StuffCtrlStruct ctrl = (StuffCtrlStruct) stuff;
                // Each entry is read as id, type, text; the count comes from the body, so a count
                // larger than the entries present ends in an EOF that is logged.
                int count = in.readInt();
                for (int i = 0; i < count; i++) {
                    int id = in.readInt();
                    int type = in.readInt();
                    ctrl.addCtrl(id, type, in.readUTF());
                }
            } else if (stuff instanceof StuffTableStruct) {
                fillTable(in, (StuffTableStruct) stuff);
            }
        } catch (IOException e) {
            Logger4.logException(e, TAG + ": truncated body for " + status);
        }
    }

    private static void fillTable(DataInputStream in, StuffTableStruct table) throws IOException {
        // Skips the six-byte marker without checking it, so table and curve bodies read the same
        // way.
        in.skipBytes(6);
        int rows = in.readInt();
        int cols = in.readInt();
        int total = in.readInt();
        table.setCaption(in.readUTF());
        // Column ids and heads are read first and kept, so the cells read later can be stored
        // under their column ids.
        int[] ids = new int[cols];
        String[] heads = new String[cols];
        for (int c = 0; c < cols; c++) {
            ids[c] = in.readInt();
            heads[c] = in.readUTF();
        }
        table.setTableHead(ids, heads);
        table.setRow(rows);
        table.setTotalCount(total);
        // Cells are column-major, all rows of one column before the next: 2 rows and 3 columns
        // make 6 pairs of text and colour.
        for (int c = 0; c < cols; c++) {
            String[] values = new String[rows];
            int[] colors = new int[rows];
            for (int r = 0; r < rows; r++) {
                values[r] = in.readUTF();
                colors[r] = in.readInt();
            }
            table.setColumn(ids[c], values, colors);
        }
        // The extras follow the cells as id and text pairs.
        int extras = in.readInt();
        for (int i = 0; i < extras; i++) {
            int id = in.readInt();
            String value = in.readUTF();
            // Only all-digit text is stored as a number, so "-1" or "" stays text; a digit run
            // beyond the int range makes Integer.valueOf throw NumberFormatException, which leaves
            // fill.
            if ((id == 34055 || id == 34056) && value.matches("\\d+")) {
                // a window's first row and the table's row total are numbers (type 0x2000)
                table.setExtData(id, 0x2000, Integer.valueOf(value));
            } else {
                table.setExtData(id, value);
            }
        }
    }
}
