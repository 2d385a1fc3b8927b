/*
 * Chains three asynchronous steps, each started from the callback of the one before. uploadAndSend
 * asks for an upload URL, upload PUTs the file to it, and send runs the AppSync mutation. A
 * failure at any step ends the chain in showFailure. The instance keeps no fields, so one shared
 * object serves every conversation, and each call carries its own activity, ids and set.
 */
package com.ixlaza.api.services;

import android.app.Activity;
import android.net.Uri;

import com.amazonaws.amplify.generated.graphql.SendMessageToConversationMutation;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiClient;
import com.ixlaza.api.ApiServices;
import com.ixlaza.api.httpinterface.AmazonS3UploadService;
import com.ixlaza.api.httpinterface.IDirectMessagingApi;
import com.ixlaza.model.account.ImageUploadUrlResponse;
import com.ixlaza.util.DialogUtils;

import java.util.Set;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit.RetrofitError;
import type.MessageType;

/**
 * Sends a photo or video picked in a conversation: the file is PUT to the upload URL the direct
 * messaging API hands out, then a CustomPhoto or CustomVideo message with the uploaded file's URL
 * (and the typed text) goes to the conversation. The sent message's id is added to the screen's
 * set of shown ids, since the screen already shows the message. A failure shows a message.
 */
public class MediaMessageUploader {

    private static MediaMessageUploader instance;

    public static synchronized MediaMessageUploader getInstance() {
        if (instance == null) {
            instance = new MediaMessageUploader();
        }
        return instance;
    }

    public void uploadAndSend(final Activity activity, final Uri media, final String text, final String conversationId,
                              final Long recipientId, final Set<String> messageIdSet) {
        String contentType = activity.getContentResolver().getType(media);
        // The media counts as video when the resolver reports a video type or the path ends in
        // .mp4, in any case. For example, a null type with a path ending ".MP4" lowercases to a
        // match and becomes video.
        final boolean video = (contentType != null && contentType.startsWith("video"))
                || (media.getPath() != null && media.getPath().toLowerCase().endsWith(".mp4"));
        // The resolver's type wins when present. Without it the default follows the video flag, so
        // a null type on a ".png" path gives image/jpeg.
        final String mimeType = contentType != null ? contentType : video ? "video/mp4" : "image/jpeg";
        // A random UUID gives each upload its own name. Its extension follows only the video flag,
        // so a video/quicktime file still gets ".mp4".
        String filename = UUID.randomUUID().toString() + (video ? ".mp4" : ".jpg");

        ApiCallback<ImageUploadUrlResponse> urlCallback = new ApiCallback<ImageUploadUrlResponse>() {
            @Override
            public void onSuccess(ImageUploadUrlResponse urlResponse, retrofit.client.Response response) {
                upload(activity, media, mimeType, urlResponse, video, text, conversationId, messageIdSet);
            }

            @Override
            public void onFailure(RetrofitError error) {
                showFailure(activity);
            }
        };
        IDirectMessagingApi api = ApiServices.api(IDirectMessagingApi.class);
        // Videos and images ask different endpoints for their URL, but both replies have the same
        // response type.
        if (video) {
            api.generateVideoUploadUrl(filename, urlCallback);
        } else {
            api.generateImageUploadUrl(filename, urlCallback);
        }
    }

    private void upload(final Activity activity, Uri media, String mimeType, final ImageUploadUrlResponse urlResponse, final boolean video,
                        final String text, final String conversationId, final Set<String> messageIdSet) {
        // The body is built from the picked Uri with the mime type chosen above.
        RequestBody body = ApiServices.streamed(activity, media, MediaType.parse(mimeType));
        ApiServices.ServiceFactory.createService(AmazonS3UploadService.class).uploadFile(urlResponse.url, body)
                .enqueue(new retrofit2.Callback<Void>() {
                    @Override
                    public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> result) {
                        if (result.isSuccessful()) {
                            // The upload URL without its signature query is where the file can be read.
                            send(activity, urlResponse.url.split("\\?")[0], video, text, conversationId, messageIdSet);
                        } else {
                            showFailure(activity);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                        showFailure(activity);
                    }
                });
    }

    private void send(final Activity activity, String mediaUrl, boolean video, String text, String conversationId,
                      final Set<String> messageIdSet) {
        // A null text is sent as an empty string. The message type follows the same video flag
        // used for the file name.
        SendMessageToConversationMutation mutation = SendMessageToConversationMutation.builder()
                .conversationId(conversationId)
                .content(text != null ? text : "")
                .type(video ? MessageType.CustomVideo : MessageType.CustomPhoto)
                .mediaURL(mediaUrl)
                .build();
        // The mutation's callbacks may run off the main thread, so both the set update and the
        // failure dialog are posted to the UI thread.
        ApiClient.getAppSyncClient().mutate(mutation).enqueue(new GraphQLCall.Callback<SendMessageToConversationMutation.Data>() {
            @Override
            public void onResponse(final Response<SendMessageToConversationMutation.Data> response) {
                // A reply with no data, or with no sent message in it, is treated like a failed
                // call.
                if (response.data() != null && response.data().getSendMessageToConversation() != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The id is added only after the server confirms the message, so a
                            // failed send never enters the set.
                            messageIdSet.add(response.data().getSendMessageToConversation().id());
                        }
                    });
                } else {
                    showFailure(activity);
                }
            }

            @Override
            public void onFailure(ApolloException e) {
                showFailure(activity);
            }
        });
    }

    private void showFailure(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no dialog, since the failure can arrive after the user
                // has left the screen.
                if (!activity.isFinishing()) {
                    DialogUtils.showMessage(activity, "message failed to send");
                }
            }
        });
    }
}
