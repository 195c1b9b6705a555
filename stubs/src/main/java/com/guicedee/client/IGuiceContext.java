package com.guicedee.client;

import com.google.inject.Key;
import com.guicedee.guicedinjection.GuiceContext;

/**
 * A stand-in for the GuicedEE client: instances from the one injector, built on first use.
 */
public interface IGuiceContext
{
    static <T> T get(Key<T> type)
    {
        return GuiceContext.instance().inject().getInstance(type);
    }
}
