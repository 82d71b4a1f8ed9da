package app.export;

import app.Exporter;
import app.io.ScoreBuffer;
import app.io.ScoreWriter;
import app.model.song.Score;

import java.io.IOException;
import java.io.OutputStream;

public final class ScoreExporter
implements Exporter
{

    public ScoreExporter()
    {
    }

    /**
     * An IOException is printed to standard error and passed on, since the output stream may be
     * incomplete.
     */
    public static void export(Score score, OutputStream outputstream)
        throws IOException
    {
        ScoreBuffer scorebuffer = new ScoreBuffer();
        try
        {
            scorebuffer.clear();
            ScoreWriter.writeScore(score, scorebuffer);
            scorebuffer.writeTo(outputstream);
            return;
        }
        catch(IOException ioexception)
        {
            System.err.println(ioexception);
            throw ioexception;
        }
    }
}
