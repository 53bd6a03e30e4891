package com.lantavo.en.latam.utils;

import h7.l_2;
import h7.o_2;
import h7.p_2;

import io.reactivex.annotations.NonNull;

public class RxSchedulerUtils {

    /**
     * Returns a new transformer on each call. The element type T stays unchanged.
     */
    public static <T> p_2<T, T> ioToMainTransformer() {
        return new p_2<T, T>() {
            @Override
            public o_2<T> a(@NonNull l_2<T> upstream) {
                return upstream.h(y7.a_2.a())
                        .e(j7.a_2.a());
            }
        };
    }

}
