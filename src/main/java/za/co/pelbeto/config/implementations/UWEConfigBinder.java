package za.co.pelbeto.config.implementations;

import com.google.inject.AbstractModule;
import com.guicedee.guicedinjection.interfaces.IGuiceModule;
import za.co.pelbeto.config.IUWESystem;

/**
 * Binds IUWESystem to one shared instance. Its state lives in the interface's static maps.
 */
public class UWEConfigBinder extends AbstractModule implements IGuiceModule<UWEConfigBinder>
{
    @Override
    protected void configure()
    {
        bind(IUWESystem.class).toInstance(new IUWESystem() {});
    }
}
