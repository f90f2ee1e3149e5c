package com.SolveDex.util;

import android.content.Context;

import com.SolveDex.R;
import com.SolveDex.models.amazonBase.AmazonError;
import com.SolveDex.models.amazonBase.AmazonErrorResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.simpleframework.xml.core.Persister;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;

/**
 * Reads Retrofit 1 response bodies and turns failed MWS calls into an AmazonError or a message
 * for the user.
 */
public class RetrofitUtil {

    /**
     * Reads the whole body as text, in the charset of its content type (UTF-8 when none is given).
     */
    public static String getRetrofitResponseBodyString(Response response) throws IOException {
        TypedInput body = response.getBody();
        InputStream inputStream = body.in();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            return bytes.toString(MimeUtil.parseCharset(body.mimeType(), "UTF-8"));
        } finally {
            inputStream.close();
        }
    }

    /**
     * Reads the body of a failed call as an MWS ErrorResponse. Null when there is no response
     * (network errors), when the body is not such XML, or when it holds no Error.
     */
    public static AmazonError generateAmazonErrorFromRetrofitError(RetrofitError retrofitError) {
        Response response = retrofitError.getResponse();
        if (response == null) {
            return null;
        }

        try {
            String responseBody = getRetrofitResponseBodyString(response);
            AmazonErrorResponse amazonErrorResponse =
                    new Persister().read(AmazonErrorResponse.class, responseBody, false);
            return amazonErrorResponse != null ? amazonErrorResponse.getAmazonError() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The Message of the MWS error in the failed call's body, or null if it has none.
     */
    public static String generateErrorMessageFromErrorResponse(RetrofitError retrofitError) {
        AmazonError amazonError = generateAmazonErrorFromRetrofitError(retrofitError);
        return amazonError != null ? amazonError.getMessage() : null;
    }

    /**
     * Never null: the network error text when the server was not reached, otherwise the server's
     * own error message, or the generic error text when the body carries none.
     */
    public static String generateErrorMessageForRetrofitError(Context context, RetrofitError retrofitError) {
        if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
            return context.getString(R.string.general_network_error);
        }

        String serverErrorMessage = generateErrorMessageFromErrorResponse(retrofitError);
        return serverErrorMessage != null ? serverErrorMessage : context.getString(R.string.generic_error_message);
    }
}
