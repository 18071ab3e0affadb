/*
 * Runs the mains of StartupTest and SwingTest with System.exit trapped and checks the exit status
 * each one reports. A FILETIME argument one second before the test start must give a status
 * between 1000 and the elapsed time plus 1000. No argument must give 0 after a minimum wait. Swing
 * runs are ended by posting a close event, and the status is awaited on the shared queue.
 */
package DordaZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.security.Permission;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ExitValueTest
{
	// Milliseconds from 1601-01-01 to 1970-01-01 UTC.
	static final long WINDOWS_EPOCH_MILLIS = 11644473600000L;
	final BlockingQueue<Integer> exits = new LinkedBlockingQueue<>();

	// Records each System.exit value whole, on any thread, and throws so this JVM lives on.
	@Before
	public void catchExit ()
	{
		// The empty checkPermission allows every other action, including replacing this manager
		// again in allowExit.
		System.setSecurityManager (new SecurityManager()
		{
			@Override
			public void checkPermission (Permission permission)
			{
			}

			@Override
			public void checkExit (int status)
			{
				exits.add (status);
				throw new SecurityException ("exit " + status);
			}
		});
	}

	@After
	public void allowExit ()
	{
		System.setSecurityManager (null);
	}

	static String fileTimeSecondBefore (long unixMillis)
	{
		// This is Unix millis shifted to the 1601 epoch, then counted in 100-ns ticks; unixMillis
		// 0 gives (0 - 1000 + 11644473600000) * 10000 = 116444735990000000.
		return String.valueOf ((unixMillis - 1000L + WINDOWS_EPOCH_MILLIS) * 10000L);
	}

	int runStartup (String... args)
	{
		try
		{
			StartupTest.main (args);
		}
		catch (SecurityException ex)
		{
		}
		// remove throws NoSuchElementException if main returned without calling exit.
		return exits.remove();
	}

	// Closes the opened window as a window manager's close button does.
	int runSwing (String... args) throws InterruptedException
	{
		SwingTest.main (args);
		for (Window window : Window.getWindows())
		{
			if (window instanceof SwingTest && window.isDisplayable())
			{
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent (new WindowEvent (window, WindowEvent.WINDOW_CLOSING));
			}
		}
		// The exit may arrive later on another thread, so this waits; null after 30 seconds fails
		// the assertion.
		Integer status = exits.poll (30, TimeUnit.SECONDS);
		assertNotNull ("no exit", status);
		return status;
	}

	static void assertLatency (int result, long start)
	{
		// The upper bound is the real elapsed time plus the one-second offset of the argument.
		assertTrue ("latency " + result, result >= 1000 && result <= 1000 + System.currentTimeMillis() - start);
	}

	@Test
	public void startupExitsWithLatency ()
	{
		long start = System.currentTimeMillis();
		assertLatency (runStartup (fileTimeSecondBefore (start)), start);
	}

	@Test
	public void startupBaselineExitsZeroAfterFiveSeconds ()
	{
		long start = System.currentTimeMillis();
		assertEquals (0, runStartup());
		assertTrue (System.currentTimeMillis() - start >= 5000);
	}

	@Test
	public void swingExitsWithLatencyOnClose () throws InterruptedException
	{
		long start = System.currentTimeMillis();
		assertLatency (runSwing (fileTimeSecondBefore (start)), start);
	}

	@Test
	public void swingBaselineExitsZeroOnCloseAfterPause () throws InterruptedException
	{
		long start = System.currentTimeMillis();
		assertEquals (0, runSwing());
		assertTrue (System.currentTimeMillis() - start >= 2000);
	}
}
