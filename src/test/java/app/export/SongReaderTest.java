/*
 * Tests SongReader against MIDI files built byte by byte in temporary files. midi() writes the
 * header and track chunks, song() supplies one fixed song, and notes() flattens a read Score into
 * pitch@start/velocity strings so two scores compare as plain lists. The tests check tempo, beats
 * per bar, division and note starts; a file that is not MIDI; and a ScoreExporter copy that is
 * read back through SongReader and must give the same notes.
 */
package app.export;

import static org.junit.Assert.assertEquals;

import app.model.song.Score;
import app.model.song.SongBar;
import app.model.song.SongBeat;
import app.model.song.SongTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SongReaderTest {

	/** A MIDI file of the given header and track bodies (each without its end-of-track event). */
	public static File midi(int format, int division, int[]... tracks) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The header chunk holds length 6, then format, track count and division as big-endian
		// 16-bit values; format and track count fill only their low byte, so each must stay below
		// 256.
		out.write(new byte[] { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, (byte) format, 0, (byte) tracks.length,
				(byte) (division >> 8), (byte) division });
		for (int[] body : tracks) {
			// The chunk length is the body plus the four end-of-track bytes written below, but
			// only its low byte is set, so a body must stay under 252 bytes.
			out.write(new byte[] { 'M', 'T', 'r', 'k', 0, 0, 0, (byte) (body.length + 4) });
			for (int b : body) {
				out.write(b);
			}
			out.write(new byte[] { 0, (byte) 0xFF, 0x2F, 0 });
		}
		// Each call writes a new temporary file, which is removed when the JVM exits.
		File f = File.createTempFile("song", ".mid");
		f.deleteOnExit();
		Files.write(f.toPath(), out.toByteArray());
		return f;
	}

	/** Every beat as pitch@start/velocity, its start being its bar's start plus the beats before it. */
	static List<String> notes(Score score) {
		List<String> notes = new ArrayList<String>();
		for (SongTrack track : score.getTracks()) {
			for (SongBar bar : track.getBars()) {
				// Beats carry durations but no start of their own, so starts accumulate from the
				// bar start: a beat after one of duration 0.5 starting at 0.0 is listed at 0.5.
				double time = bar.getStart();
				for (SongBeat beat : bar.getBeats()) {
					notes.add(beat.getPitch() + "@" + time + "/" + beat.getVelocity());
					time += beat.getDuration();
				}
			}
		}
		return notes;
	}

	/** 100 bpm in 3/4 at 96 ticks a quarter; a program change, running status, a note-on of
	 * velocity 0 as note-off and a sysex between the notes C4 at 0, E4 at 0.5 and G4 at 3. */
	static File song() throws IOException {
		return midi(1, 96,
				new int[] { 0, 0xFF, 0x51, 3, 0x09, 0x27, 0xC0, 0, 0xFF, 0x58, 4, 3, 2, 24, 8 },
				new int[] { 0, 0xC0, 5, 0, 0x90, 60, 80, 48, 60, 0, 0, 64, 100, 48, 0xF0, 2, 1, 0xF7,
						0, 0x80, 64, 0, 0x81, 0x40, 0x90, 67, 112, 96, 0x80, 67, 0 });
	}

	@Test
	public void readsTempoBeatsPerBarAndNoteStarts() throws IOException {
		Score score = new Score();
		SongReader.read(score, song().getPath());

		assertEquals(100.0, score.getTempo(), 1e-9);
		assertEquals(3, score.getBeatsPerBar());
		assertEquals(96, score.getDivision());
		assertEquals(List.of("60@0.0/80", "64@0.5/100", "67@3.0/112"), notes(score));
		SongTrack[] tracks = score.getTracks();
		assertEquals(100.0, tracks[0].getTempo(), 1e-9);
		// Only the first track carries the tempo; the note track reports -1.
		assertEquals(-1, tracks[1].getTempo(), 0);
		// With three beats a bar, the second bar starts at quarter 3.0, which is where G4 sits.
		assertEquals(3.0, tracks[1].getBars()[1].getStart(), 0);
	}

	@Test
	public void aFileThatIsNotMidiLeavesTheScoreEmpty() throws IOException {
		File f = File.createTempFile("song", ".mid");
		f.deleteOnExit();
		Files.write(f.toPath(), "not a song".getBytes());
		Score score = new Score();
		SongReader.read(score, f.getPath());
		// Reading bytes that are not MIDI adds no tracks and does not throw.
		assertEquals(0, score.getTracks().length);
	}

	@Test
	public void anExportedScoreReadsBackToTheSameTempoAndNotes() throws IOException {
		Score score = new Score();
		SongReader.read(score, song().getPath());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The export goes to memory and then to a temporary file, because SongReader.read takes a
		// path.
		ScoreExporter.export(score, out);
		File copy = File.createTempFile("copy", ".mid");
		copy.deleteOnExit();
		Files.write(copy.toPath(), out.toByteArray());

		Score back = new Score();
		SongReader.read(back, copy.getPath());
		assertEquals(100.0, back.getTempo(), 1e-9);
		assertEquals(3, back.getBeatsPerBar());
		// Comparing the flattened lists checks the pitch, start and velocity of every beat, in
		// track order.
		assertEquals(notes(score), notes(back));
	}
}
