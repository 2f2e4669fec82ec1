// Stand-in for the host SDK's network library: runs square's call and reports its result on the
// main looper.
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

public class Call<T> {
    private final retrofit2.Call<T> call;

    Call(retrofit2.Call<T> call) {
        this.call = call;
    }

    public void enqueue(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(retrofit2.Call<T> c, retrofit2.Response<T> response) {
                main.post(() -> callback.onResponse(Call.this, new SsResponse<>(response)));
            }

            @Override
            public void onFailure(retrofit2.Call<T> c, Throwable t) {
                main.post(() -> callback.onFailure(Call.this, t));
            }
        });
    }
}
