/*
 * Turns an OkHttp response into a String through an OkHttpBodyReader, then closes the response
 * before returning the text.
 */
package unnamed;

import okhttp3.Response;

public abstract  class StringResponseConverter extends ConverterBase<String> {

    private OkHttpBodyReader parser = new OkHttpBodyReader();



    @Override
    public String convertResponse(Response response) throws Throwable {
        String responseString = parser.convertResponse(response);

        response.close();
        return responseString;
    }

}
