package com.guicedee.guicedinjection.interfaces;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Key;
import com.google.inject.name.Names;

/**
 * A stand-in for the GuicedEE binding keys: the injector's default Jackson ObjectMapper.
 */
public interface ObjectBinderKeys
{
    Key<ObjectMapper> DefaultObjectMapper = Key.get(ObjectMapper.class, Names.named("Default"));
}
