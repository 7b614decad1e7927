/*
 * Uploads one local file as a multipart form and reports the stored file's URL through a listener.
 * uploadpic builds the request with a content type guessed from the file name and queues it on the
 * shared OkHttp client. The callback then turns the response into either onUpdateSuccess or
 * onUpdateFail.
 */
package com.synolor.global.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.util.http.BaseResponse;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads a picture to the app's server (appClient/upload, multipart field "file"). The server
 * answers {"code":"0","results":"<url of the stored file>"}.
 */
public class UpdateFileHelper {
    /**
     * Shared by every upload; connecting gets 15 seconds, while sending the body and waiting for
     * the answer get 60 seconds each.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public interface UpdateFileListener {
        void onUpdating();

        void onUpdateSuccess(String url);

        void onUpdateFail();
    }

    /**
     * onUpdating is called at once on the calling thread; success or failure follows on an
     * OkHttp thread.
     */
    public static void uploadpic(String localPath, final UpdateFileListener listener) {
        listener.onUpdating();
        File file = new File(localPath);
        // Guessed from the extension alone: "pic_1.jpg" gives image/jpeg, while an unknown
        // extension gives null and the part is then sent as application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file))
                .build();
        Request request = new Request.Builder()
                .url(HttpConfig.getBaseUrl() + "appClient/upload")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onUpdateFail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // url stays null unless the status is 2xx, a body exists and parses, and its code
                // counts as success. Every other outcome, a parse exception included, ends in
                // onUpdateFail, so each call reaches exactly one of the two listener methods.
                String url = null;
                // try-with-resources closes the body on every path.
                try (ResponseBody responseBody = response.body()) {
                    if (response.isSuccessful() && responseBody != null) {
                        BaseResponse<String> result = new Gson().fromJson(responseBody.string(),
                                new TypeToken<BaseResponse<String>>() {
                                }.getType());
                        if (result != null && result.isSuccess()) {
                            url = result.getResults();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (url != null) {
                    listener.onUpdateSuccess(url);
                } else {
                    listener.onUpdateFail();
                }
            }
        });
    }
}
