/*
 * Gson-mapped record of five string fields, each bound to the JSON key of the same name; toString
 * prints all of them under the label JsonToWebPojo.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class WebQueryResult {
    @SerializedName("action")
    public String action;
    @SerializedName("modifiedName")
    public String modifiedName;
    @SerializedName("name")
    public String name;
    @SerializedName("query")
    public String query;
    @SerializedName("result")
    public String result;

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes.
        return "JsonToWebPojo{" +
                "action='" + action + '\'' +
                ", modifiedName='" + modifiedName + '\'' +
                ", name='" + name + '\'' +
                ", query='" + query + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
