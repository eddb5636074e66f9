/*
 * Sends image editing and drawing requests to a remote prediction service over HTTPS and reports
 * results through an AIDelegate callback. request picks a path from the request type, the force
 * flag and the selected ImagenType: edits go to one of two inpainting model endpoints, while
 * drawing first asks a vision model to describe the sketch and then uses that text as the prompt
 * of the same inpainting call. Each path builds a JSON body with org.json, sends it with a fresh
 * OkHttp client carrying a bearer token, and parses base64 image predictions in an asynchronous
 * callback. The volatile cancel flag is shared by all paths, and cancel only suppresses callbacks
 * without stopping calls in flight.
 */
package com.samsung.android.lvmmanager.ai.direct;

import app.proto.ChildViewFinder;

import android.content.Context;

import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.AIDelegate.Callback;
import com.samsung.android.lvmmanager.ai.AIDelegate.ERROR_TYPE;
import com.samsung.android.lvmmanager.ai.AIDelegate.REQ_TYPE;
import com.samsung.android.lvmmanager.ai.AIDelegate.RequestContent;
import com.samsung.android.lvmmanager.ai.AIDelegate.ResponseResult;
import com.samsung.android.lvmmanager.ai.connector.ConnectorSourceBase;
import com.samsung.android.lvmmanager.ai.direct.scs.ImageTypeBase64;
import com.samsung.android.lvmmanager.ai.response.ByteArrayJpegEncodedSender;
import com.samsung.android.lvmmanager.ai.response.ImageResponse;
import com.samsung.android.lvmmanager.ai.type.AIDrawingRequestContent;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;
import com.samsung.android.lvmmanager.ai.type.ImageToPromptRequestContent;
import com.samsung.android.lvmmanager.ai.type.SketchGuidedEditingRequestContent;
import com.samsung.android.lvmmanager.utils.GetKey;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.Utils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GcloudHttp extends ConnectorSourceBase {
    private static final String TAG = "GcloudHttp";
    /**
     * Selects which edit builder request uses for REQ_TYPE_EDIT_IMG; it starts at TYPE_003 and
     * only setImagenType changes it.
     */
    private ImagenType mImagenType = ImagenType.TYPE_003;

    /**
     * Written by cancel and reset by request, runEditImage and runSketchGuidedEditing on the
     * caller's thread, but read inside OkHttp callbacks on its worker threads, so volatile makes
     * the write visible there.
     */
    private volatile boolean mIsCanceled;
    /**
     * When true, request sends every call down the drawing path whatever its type, so the content
     * must then be an AIDrawingRequestContent or the cast throws ClassCastException.
     */
    private boolean mForceAiDrawingEnabled = false;

    /**
     * Returned by runDescribeImage when there is no input image or the model stopped for safety;
     * runAiDrawing compares with equals and turns it into a safety-filter error.
     */
    public static final String FAIL_DESC = "FAIL";
    public static final String PROJECT_ID = "your-project-id";
    /**
     * The region appears twice in every endpoint URL, once as the host prefix and once as the
     * locations path segment.
     */
    private static final String LOCATION = "us-central1";

    /**
     * Each constant's toString yields the model identifier, which is what setImagenType logs; the
     * edit builders spell the same identifiers literally in their URLs rather than reading this
     * enum.
     */
    public enum ImagenType {
        /**
         * Google's imagen generation model ver. 003
         */
        TYPE_003 { public String toString() { return "imagegeneration@003"; } },

        /**
         * Google's imagen generation model ver. 006
         */
        TYPE_006 { public String toString() { return "imagegeneration@006"; } }
    }

    public GcloudHttp() {
        mIsCanceled = false;
    }

    /**
     * Takes effect on the next request call; runEditImage and runSketchGuidedEditing do not read
     * it.
     */
    public void setForceAiDrawingEnable(boolean enabled) {
        mForceAiDrawingEnabled = enabled;
    }

    /**
     * Consulted only by request for edit requests; runSketchGuidedEditing and runAiDrawing always
     * use the 006 builder.
     */
    public void setImagenType(ImagenType imagenType) {
        LogFilter.i(TAG, "@setImagenType, " + imagenType);
        mImagenType = imagenType;
    }

    /**
     * The argument is ignored; every client built here uses fixed 200-second connect, read and
     * write timeouts.
     */
    @Override
    public void setTimeoutTime(int timeoutS) {
        LogFilter.i(TAG, "@setTimeoutTime, not supported method");
    }

    /**
     * Clears the cancel flag first so a cancel from an earlier request does not silence this one.
     * The force flag wins over type; otherwise REQ_TYPE_EDIT_IMG chooses the 003 or 006 builder
     * from mImagenType, REQ_TYPE_AI_DRAWING goes to runAiDrawing, and any other type only logs, so
     * the callback is not called for it. Content is cast to the class each path expects, and a
     * mismatch throws ClassCastException here.
     */
    @Override
    public void request(Context context, REQ_TYPE type, RequestContent content, Callback callback)
            throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        LogFilter.i(TAG, "@request");
        mIsCanceled = false;

        if (mForceAiDrawingEnabled) {
            LogFilter.i(TAG, "@request, mForceAiDrawingEnabled");
            runAiDrawing(context, (AIDrawingRequestContent) content, callback);
        }
        else {
            if (type == AIDelegate.REQ_TYPE.REQ_TYPE_EDIT_IMG) {
                if (mImagenType == ImagenType.TYPE_003) {
                    runEditImage(context, (EditImageRequestContent) content, callback);
                } else {
                    runEditImage006(context, (EditImageRequestContent) content, callback);
                }
            } else if (type == REQ_TYPE.REQ_TYPE_AI_DRAWING) {
                runAiDrawing(context, (AIDrawingRequestContent) content, callback);
            } else {
                LogFilter.i(TAG, "@request, not supported request type " + type);
            }
        }
    }

    /**
     * Only sets the flag; pending HTTP calls keep running, and their callbacks check the flag and
     * drop the result. A drawing request canceled during its blocking description step stops
     * before the edit call is made.
     */
    @Override
    public void cancel() {
        LogFilter.i(TAG, "@cancel");
        mIsCanceled = true;
    }

    /**
     * Builds a 003 inpainting request and returns once the call is queued; the outcome reaches the
     * callback later on an OkHttp thread. The body has the shape {instances:[{prompt,
     * image:{bytesBase64Encoded}, mask:{image:{bytesBase64Encoded}}}], parameters:{sampleCount,
     * negativePrompt, outputOptions, editConfig}}.
     */
    @Override
    public void runEditImage(Context context, EditImageRequestContent content, Callback callback)
            throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {

        LogFilter.i(TAG, "@runEditImage");
        // Reset here as well as in request so direct callers of this override also start
        // uncanceled.
        mIsCanceled = false;

        try {
            // The fixed prompt describes an empty scene, so the masked area is asked to be filled
            // with background rather than new subjects.
            JSONObject instanceValue = new JSONObject();
            // Add parameters
            instanceValue.put("prompt", "background, empty, landscape, Scenery, Nothing, empty shadow, Desolate, inhabited, personfree, uninhabited, Unpopulated, Deserted, smooth, assimilate");

            // Create the "image" object
            JSONObject imageObj = new JSONObject();
            // The base bitmap travels inline as base64 text from Utils.convertBitmapToBase64;
            // there is no separate upload step.
            imageObj.put("bytesBase64Encoded", Utils.convertBitmapToBase64(content.baseImage));
            // Add "image" object to the instanceValue object
            instanceValue.put("image", imageObj);

            // Without a mask the instance carries only prompt and image, and the request is still
            // sent.
            if (content.maskImage != null) {
                JSONObject bytesBase64Encoded = new JSONObject();
                bytesBase64Encoded.put("bytesBase64Encoded", Utils.convertBitmapToBase64(content.maskImage));
                JSONObject maskObj = new JSONObject();
                maskObj.put("image", bytesBase64Encoded);
                instanceValue.put("mask", maskObj);
            } else {
                LogFilter.i(TAG, "no mask is detected");
            }
            JSONArray instances = new JSONArray();
            instances.put(instanceValue);

            // Create the parameters object
            JSONObject parametersObject = new JSONObject();
            // sampleCount asks for that many output images; the response loop below takes however
            // many predictions actually arrive.
            parametersObject.put("sampleCount", content.sampleCount);
            LogFilter.i(TAG, "@runEditImage, sampleCount " + content.sampleCount);
            // The negative prompt lists people, animals, body parts and clothing to keep them out
            // of the filled region.
            parametersObject.put("negativePrompt", "person, girl, boy, woman, man, kids, animal, cat, dog, body, hands, legs, human, people, sitting, foot, feet, shoes, hair, shadow, face, eyes, nose, skin, jacket, pants, shirt, shorts, clothes, kind, iPhone, apple, notch screen");
            // Create the outputOptions object
            JSONObject outputOptionsObject = new JSONObject();
            outputOptionsObject.put("mimeType", "image/jpeg");
            // Requests JPEG at compression quality 94; the 006 builder asks for 80.
            outputOptionsObject.put("compressionQuality", 94);
            // Add the outputOptions object to the parameters object
            parametersObject.put("outputOptions", outputOptionsObject);

            // Create the editConfig object
            JSONObject editConfigObject = new JSONObject();
            editConfigObject.put("enableClamping", true);
            editConfigObject.put("baseSteps", 75);

            // Create the bufferZones array
            JSONArray bufferZonesArray = new JSONArray();

            // Create the first bufferZone object
            JSONObject bufferZone1 = new JSONObject();
            // The two buffer zones widen outward from the mask edge: 10 pixels at diffusionT 0.6,
            // then 15 pixels at diffusionT 0.3, in that array order.
            bufferZone1.put("pixels", 10);
            bufferZone1.put("diffusionT", 0.6);

            // Create the second bufferZone object
            JSONObject bufferZone2 = new JSONObject();
            bufferZone2.put("pixels", 15);
            bufferZone2.put("diffusionT", 0.3);

            // Add the bufferZone objects to the bufferZones array
            bufferZonesArray.put(bufferZone1);
            bufferZonesArray.put(bufferZone2);

            // Add the bufferZones array to the editConfig object
            editConfigObject.put("bufferZones", bufferZonesArray);

            // Add the editConfig object to the parameters object
            parametersObject.put("editConfig", editConfigObject);

            // The root joins the one-element instances array with the parameters object; only this
            // object is serialized into the body.
            JSONObject rootObject = new JSONObject();
            rootObject.put("instances", instances);
            rootObject.put("parameters", parametersObject);

            // A new client is built for every call, so no connection pool or settings are shared
            // between requests.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            builder.connectTimeout(200, timeUnit);
            builder.readTimeout(200, timeUnit);
            builder.writeTimeout(200, timeUnit);

            OkHttpClient client = new OkHttpClient(builder);
            // The JSON text and application/json media type go to
            // ChildViewFinder.createRequestBody; the Content-Type header below repeats the same
            // type.
            RequestBody requestBody = ChildViewFinder.createRequestBody(MediaType.parse("application/json"), rootObject.toString());
            // The token is fetched synchronously on the calling thread before the call is queued
            // and is sent as a Bearer header.
            String auth_token = GetKey.getToken(context);
            // Targets the preprod host and the 003 model path regardless of mImagenType, since
            // request routes here only for TYPE_003.
            String url = "https://"+ LOCATION +"-preprod-aiplatform.googleapis.com"
                    + "/v1/projects/" + PROJECT_ID
                    + "/locations/"+ LOCATION +"/publishers/google/models/imagegeneration@003:predict";

            Request request = new Request.Builder()
                    .url(url)
                    .method("POST", requestBody)
                    .header("Authorization", "Bearer " + auth_token)
                    .header("Content-Type", "application/json")
                    .build();

            // Captured before enqueue so the logged inference time and the value passed to the
            // sender cover the whole round trip.
            final long startTime = System.currentTimeMillis();
            Call call = client.newCall(request);
            // enqueue runs the call on OkHttp's dispatcher threads, and exactly one of onFailure
            // or onResponse runs per call.
            call.enqueue(new okhttp3.Callback(){
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure after cancel is dropped, so the callback hears nothing for a
                    // canceled request.
                    if (mIsCanceled) {
                        return;
                    }
                    e.printStackTrace();
                    LogFilter.e(TAG, e.getMessage());
                    // Network-level failures such as timeouts or refused connections report ERROR
                    // with the exception message.
                    ResponseResult result = new ResponseResult();
                    result.isError = true;
                    result.errorMessage = e.getMessage();
                    callback.onResponse(Callback.RESULT_CODE.ERROR, result);

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Closing releases the connection when the body will not be read.
                    if (mIsCanceled) {
                        response.close();
                        return;
                    }
                    // string() reads the whole body and closes it; no status check is made, so a
                    // non-2xx reply is parsed too and its error JSON reaches the catch below.
                    String responseData = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        // A missing predictions array throws JSONException, which is how error
                        // replies are routed to the catch.
                        JSONArray predictionsArray = jsonObject.getJSONArray("predictions");

                        ArrayList<String> responseList = new ArrayList<>();

                        // Each prediction contributes one entry even when bytesBase64Encoded is
                        // absent, because optString does not throw, so the list length equals the
                        // prediction count.
                        for (int i = 0; i < predictionsArray.length(); i++) {
                            JSONObject prediction = predictionsArray.getJSONObject(i);
                            String base64Image = prediction.optString("bytesBase64Encoded");
                            responseList.add(base64Image);
                        }
                        ArrayList<ImageResponse> imageResponseList = new ArrayList<>();
                        // Wraps each string in ImageTypeBase64 inside an ImageResponse, keeping
                        // prediction order.
                        for (String item : responseList) {
                            ImageResponse imageResponse = new ImageResponse();
                            imageResponse.setBase(new ImageTypeBase64(item));
                            imageResponseList.add(imageResponse);
                        }

                        // Delivery to the callback is handed to
                        // ByteArrayJpegEncodedSender.sendBase64 together with the start time.
                        ByteArrayJpegEncodedSender imageSender = new ByteArrayJpegEncodedSender();
                        imageSender.sendBase64(imageResponseList, callback, startTime);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reparses the same body for error.message. The reported text starts as
                        // the parse exception's message and is replaced when the service message
                        // mentions policies or a blocked response, for example a message
                        // containing "policies" becomes "Policy Violation". If the body is not
                        // JSON or lacks error.message, result stays null and the callback receives
                        // ERROR with null.
                        String errorMsg = "";
                        ResponseResult result = null;
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            JSONObject errorObject = jsonObject.getJSONObject("error");
                            errorMsg = errorObject.getString("message");
                            result = new ResponseResult();
                            result.isError = true;
                            result.errorMessage = e.getMessage();
                            if (errorMsg.contains("policies")) {
                                result.errorMessage = "Policy Violation";
                            } else if (errorMsg.contains("response is blocked")) {
                                result.errorMessage = "Response is blocked. please feedback to google";
                            }
                            LogFilter.e(TAG, "error msg = " + result.errorMessage);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        callback.onResponse(Callback.RESULT_CODE.ERROR, result);
                    } finally {
                        // Runs on success and on parse error; the canceled early return sits
                        // before the try and skips it.
                        LogFilter.i(TAG, "inference time = " + (System.currentTimeMillis() - startTime));
                    }
                }
            });

        } catch (JSONException e) {
            // A JSONException while building escapes unchecked to the caller of request, and no
            // callback is made.
            throw new RuntimeException(e);
        }
    }

    /**
     * Default entry for the 006 path used by request, supplying the same empty-scene prompt as the
     * 003 builder.
     */
    private void runEditImage006(Context context, EditImageRequestContent content, Callback callback) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        String defaultPrompt = "background, empty, landscape, Scenery, Nothing, empty shadow, Desolate, inhabited, personfree, uninhabited, Unpopulated, Deserted, smooth, assimilate";
        runEditImage006(context, content, callback, defaultPrompt);
    }

    /**
     * Shared 006 builder used by the edit, drawing and sketch-guided paths, where only the prompt
     * differs. Unlike runEditImage it does not reset the cancel flag, so its callers clear it
     * first: request and runSketchGuidedEditing do so directly, and runAiDrawing runs after
     * request has.
     */
    private void runEditImage006(Context context, EditImageRequestContent content, Callback callback, String prompt) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        LogFilter.i(TAG, "@runEditImage006");

        try {
            JSONObject instanceValue = new JSONObject();
            // Add parameters
            instanceValue.put("prompt", prompt);

            // Create the "image" object
            JSONObject imageObj = new JSONObject();
            imageObj.put("bytesBase64Encoded", Utils.convertBitmapToBase64(content.baseImage));
            // Add "image" object to the instanceValue object
            instanceValue.put("image", imageObj);

            if (content.maskImage != null) {
                JSONObject bytesBase64Encoded = new JSONObject();
                bytesBase64Encoded.put("bytesBase64Encoded", Utils.convertBitmapToBase64(content.maskImage));
                JSONObject maskObj = new JSONObject();
                maskObj.put("image", bytesBase64Encoded);
                instanceValue.put("mask", maskObj);
            } else {
                LogFilter.i(TAG, "@runEditImage006, no mask is detected");
            }
            JSONArray instances = new JSONArray();
            instances.put(instanceValue);

            // Create the parameters object
            JSONObject parametersObject = new JSONObject();
            parametersObject.put("sampleCount", content.sampleCount);
            LogFilter.i(TAG, "@runEditImage006, sampleCount " + content.sampleCount);
            // The negative prompt here excludes cartoon, comic, frame and illustration styles
            // instead of the subject list used by the 003 builder.
            parametersObject.put("negativePrompt", "cartoon. comic. frame. illustration.");

            // Create the outputOptions object
            JSONObject outputOptionsObject = new JSONObject();
            outputOptionsObject.put("mimeType", "image/jpeg");
            // JPEG at quality 80 instead of the 94 used by the 003 builder.
            outputOptionsObject.put("compressionQuality", 80);
            // Add the outputOptions object to the parameters object
            parametersObject.put("outputOptions", outputOptionsObject);

            // Create the editConfig object
            JSONObject editConfigObject = new JSONObject();
            // Selects insert mode with guidance scale 500 and mask dilation 0.01, in place of the
            // clamping and buffer zones of the 003 request.
            editConfigObject.put("editMode", "inpainting-insert");
            editConfigObject.put("guidanceScale", 500);
            editConfigObject.put("maskDilation", 0.01);
            // Add the editConfig object to the parameters object
            parametersObject.put("editConfig", editConfigObject);

            JSONObject rootObject = new JSONObject();
            rootObject.put("instances", instances);
            rootObject.put("parameters", parametersObject);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            builder.connectTimeout(200, timeUnit);
            builder.readTimeout(200, timeUnit);
            builder.writeTimeout(200, timeUnit);
            OkHttpClient client = new OkHttpClient(builder);
            RequestBody requestBody = ChildViewFinder.createRequestBody(MediaType.parse("application/json"), rootObject.toString());
            String auth_token = GetKey.getToken(context);
            // Same preprod host as the 003 builder, with only the model segment changed to 006.
            String url = "https://"+ LOCATION +"-preprod-aiplatform.googleapis.com"
                    + "/v1/projects/" + PROJECT_ID
                    + "/locations/"+ LOCATION +"/publishers/google/models/imagegeneration@006:predict";

            Request request = new Request.Builder()
                    .url(url)
                    .method("POST", requestBody)
                    .header("Authorization", "Bearer " + auth_token)
                    .header("Content-Type", "application/json")
                    .build();

            final long startTime = System.currentTimeMillis();
            Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback(){
                @Override
                public void onFailure(Call call, IOException e) {
                    // Timing is logged before the cancel check, so it appears even for canceled
                    // calls.
                    LogFilter.i(TAG, "@runEditImage006.onFailure, response time : " + (System.currentTimeMillis() - startTime) + " ms");
                    if (mIsCanceled) {
                        return;
                    }

                    e.printStackTrace();
                    LogFilter.e(TAG, e.getMessage());
                    ResponseResult result = new ResponseResult();
                    result.isError = true;
                    result.errorMessage = e.getMessage();
                    callback.onResponse(Callback.RESULT_CODE.ERROR, result);

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogFilter.i(TAG, "@runEditImage006.onResponse, response time : " + (System.currentTimeMillis() - startTime) + " ms");
                    if (mIsCanceled) {
                        response.close();
                        return;
                    }

                    // As in the 003 path, the status code is not checked; a non-2xx reply fails
                    // the predictions lookup and lands in the catch.
                    String responseData = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        JSONArray predictionsArray = jsonObject.getJSONArray("predictions");

                        ArrayList<String> responseList = new ArrayList<>();

                        long responseTime = System.currentTimeMillis();
                        for (int i = 0; i < predictionsArray.length(); i++) {
                            JSONObject prediction = predictionsArray.getJSONObject(i);
                            String mimeType = prediction.optString("mimeType");    // not used
                            String base64Image = prediction.optString("bytesBase64Encoded");
                            responseList.add(base64Image);
                        }
                        ArrayList<ImageResponse> imageResponseList = new ArrayList<>();
                        for (String item : responseList) {
                            ImageResponse imageResponse = new ImageResponse();
                            imageResponse.setBase(new ImageTypeBase64(item));
                            imageResponseList.add(imageResponse);
                        }

                        ByteArrayJpegEncodedSender imageSender = new ByteArrayJpegEncodedSender();
                        imageSender.sendBase64(imageResponseList, callback, startTime);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        String errorMsg = "";
                        ResponseResult result = null;
                        try {
                            // Same fallback mapping as the 003 path; result stays null when the
                            // body has no readable error.message.
                            JSONObject jsonObject = new JSONObject(responseData);
                            JSONObject errorObject = jsonObject.getJSONObject("error");
                            errorMsg = errorObject.getString("message");
                            result = new ResponseResult();
                            result.isError = true;
                            result.errorMessage = e.getMessage();
                            if (errorMsg.contains("policies")) {
                                result.errorMessage = "Policy Violation";
                            } else if (errorMsg.contains("response is blocked")) {
                                result.errorMessage = "Response is blocked. please feedback to google";
                            }
                            LogFilter.e(TAG, "@runEditImage006, error msg = " + result.errorMessage);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        callback.onResponse(Callback.RESULT_CODE.ERROR, result);
                    } finally {
                        LogFilter.i(TAG, "@runEditImage006, inference time = " + (System.currentTimeMillis() - startTime));
                    }
                }
            });

        } catch (JSONException e) {
            // As in the 003 builder, a build-time JSONException surfaces unchecked to the caller.
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs in two stages: a blocking describe call turns the first input image into text, then
     * that text becomes the prompt of an asynchronous 006 inpainting call on the same content.
     * Because runDescribeImage uses execute, this method blocks its caller until the description
     * arrives or the call fails.
     */
    private void runAiDrawing(Context context, AIDrawingRequestContent content, Callback callback) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        LogFilter.i(TAG, "@runAiDrawing");

        String description;
        try {
            // The describe step reports success through its return value; the callback is only
            // called later by the edit stage or the error branches here.
            description = runDescribeImage(context, content.getImageToPromptRequestContent(), callback);
        } catch (RuntimeException e) {
            // Only network IOExceptions wrapped by runDescribeImage become error callbacks;
            // wrapped JSONExceptions and other runtime failures propagate to the caller.
            if (!(e.getCause() instanceof IOException)) {
                throw e;
            }
            // A network failure after cancel is swallowed, matching the cancel handling inside the
            // async callbacks.
            if (!mIsCanceled) {
                ResponseResult result = new ResponseResult();
                result.isError = true;
                result.errorMessage = e.getCause().getMessage();
                callback.onResponse(Callback.RESULT_CODE.ERROR, result);
            }
            return;
        }
        // Checked between stages so a cancel during the blocking describe call prevents the edit
        // call from being sent.
        if (mIsCanceled) {
            LogFilter.i(TAG, "@runAiDrawing, canceled");
            return;
        }

        // FAIL_DESC covers both a SAFETY finish reason and missing input images, and both are
        // reported as ERROR_SAFETY_FILTER through Utils.sendErrorCallback.
        if (description.equals(FAIL_DESC)) {
            ResponseResult result = new ResponseResult();
            result.isError = true;
            result.errorMessage = "SAFETY_ERROR";
            Utils.sendErrorCallback(TAG, callback, ERROR_TYPE.ERROR_SAFETY_FILTER, "SAFETY_FILTER", "5350");
        } else {

            final long startTime = System.currentTimeMillis();

            // The fixed photographic line and a newline come before the description, so a
            // description "A cat sitting." yields that line followed by "A cat sitting." on the
            // next line.
            String defaultPrompt = "Realistic photography. actual photography. high quality. high dpi.\n"
                    + description;

            // content is passed where EditImageRequestContent is expected, so the drawing content
            // type is one by inheritance and supplies baseImage, maskImage and sampleCount.
            runEditImage006(context, content, callback, defaultPrompt);
        }
    }

    /**
     * Synchronously asks a vision model to describe the first input image and returns the
     * concatenated text, FAIL_DESC for no input or a safety stop, or no text when the reply is not
     * 2xx or has no body. Network and JSON errors both leave as RuntimeException and are told
     * apart by their cause.
     */
    public String runDescribeImage(Context context, ImageToPromptRequestContent content, Callback callback) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        LogFilter.i(TAG, "@runDescribeImage");

        final long startTime = System.currentTimeMillis();
        try
        {
            JSONObject rootObject = new JSONObject();
            JSONObject safety_settings = new JSONObject();
            JSONObject generation_config = new JSONObject();

            JSONObject contents = new JSONObject();
            contents.put("role", "user");

            JSONArray parts = new JSONArray();
            JSONObject text = new JSONObject();
            text.put("text", "Please describe about this. what is that, and pose of this, and how the shape is, as possibel as you can, and don't comment about style of this drawing.");
            parts.put(text);

            JSONObject image = new JSONObject();
            JSONObject inline_data = new JSONObject();
            // inline_data is attached before its fields are set; org.json keeps the reference, so
            // the later puts still appear in the serialized body.
            image.put("inlineData", inline_data);
            inline_data.put("mimeType", "image/png");
            // Checked before any network work; no input makes runAiDrawing report a safety error.
            if (content.inputImages == null || content.inputImages.size() == 0) {
                LogFilter.i(TAG, "@runDescribeImage, inputImages are null or empty");
                return FAIL_DESC;
            }

            // Only the first image in the list is encoded and sent.
            inline_data.put("data", Utils.convertBitmapToBase64(content.inputImages.get(0)));
            parts.put(image);
            contents.put("parts", parts);

            // A single safety setting blocks sexually explicit content at the low threshold and
            // above; the reply loop checks for a SAFETY finish reason.
            safety_settings.put("category", "HARM_CATEGORY_SEXUALLY_EXPLICIT");
            safety_settings.put("threshold", "BLOCK_LOW_AND_ABOVE");

            // Temperature 0.4, topP 1.0 and topK 32, with up to 2048 output tokens for the
            // description.
            generation_config.put("temperature", 0.4);
            generation_config.put("topP", 1.0);
            generation_config.put("topK", 32);
            generation_config.put("maxOutputTokens", 2048);

            rootObject.put("contents", contents);
            rootObject.put("safety_settings", safety_settings);
            rootObject.put("generation_config", generation_config);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            builder.connectTimeout(200, timeUnit);
            builder.readTimeout(200, timeUnit);
            builder.writeTimeout(200, timeUnit);

            OkHttpClient client = new OkHttpClient(builder);
            RequestBody requestBody = ChildViewFinder.createRequestBody(MediaType.parse("application/json"), rootObject.toString());
            String auth_token = GetKey.getToken(context);
            // Uses the non-preprod host and the streaming endpoint, whose reply is parsed below as
            // a JSON array of chunks rather than a single object.
            String url = "https://" + LOCATION + "-aiplatform.googleapis.com"
                    + "/v1/projects/" + PROJECT_ID
                    + "/locations/" + LOCATION + "/publishers/google"
                    + "/models/gemini-pro-vision:streamGenerateContent";

            Request request = new Request.Builder()
                    .url(url)
                    .method("POST", requestBody)
                    .header("Authorization", "Bearer " + auth_token)
                    .header("Content-Type", "application/json")
                    .build();

            Call call = client.newCall(request);
            // execute blocks the current thread; try-with-resources closes the response on every
            // exit, including the early FAIL_DESC return.
            try (Response response = call.execute()) {
                String result = "";
                // Only 2xx replies are parsed; any other code logs and returns the empty result,
                // which runAiDrawing does not treat as a failure.
                if (200 <= response.code() && response.code() < 300) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String responseData = body.string();
                        JSONArray jsonarray = new JSONArray(responseData);
                        // Each chunk's first candidate holds the next piece of text and pieces are
                        // appended in order, so chunks "A red" and " bird." give "A red bird.".
                        for (int i = 0; i < jsonarray.length(); i++) {
                            // The direct casts assume this chunk shape; a different shape throws
                            // ClassCastException, which neither catch handles.
                            JSONObject jsonobject = (JSONObject) jsonarray.get(i);
                            JSONArray jsoncandidate = (JSONArray) jsonobject.get("candidates");
                            JSONObject jsoncontent = (JSONObject) jsoncandidate.get(0);

                            // A SAFETY finish reason in any chunk discards the text gathered so
                            // far and returns FAIL_DESC.
                            if (jsoncontent.has("finishReason") && jsoncontent.getString("finishReason").equals("SAFETY")) {
                                return FAIL_DESC;
                            }

                            JSONObject innerContent = (JSONObject) jsoncontent.get("content");
                            JSONArray jsonarrayParts = (JSONArray) innerContent.get("parts");
                            JSONObject text2 = (JSONObject) jsonarrayParts.get(0);
                            String msg = text2.getString("text");
                            result += msg.toString();
                            LogFilter.i(TAG, "@runDescribeImage, desc. " + result);
                        }
                    } else {
                        LogFilter.e(TAG, "@runDescribeImage, response error");
                    }
                } else {
                    LogFilter.e(TAG, "@runDescribeImage, response error");
                }

                LogFilter.i(TAG, "@runDescribeImage, response time : " + (System.currentTimeMillis() - startTime) + " ms");
                return result;
            } catch (IOException e) {
                LogFilter.e(TAG, "@runDescribeImage, response json ex. " + e.getMessage());
                // An IOException from execute() or from reading the body is rethrown unchecked, and
                // runAiDrawing turns it into an error callback.
                throw new RuntimeException(e);
            }

        } catch (JSONException e) {
            // A malformed reply or build error surfaces as RuntimeException with a JSONException
            // cause, which runAiDrawing rethrows rather than reporting.
            throw new RuntimeException(e);
        }
    }

    /**
     * Resets the cancel flag and goes straight to the 006 builder with the caller's prompt;
     * content is passed as EditImageRequestContent, which the sketch content type therefore
     * extends.
     */
    @Override
    public void runSketchGuidedEditing(Context context, SketchGuidedEditingRequestContent content, String prompt, Callback callback)
            throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        mIsCanceled = false;
        runEditImage006(context, content, callback, prompt);
    }
}
