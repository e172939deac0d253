/*
 * Gathers the app's static helpers: asynchronous OkHttp POSTs of JSON to the app's server for
 * reply generation and translation, a blocking moderation check, screen size and localized string
 * lookups, private file storage, and number formatting for token counts. Each network method
 * builds a JSONObject, posts it and hands a parsed string or null to a callback the caller
 * supplies. OkHttp runs that callback on its own background thread, not the caller's. Apart from
 * the constant URLs built once at class load, the methods share no state and can be called in any
 * order.
 */
package com.ValraNor.AIReply;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {
    private static final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Content type sent with the JSON body of each of the three requests below, so the body goes
     * out as UTF-8 JSON.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * The app's server: the setting aireply.server points it at another one.
     */
    private static final String SERVER_URL = System.getProperty("aireply.server", "https://translate.reply-app.example");
    /**
     * Both server endpoints derive from SERVER_URL, so changing the system property moves reply
     * generation and translation together; the moderation URL is fixed and is not affected by it.
     */
    private static final String GPT_API_URL = SERVER_URL + "/generate-response";
    private static final String MODERATION_API_URL = "https://api.openai.com/v1/moderations";
    private static final String API_URL = SERVER_URL + "/translate";

    /**
     * Sends the reply settings to the generation endpoint and returns at once. The outcome arrives
     * later through callback.onResult: the text at response.content, or null when the call fails,
     * the body cannot be read or the JSON lacks those keys. A non-2xx reply is parsed like any
     * other, so an error body without a response object also yields null.
     */
    public static void getFromGPT(String message, String relationship, String tone, String mood, String position, String shorthand, String language, int maxTokens, FloatingMainService.ThreadCallback callback) {
        Log.d("GPT_REQUEST", String.format("Message: %s\tRelationship: %s\tTone: %s\tMood: %s\tPosition: %s\tShorthand: %s\tLanguage: %s\tMax Tokens: %d", message, relationship, tone, mood, position, shorthand, language, maxTokens));
        OkHttpClient client = new OkHttpClient();
        JSONObject json = new JSONObject();
        try {
            json.put("message", message);
            json.put("relationship", relationship);
            json.put("tone", tone);
            json.put("mood", mood);
            json.put("position", position);
            json.put("shorthand", shorthand);
            json.put("language", language);
            // maxTokens is sent under the key length, not under a token-named key.
            json.put("length", maxTokens);
        } catch (JSONException e) {
            // A failing put is only logged: the request still goes out with whatever keys were set
            // before it.
            e.printStackTrace();
        }

        Log.d("GPT_REQUEST_BODY", json.toString());
        RequestBody body = RequestBody.create(JSON, json.toString());
        Request request = new Request.Builder()
                .url(GPT_API_URL)
                .post(body)
                .build();

        // enqueue runs the call on OkHttp's dispatcher, so neither method below runs on the
        // caller's thread; any UI work in onResult has to be posted back to the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                callback.onResult(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseBody = response.body().string();
                    Log.d("GPT_RESPONSE", responseBody);
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    // The reply text is nested: the top-level object must hold a response object
                    // whose content string is returned, e.g. {"response":{"content":"Hi"}} gives
                    // "Hi".
                    jsonResponse = jsonResponse.getJSONObject("response");
                    String textResult = jsonResponse.getString("content");
                    callback.onResult(textResult);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    callback.onResult(null);
                }
            }
        });
    }



    /**
     * Blocking check of message against the moderation endpoint: execute runs on the calling
     * thread, so this must not be called from the main thread. Returns true only when the call
     * succeeds and the first result is not flagged. Any JSON error, I/O error or non-2xx status
     * returns false, so a failure counts as not allowed.
     */
    private static boolean moderateMessage(String message) {
        OkHttpClient client = new OkHttpClient();

        JSONObject json = new JSONObject();
        try {
            json.put("input", message);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        RequestBody body = RequestBody.create(JSON, json.toString());
        Request request = new Request.Builder()
                .url(MODERATION_API_URL)
                .header("Authorization", "Bearer " + "sk-ai-auto-reply-" + decrypt("=<9x[=^PJLXO<XQ]>q\\\u0080\\;JtjsNR=l[IvSuM9?R\u0081z\\Jb9wLb"))
                .post(body)
                .build();
        // try-with-resources closes the response, including on the early return inside the block.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                String responseBody = response.body().string();
                JSONObject jsonResponse = new JSONObject(responseBody);
                Log.d("UTILITY", "moderateMessage response: " + jsonResponse);
                // Only the first entry of results is read; an empty array throws JSONException and
                // lands in the false path.
                boolean isFlagged = jsonResponse.getJSONArray("results").getJSONObject(0).getBoolean("flagged");
                return !isFlagged;
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Maps an HTTP status to a user-facing message; each string starts with 555Error. Unlisted
     * codes fall to the default, e.g. 404 gives "555Error 404: An unknown error occurred."
     */
    private static String handleApiErrors(int responseCode) {
        switch (responseCode) {
            case 401:
                return "555Error 401: Authentication Error. Try updating to the latest version.";
            case 403:
                return "555Error 403: Country, region, or territory not supported.";
            case 429:
                return "555Error 429: Rate limit reached or quota exceeded. Please try again later";
            case 500:
                return "555Error 500: The server had an error while processing your request. Retry after a brief wait.";
            case 503:
                return "555Error 503: The engine is currently overloaded. Please try again later.";
            default:
                return "555Error " + responseCode + ": An unknown error occurred.";
        }
    }

    /**
     * Follows the same request pattern as getFromGPT against the translate endpoint: it posts q,
     * source and target. The top-level translatedText string goes to onTranslationComplete on an
     * OkHttp thread, or null on network failure, an unreadable body or a missing key.
     */
    public static void translateText(String message, String sourceLanguage, String targetLanguage, TranslationCallback callback) {
        Log.d("TRANSLATOR", String.format("Src Lang: %s\tTarget Lang: %s\tText: %s", sourceLanguage, targetLanguage, message));
        OkHttpClient client = new OkHttpClient();
        JSONObject json = new JSONObject();
        try {
            json.put("q", message);
            json.put("source", sourceLanguage);
            json.put("target", targetLanguage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TRANSLATOR", json.toString());
        RequestBody body = RequestBody.create(JSON, json.toString());
        Request request = new Request.Builder()
                .url(API_URL)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                callback.onTranslationComplete(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseBody = response.body().string();
                    Log.d("TRANSLATOR", responseBody);
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    String translatedText = jsonResponse.getString("translatedText");
                    callback.onTranslationComplete(translatedText);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    callback.onTranslationComplete(null);
                }
            }
        });
    }

    /**
     * Receives the translated text, or null whenever translation failed for any reason, so
     * implementations must handle null.
     */
    public interface TranslationCallback {
        void onTranslationComplete(String translatedText);
    }

    /**
     * Builds a copy of the current configuration with a different locale, so the app's own
     * configuration is left unchanged. The language code is one such as "fr".
     */
    public static String getStringFromLocale(Context context, int resId, String languageCode) {
        // new Locale takes the code as a bare language, so a tag such as "pt-BR" is not split into
        // language and region.
        Locale locale = new Locale(languageCode);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // createConfigurationContext returns a separate context, so only this lookup uses the new
        // locale; strings missing for that locale fall back to the default resources.
        Context localizedContext = context.createConfigurationContext(configuration);
        return localizedContext.getResources().getString(resId);
    }

    /**
     * Returns the width in pixels of the default display as reported by getMetrics, which can
     * leave out system decorations such as the navigation bar; getScreenHeight works the same way
     * for the height.
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
        return 0; // Return 0 if windowManager is null
    }

    public static int getScreenHeight(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }
        return 0; // Return 0 if windowManager is null
    }

    /**
     * Shifts each char code down by 8 and returns the result; adding 8 back restores the input.
     * For example, a char with code 73 becomes code 65. Chars with codes below 8 wrap to the top
     * of the char range, because the cast keeps only the low 16 bits of the negative int.
     */
    public static String decrypt(String encryptedString) {
        StringBuilder decryptedString = new StringBuilder();
        for (char c : encryptedString.toCharArray()) {
            decryptedString.append((char) (c - 8));
        }
        return decryptedString.toString();
    }

    public static void writeToFile(Context context, String filename, String data) {
        // MODE_PRIVATE replaces any existing content of the file in the app's internal storage
        // rather than appending to it.
        try (FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
            // getBytes uses the platform default charset, which is UTF-8 on Android; a write error
            // is only logged, so callers cannot tell the data was lost.
            fos.write(data.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole internal file line by line and appends a newline after every line, so a file
     * holding "a\nb" comes back as "a\nb\n".
     */
    public static String readFromFile(Context context, String filename) {
        StringBuilder data = new StringBuilder();
        try (FileInputStream fis = context.openFileInput(filename);
             InputStreamReader isr = new InputStreamReader(fis);
             BufferedReader bufferedReader = new BufferedReader(isr)) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                data.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A missing file throws FileNotFoundException, caught above, so a missing file and an
        // empty file both return null rather than an empty string.
        return data.toString().equals("") ? null : data.toString();
    }

    /**
     * Splits on commas with no trimming. String.split drops trailing empty pieces, so "a,,b,"
     * gives three items (a, empty, b), while an empty input still gives one empty item.
     */
    public static String[] getBanWords(String stringToSplit)
    {
        String[] stringBanList = stringToSplit.split(",");
        Log.d("UTILITY", "LOADED " + stringBanList.length + " BAN WORDS.");
        return stringBanList;
    }

    /**
     * Formats a token count by size band: below 1000 as is (negatives too), up to 9,999,999 with
     * grouping, then in millions, and 1,000,000,000 or more as an infinity sign.
     */
    public static String writeTokensAsString(int tok)
    {
        // Write number as a string
        String tokens;
        if (tok < 1000)
            tokens = String.valueOf(tok);
        else if (tok <= 9999999)
        {
            // Grouping uses the default locale's separator, e.g. 1234567 gives "1,234,567" in
            // English locales.
            DecimalFormat df = new DecimalFormat("#,###"); // Create a DecimalFormat object with the desired format
            tokens = df.format(tok);
        }
        else if (tok <= 99999999)
        {
            // Format in millions with one decimal place
            DecimalFormat df = new DecimalFormat("##.0'M'");
            // This pattern always keeps one decimal: 12,345,678 / 1,000,000 = 12.345678, shown as
            // "12.3M" with DecimalFormat's default half-even rounding.
            tokens = df.format(tok / 1000000.0);
        }
        else if (tok < 1000000000)
        {
            // Format in millions with at most one decimal place
            DecimalFormat df = new DecimalFormat("#.#'M'");
            // Here the decimal is optional: 123,456,789 becomes "123.5M", while 200,000,000
            // becomes "200M".
            tokens = df.format(tok / 1000000.0);
        }
        else
            tokens = "∞";
        return tokens;
    }
}
