/*
 * Shows a small labelled window and, once it opens, measures the milliseconds from a FILETIME
 * launch time given as the first argument; closing the window exits the JVM with that value. main
 * builds and shows the frame, and processWindowEvent does the timing and the exit, sharing the
 * static result. With no argument, result stays 0.
 */
package DordaZa;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class SwingTest extends JFrame
{
	/**
	 * Set on WINDOW_OPENED and read on WINDOW_CLOSED as the exit code.
	 */
	static int result = 0;
	JLabel textLabel;
	String[] args;
	
	SwingTest (String[] args)
	{
		this.args = args;
	}
	
	public static void main (String[] args) 
	{
		try
		{
			SwingTest frame = new SwingTest(args);
			frame.setTitle ("Simple GUI");
			frame.enableEvents (AWTEvent.WINDOW_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
			// Disposing the frame on close raises WINDOW_CLOSED, which triggers the exit in
			// processWindowEvent.
			frame.setDefaultCloseOperation (JFrame.DISPOSE_ON_CLOSE);
			frame.setResizable (true);
			frame.textLabel = new JLabel("Java Swing UI Test", JLabel.CENTER);
			frame.textLabel.setAutoscrolls (true);
			frame.textLabel.setPreferredSize(new Dimension(300, 100));
			frame.getContentPane().add (frame.textLabel, BorderLayout.CENTER);
			frame.setLocation (100, 100);
			frame.pack();
			frame.setVisible (true);
		}
		catch (Exception ex)
		{
			System.exit (-1);
		}
	}

	// overridden so we can exit when window is closed
	@Override
	protected void processWindowEvent (WindowEvent e)
	{
		super.processWindowEvent (e);
		switch (e.getID())
		{
			case WindowEvent.WINDOW_OPENED:
			{
				long windowOpenTime = System.currentTimeMillis();
				if (args.length == 0)
				{
					try
					{
						System.gc();
						System.runFinalization();
						Thread.sleep (2000);
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				else
				{
					long fileTimeUtc = Long.parseLong (args[0]);
					long launchTime = fileTimeUtc - 116444736000000000L; // Windows epoch
					launchTime /= 10000L;
					result = (int)(windowOpenTime - launchTime);
				}
				break;
			}
			case WindowEvent.WINDOW_CLOSED:
			{
				System.exit (result);
				break;
			}
		}
	}
}
