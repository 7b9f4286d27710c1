/*
 * Fetches the reciters list as JSON over HTTP and turns it into Reciter objects, and separately
 * downloads one surah archive for a reciter into a local directory. recitersListRequest returns
 * the raw response body, or null when the status is not 200 or any exception occurs.
 * getRecitersList parses that text and returns null, not an empty list, when there is no body or
 * any entry cannot be read. downloadSurah does not depend on the other two methods.
 */
package com.obbetra.ganjine.webServices;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RecitersListTask {
    final private static String recitersListURL = "http://reciters.example/q/ws.php";

    /**
     * Returns null unless the server answers 200; the caller treats null as failure.
     */
    private static String recitersListRequest() {
        String response = null;
        StringBuilder stringBuilder = new StringBuilder();
        HttpClient client = null;
        HttpParams httpParameters = new BasicHttpParams();
        // Timeouts are in milliseconds: 7 s to connect and 12 s of silence while reading before an
        // exception is thrown.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 7000);
        HttpConnectionParams.setSoTimeout(httpParameters, 12000);
        client = new DefaultHttpClient(httpParameters);
        HttpGet httpGet = new HttpGet(recitersListURL);

		try {
			HttpResponse execute = client.execute(httpGet);
			StatusLine status = execute.getStatusLine();
			if (status.getStatusCode() == 200) {
				HttpEntity entity = execute.getEntity();
				InputStream data = entity.getContent();

				BufferedReader reader = new BufferedReader(new InputStreamReader(data));
				String line;
				// readLine drops line terminators, so lines are joined with no separator, which
				// leaves the JSON parseable.
				while ((line = reader.readLine()) != null) {
					stringBuilder.append(line);
				}
				response = stringBuilder.toString();
			}
		} catch (IOException e) {

				e.printStackTrace();
		} catch (Exception e) {
				e.printStackTrace();
		}
        return response;
    }

    /**
     * A null list means the request failed or the data was malformed. An empty list means the
     * "reciter" array had no entries.
     */
    public static ArrayList<Reciter> getRecitersList(){
            ArrayList<Reciter> recitersList = new ArrayList<Reciter>();
            String jsonResult = recitersListRequest();
            JsonParser jsonParser;
            JsonArray jsonSurahsArray = null;
            try{
            if (jsonResult != null)
            {
                jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(jsonResult).getAsJsonObject();
                // If "reciter" is absent, this yields null and size() throws. That exception and
                // any missing field below fall into the catch, so one bad entry turns the whole
                // result into null rather than a partial list.
                jsonSurahsArray = jsonObject.getAsJsonArray("reciter");

                for(int iterator=0; iterator < jsonSurahsArray.size(); iterator++){
                    JsonObject aSurah = jsonSurahsArray.get(iterator).getAsJsonObject();
                    // Arguments are passed in the order fa-name, ar-name, en-name, id. The flag is
                    // true only when has_besmellah is exactly the JSON string "yes".
                    recitersList.add(new Reciter(aSurah.get("fa-name").getAsString(),aSurah.get("ar-name").getAsString()
                        ,aSurah.get("en-name").getAsString(),aSurah.get("id").getAsString(),aSurah.get("has_besmellah").equals(new JsonPrimitive("yes"))));
                }
                return recitersList;
            }}catch(Exception exception){
                exception.printStackTrace();
            }
            return null;
    }

    @Deprecated
    public static boolean downloadSurah(String surahID, String recitersID, String mohakemDirectoryPath){
        // Creates any missing parent directories; the result is ignored because an existing
        // directory also returns false.
        new File(mohakemDirectoryPath).mkdirs();

        try {
            // The archive URL is built from the reciter id then the surah id, and the file is
            // saved under the same surah id with a .zip extension.
            URL url = new URL("http://audio.example/ganjine-audio/"+recitersID+"/"+surahID+".zip");

            ReadableByteChannel rbc = Channels.newChannel(url.openStream());
            FileOutputStream fos = new FileOutputStream(mohakemDirectoryPath+"/"+surahID+".zip");
            // Copies from position 0 for at most 50,000,000 bytes. Returning true means no
            // exception was thrown, not that a size was checked.
            fos.getChannel().transferFrom(rbc, 0, 50000000);

            return true;
         }  catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
