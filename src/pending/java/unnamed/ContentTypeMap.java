/*
 * Maps a file name's extension to a content type using a JSON table, loaded once from a classpath
 * resource when the singleton is created. Names without a dot, or with an extension not in the
 * table, fall back to the ".*" entry.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public class ContentTypeMap {

    private static ContentTypeMap INSTANCE = new ContentTypeMap();

    private Map<String, String> contentTypes;

    private ContentTypeMap() {
        final InputStream inputStream = this.getClass().getResourceAsStream("/assets/content_type.json");
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            int b;
            // Copies the resource byte by byte into memory; the bytes are then decoded with the
            // platform default charset.
            while ((b = inputStream.read()) != -1) {
                bos.write(b);
            }
            byte[] buffer = bos.toByteArray();
            String jsonStr = new String(buffer);
            contentTypes = JSON.parseObject(jsonStr, new TypeReference<Map<String, String>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtil.close(bos, inputStream);
        }
    }

    public static ContentTypeMap getInstance() {
        return INSTANCE;
    }

    public String getContentType(String fileBaseName) {
        String suffix;
        // The suffix keeps its dot and is lower-cased, so "Report.PDF" looks up ".pdf" and
        // "a.tar.gz" uses only ".gz".
        if (fileBaseName.contains(".")) {
            suffix = fileBaseName.substring(fileBaseName.lastIndexOf(".")).toLowerCase();
        } else {
            suffix = ".*";
        }
        // An unlisted suffix falls back to ".*"; if that key is also missing, the result is null.
        return contentTypes.containsKey(suffix) ? contentTypes.get(suffix) : contentTypes.get(".*");
    }

}
