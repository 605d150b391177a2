package com.bralevo.unified.commons.utils;

import java.util.Arrays;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.functions.Function;

/**
 * Rx helpers that RxJava 1 lacks: waiting for a Completable before an Observable, and zipping
 * more Singles than its Func9.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /**
     * The latest item of the observable once the completable has completed, then each later item.
     */
    public static <T> Observable<T> combineLatest(Completable completable, Observable<T> observable) {
        // Nothing is emitted until the completable completes; the latest observable item from
        // before then is emitted at that point. An error from either source ends the stream.
        return Observable.combineLatest(completable.andThen(Observable.just(Boolean.TRUE)), observable,
                (done, item) -> item);
    }

    /**
     * Extends rx.functions.Function like RxJava's own FuncN types, for arities RxJava 1 does not
     * provide.
     */
    public interface Func18<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, R> extends Function {
        R call(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10, T11 t11, T12 t12, T13 t13, T14 t14, T15 t15, T16 t16, T17 t17, T18 t18);
    }

    /**
     * The unchecked casts hold because Single.zip passes the results in list order: args[i] is the
     * value of s(i+1).
     */
    @SuppressWarnings("unchecked")
    public static <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, R> Single<R> zip(
            Single<? extends T1> s1,
            Single<? extends T2> s2,
            Single<? extends T3> s3,
            Single<? extends T4> s4,
            Single<? extends T5> s5,
            Single<? extends T6> s6,
            Single<? extends T7> s7,
            Single<? extends T8> s8,
            Single<? extends T9> s9,
            Single<? extends T10> s10,
            Single<? extends T11> s11,
            Single<? extends T12> s12,
            Single<? extends T13> s13,
            Single<? extends T14> s14,
            Single<? extends T15> s15,
            Single<? extends T16> s16,
            Single<? extends T17> s17,
            Single<? extends T18> s18,
            final Func18<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, R> zipFunction) {
        // All 18 must succeed; the first failing Single fails the whole zip.
        return Single.zip(Arrays.asList(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, s13, s14, s15, s16, s17, s18),
                args -> zipFunction.call(
                (T1) args[0],
                (T2) args[1],
                (T3) args[2],
                (T4) args[3],
                (T5) args[4],
                (T6) args[5],
                (T7) args[6],
                (T8) args[7],
                (T9) args[8],
                (T10) args[9],
                (T11) args[10],
                (T12) args[11],
                (T13) args[12],
                (T14) args[13],
                (T15) args[14],
                (T16) args[15],
                (T17) args[16],
                (T18) args[17]));
    }
}
