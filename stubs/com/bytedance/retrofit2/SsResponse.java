// Stand-in for the host SDK's network library: a response, read from square's.
package com.bytedance.retrofit2;

import retrofit2.Response;

public class SsResponse<T> {
    private final Response<T> response;

    SsResponse(Response<T> response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public T body() {
        return response.body();
    }
}
