// Stand-in for the host SDK's network library: hands on to square's Retrofit with Gson, adapting
// its calls to com.bytedance.retrofit2.Call.
package com.bytedance.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import retrofit2.CallAdapter;
import retrofit2.converter.gson.GsonConverterFactory;

public class Retrofit {
    private final retrofit2.Retrofit retrofit;

    public Retrofit(String baseUrl) {
        retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(new CallAdapter.Factory() {
                    @Override
                    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations,
                                                 retrofit2.Retrofit retrofit) {
                        if (getRawType(returnType) != Call.class) {
                            return null;
                        }
                        Type body = getParameterUpperBound(0, (ParameterizedType) returnType);
                        return new CallAdapter<Object, Call<Object>>() {
                            @Override
                            public Type responseType() {
                                return body;
                            }

                            @Override
                            public Call<Object> adapt(retrofit2.Call<Object> call) {
                                return new Call<>(call);
                            }
                        };
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
