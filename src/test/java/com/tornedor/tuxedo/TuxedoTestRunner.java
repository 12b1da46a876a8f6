package com.tornedor.tuxedo;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads classes of the javax. packages in its sandbox, so the J2ME layer in
 * javax.microedition would see the plain Android jar instead of the sandbox's. This runner loads
 * javax.microedition in the sandbox like the project's other classes.
 */
public class TuxedoTestRunner extends RobolectricTestRunner
{
	public TuxedoTestRunner(Class<?> testClass) throws InitializationError
	{
		super(testClass);
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(InstrumentationConfiguration config, String name) throws ReflectiveOperationException
	{
		Field field = InstrumentationConfiguration.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(config);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method)
	{
		InstrumentationConfiguration c = super.createClassLoaderConfig(method);
		try
		{
			return new InstrumentationConfiguration(field(c, "classNameTranslations"), field(c, "interceptedMethods"),
					field(c, "instrumentedPackages"), field(c, "instrumentedClasses"), field(c, "classesToNotAcquire"),
					(Collection<String>) field(c, "packagesToNotAcquire"), field(c, "classesToNotInstrument"),
					field(c, "packagesToNotInstrument"), field(c, "classesToNotInstrumentRegex"))
			{
				@Override
				public boolean shouldAcquire(String name)
				{
					return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
				}
			};
		}
		catch(ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
