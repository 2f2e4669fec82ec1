// Stand-in for the host SDK's network service implementation, found by ServiceManager.
package com.bytedance.ttgame.framework.module.network;

import com.bytedance.retrofit2.Retrofit;

public class RetrofitService implements IRetrofitService {
    @Override
    public Retrofit createNewRetrofit(String baseUrl) {
        return new Retrofit(baseUrl);
    }
}
