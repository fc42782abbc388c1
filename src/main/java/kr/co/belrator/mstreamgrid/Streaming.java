/*
 * Wraps a native streaming library behind synchronized JNI methods, with enums that turn the
 * library's integer start and state results into named codes. getInstance keeps one instance per
 * context string in a lazily created static map. Each new instance tries to load the native
 * library in its constructor and is cached only if loading succeeded; otherwise null is returned
 * and nothing is stored, so a later call tries the load again.
 */
package kr.co.belrator.mstreamgrid;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Streaming
{
    public enum StartCode
    {
        UnKnown(-999),
        Ok(0),
        ErrAlreadyFileExist(-1),
        ErrParameter(-2),
        ErrWrite(-3),
        ErrSpaceLack(-4),
        ErrDirectoryError(-5),
        ErrWorking(-6);



        int value;
        StartCode(int v)
        {
            value=v;
        }

        public int value()
        {
            return value;
        }

        /**
         * Linear search over all constants; a number with no match, such as 7, yields UnKnown
         * rather than null or an exception.
         */
        public static StartCode valueOfNum(int n)
        {
            for(StartCode o: StartCode.values())
            {
                if( o.value()== n)
                {
                    return o;
                }
            }
            return UnKnown;
        }

        /**
         * Overloads rather than overrides Object.equals, comparing by numeric value only.
         */
        public boolean equals(StartCode code)
        {
            return (this.value() == code.value() );
        }


    }

    public enum StateCode
    {
        UnKnown(-999),
        Ready(0),
        Connectiong(1),

        Sending(2),
        Complete(3),
        Abort(4),
        Error(5),
        ErrorNetwork(6);

        int value;
        StateCode(int v)
        {
            value=v;
        }

        public int value()
        {
            return value;
        }

        public static StateCode valueOfNum(int n)
        {
            for(StateCode o: StateCode.values())
            {
                if( o.value()== n)
                {
                    return o;
                }
            }
            return UnKnown;
        }

        /**
         * Compares a StateCode with a StartCode by number alone, so Ready and Ok, both 0, compare
         * equal.
         */
        public boolean equals(StartCode code)
        {
            return (this.value() == code.value() );
        }

    }

    private static Map<String ,Streaming> streamings;

    /**
     * Becomes true only after loadLibrary returns without throwing; getInstance reads it to decide
     * whether to cache the instance.
     */
    private boolean  isAvailable=false;

    //native method declaration
    public synchronized native String startStreaming(int httpPort,String uniqueID);
    /**
     * Native calls synchronize on the instance, so calls on one Streaming object run one at a
     * time, while instances for different contexts may run concurrently.
     */
    public synchronized native int stopStreaming();
    public synchronized native String getStreamingInfo();
    public synchronized native int pauseStreaming();
    public synchronized native int resumeStreaming();

    public synchronized native int convertVTT(String srcPath,String destPath);

    public Streaming()
    {


        try
        {
            System.loadLibrary("mstreamgrid");
        }

        catch(UnsatisfiedLinkError ule)
        {
            Log.d("1", "Load Streaming ERROR " + ule);
            ule.printStackTrace();
            // Each catch returns before isAvailable is set, leaving the instance marked unusable.
            return;

        }

        catch ( SecurityException  se)
        {
            Log.e("2", "Encountered a security issue when loading Streaming library: " +
                    se);
            return;
        }
        catch (Exception e)
        {
            Log.e("3", "Encountered a security issue when loading Streaming library: " +
                    e.getMessage());
            return;
        }
       isAvailable=true;
    }



    /**
     * Class-level synchronization guards the shared map; the same context string always returns
     * the same cached object once one loads.
     */
    public static synchronized Streaming getInstance(String context)
    {
        if(streamings == null)
        {
            streamings = new HashMap<>();
        }
        if (!streamings.containsKey(context))
        {
            Streaming streaming = new Streaming();
            if(streaming.isAvailable)
                streamings.put(context, streaming);
            else
                return null;
        }
        return streamings.get(context);

    }






}
