package com.guicedee.guicedinjection;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.guicedee.guicedinjection.interfaces.IGuiceModule;
import com.guicedee.guicedinjection.interfaces.ObjectBinderKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * A stand-in for the GuicedEE context: one Guice injector, built on the first inject() from every
 * IGuiceModule that the service loader finds, with the default Jackson ObjectMapper bound.
 */
public final class GuiceContext
{
    private static final GuiceContext INSTANCE = new GuiceContext();

    private Injector injector;

    public static GuiceContext instance()
    {
        return INSTANCE;
    }

    public synchronized Injector inject()
    {
        if (injector == null)
        {
            List<Module> modules = new ArrayList<>();
            ServiceLoader.load(IGuiceModule.class).forEach(modules::add);
            modules.add(binder -> binder.bind(ObjectBinderKeys.DefaultObjectMapper).toInstance(new ObjectMapper()));
            injector = Guice.createInjector(modules);
        }
        return injector;
    }
}
