package standin;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for tests that talk to the stand-in ad server: starts AdServer once, outside the
 * sandbox and before the first test, and keeps package standin shared so tests see the server's state.
 */
public class StandInRunner extends RobolectricTestRunner {
	public StandInRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		AdServer.start();
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("standin.").build();
	}
}
