package ru.ralvoza.space.network.error;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;

import ru.ralvoza.space.network.RestClient;

public class ErrorUtils {

    /**
     * Converts the failed response's error body with the Retrofit instance from RestClient. If
     * that throws an IOException, it returns a default APIError with type UNKNOWN and the HTTP
     * status as its code.
     */
    public static APIError parseError(HttpException httpException) {
        Response<?> response = httpException.response();
        Converter<ResponseBody, APIError> converter = RestClient.getRetrofit().responseBodyConverter(APIError.class, new Annotation[0]);
        APIError error;
        try {
            error = converter.convert(response.errorBody());
            // The API type is set only after a successful conversion.
            error.setErrorType(APIError.ErrorType.API);
            error.setCode(httpException.code());
        } catch (IOException e) {
            error = new APIError();
            error.setCode(httpException.code());
        }
        return error;
    }
}
