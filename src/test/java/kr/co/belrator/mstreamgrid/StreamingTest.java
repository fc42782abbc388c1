/*
 * Tests the Streaming singleton under Robolectric. They cover reuse of one instance per key, and
 * the start/pause/resume/stop flow as seen through return codes and a "state,port,id" info string.
 * They also cover SRT-to-WebVTT file conversion with its error codes, and decoding of unknown
 * numbers. The tests that start streaming stop it again before they end.
 */
package kr.co.belrator.mstreamgrid;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import kr.co.belrator.mstreamgrid.Streaming.StartCode;
import kr.co.belrator.mstreamgrid.Streaming.StateCode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamingTest
{
    private final Streaming streaming = Streaming.getInstance("test");

    @Test
    public void getInstanceKeepsOneStreamingPerContext()
    {
        assertSame(streaming, Streaming.getInstance("test"));
        assertNotSame(streaming, Streaming.getInstance("other"));
    }

    @Test
    public void startSendsUntilStopped()
    {
        // An empty id is refused, and the refusal comes back as an empty string.
        assertEquals("", streaming.startStreaming(8080, ""));
        assertEquals("2,8080,cam-7", streaming.startStreaming(8080, "cam-7"));
        // The first character of the info string is the state digit, here 2, which decodes to
        // Sending.
        assertEquals(StateCode.Sending, StateCode.valueOfNum(streaming.getStreamingInfo().charAt(0) - '0'));
        // A second start while sending is refused and keeps the first port and id, as the info
        // string after stopping shows.
        assertEquals("", streaming.startStreaming(9090, "cam-8"));
        assertEquals(0, streaming.stopStreaming());
        assertEquals("4,8080,cam-7", streaming.getStreamingInfo());
        // A return of -2 means the call does not fit the current state; pause and resume return it
        // the same way.
        assertEquals(-2, streaming.stopStreaming());
    }

    @Test
    public void pauseAndResumeOnlyWhileSending()
    {
        assertEquals(-2, streaming.pauseStreaming());
        streaming.startStreaming(8080, "cam-7");
        assertEquals(0, streaming.pauseStreaming());
        assertEquals(-2, streaming.pauseStreaming());
        assertEquals(0, streaming.resumeStreaming());
        assertEquals(-2, streaming.resumeStreaming());
        streaming.stopStreaming();
    }

    @Test
    public void convertVTTWritesWebVTTOnce() throws Exception
    {
        Path dir = Files.createTempDirectory("vtt");
        // The comma before the milliseconds must become a dot, and a "WEBVTT" header with a blank
        // line must come first.
        String srt = Files.writeString(dir.resolve("a.srt"), "1\n00:00:01,500 --> 00:00:02,000\nHi, there\n").toString();
        String vtt = dir.resolve("a.vtt").toString();
        assertEquals(StartCode.Ok, StartCode.valueOfNum(streaming.convertVTT(srt, vtt)));
        assertEquals("WEBVTT\n\n1\n00:00:01.500 --> 00:00:02.000\nHi, there\n", Files.readString(Path.of(vtt)));
        // An existing output file is not overwritten.
        assertEquals(StartCode.ErrAlreadyFileExist, StartCode.valueOfNum(streaming.convertVTT(srt, vtt)));
        assertEquals(StartCode.ErrDirectoryError, StartCode.valueOfNum(streaming.convertVTT(srt, dir + "/none/b.vtt")));
        // A missing input file counts as a parameter error, while a missing output directory
        // counts as a directory error.
        assertEquals(StartCode.ErrParameter, StartCode.valueOfNum(streaming.convertVTT(dir + "/none.srt", vtt)));
    }

    @Test
    public void unknownNumbersDecodeAsUnKnown()
    {
        // Numbers outside the known codes decode to UnKnown rather than failing.
        assertEquals(StartCode.UnKnown, StartCode.valueOfNum(7));
        assertEquals(StateCode.UnKnown, StateCode.valueOfNum(-7));
    }
}
