package com.guicedee.guicedinjection.interfaces;

import com.google.inject.Module;

/**
 * A stand-in for the GuicedEE service type: a Guice module that the service loader hands to the
 * injector.
 */
public interface IGuiceModule<J extends IGuiceModule<J>> extends Module
{
}
