/*
 * Turns an HTTP response body into a JSON object, returning null when there is no body.
 */
package unnamed;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class JsonResponseConverter implements ResponseConverter<JSONObject> {
    public JsonResponseConverter() {
        super();
    }

    @Override
    public JSONObject convert(Response res) throws Throwable {

        JSONObject obj = null;
        ResponseBody body = res.body();
        if (body == null){
            return null;
        }

        // Reads the whole body as text; malformed JSON throws from the JSONObject constructor.
        String jsonString = body.string();
        obj = new JSONObject(jsonString);
        return obj;
    }
}
