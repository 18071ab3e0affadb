/*
 * Exits with the milliseconds from a FILETIME launch time, given as the first argument, to
 * entering main; otherwise it pauses, then exits 0.
 */
package DordaZa;

public class StartupTest
{
	public static void main (String[] args)
	{
		long mainEntryTime = System.currentTimeMillis();
		int result = 0;
		if (args.length > 0)
		{
			long fileTimeUtc = Long.parseLong (args[0]);
			long launchTime = fileTimeUtc - 116444736000000000L; // Windows epoch
			// Converts 100-ns ticks to milliseconds.
			launchTime /= 10000L;
			result = (int)(mainEntryTime - launchTime);
		}
		else
		{
			try
			{
				System.gc();
				System.runFinalization();
				Thread.sleep (5000);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		System.exit (result);
	}
}
