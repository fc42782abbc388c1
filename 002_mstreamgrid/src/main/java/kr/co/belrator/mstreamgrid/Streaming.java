package kr.co.belrator.mstreamgrid;

import android.util.Log;

public class Streaming {

	public Streaming() {
		try {
			System.loadLibrary("mstreamgrid");
		} catch (UnsatisfiedLinkError ule) {
			Log.d("1", "Load Streaming ERROR " + ule);
			ule.printStackTrace();
			System.exit(1);
		} catch (SecurityException se) {
			Log.e("2", "Encountered a security issue when loading Streaming library: " +
					se);
			System.exit(1);
		} catch (Exception e) {
			Log.e("3", "Encountered a security issue when loading Streaming library: " +
					e.getMessage());
			System.exit(1);
		}
	}

	// Implemented in the native mstreamgrid library loaded above.
	public synchronized native String startStreaming(int stype, String shost);
	public synchronized native int stopStreaming();
	public synchronized native String getStreamingInfo();
	public synchronized native int pauseStreaming();
	public synchronized native int resumeStreaming();
}
