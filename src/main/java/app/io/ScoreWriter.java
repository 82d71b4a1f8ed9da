/*
 * Turns a Score into a format 1 MIDI byte stream appended to a ScoreBuffer. Each chunk body is
 * built in its own ByteArrayOutputStream first, so writeTrack can write the body's byte count into
 * the chunk header before copying the body out.
 */
package app.io;

import app.model.song.Score;
import app.model.song.SongBar;
import app.model.song.SongBeat;
import app.model.song.SongTrack;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Writes a score as a format 1 Standard MIDI File: a first track with the tempo and time
 * signature, then one track per score track. Each note lasts until the next later note of its
 * track starts, the last one a quarter note.
 */
public final class ScoreWriter {

	private ScoreWriter() {
	}

	public static void writeScore(Score score, ScoreBuffer out) {
		SongTrack[] tracks = score.getTracks();
		int division = score.getDivision();
		writeChunkHeader(out, "MThd", 6);
		writeShort(out, 1);
		writeShort(out, tracks.length + 1);
		writeShort(out, division);

		ByteArrayOutputStream first = new ByteArrayOutputStream();
		writeTempo(first, score.getTempo());
		// Time-signature meta event: beatsPerBar over 2^2 (a quarter note), then 24 MIDI clocks
		// per click and 8 thirty-seconds per quarter.
		first.write(new byte[] { 0, (byte) 0xFF, 0x58, 4, (byte) score.getBeatsPerBar(), 2, 24, 8 }, 0, 8);
		writeTrack(out, first);

		for (SongTrack track : tracks) {
			List<long[]> starts = new ArrayList<long[]>(); // {tick, pitch, velocity}
			for (SongBar bar : track.getBars()) {
				double time = bar.getStart();
				for (SongBeat beat : bar.getBeats()) {
					if (beat.getPitch() >= 0) {
						// Rests only move time forward; at division 480, a note that starts 1.5
						// quarters into the track lands on tick 720.
						starts.add(new long[] { Math.round(time * division), beat.getPitch(), beat.getVelocity() });
					}
					time += beat.getDuration();
				}
			}
			// events as {tick, order, status, pitch, velocity}; note-offs sort before note-ons
			List<long[]> events = new ArrayList<long[]>();
			for (int i = 0; i < starts.size(); i++) {
				long[] note = starts.get(i);
				long end = note[0] + division;
				// The first strictly later onset ends the note, so notes sharing a tick all stop
				// together at the next onset.
				for (int j = i + 1; j < starts.size(); j++) {
					if (starts.get(j)[0] > note[0]) {
						end = starts.get(j)[0];
						break;
					}
				}
				// The status bytes carry no channel bits, so every note goes on channel 0; order 0
				// puts a note-off ahead of a note-on at the same tick.
				events.add(new long[] { note[0], 1, 0x90, note[1], note[2] });
				events.add(new long[] { end, 0, 0x80, note[1], 0 });
			}
			Collections.sort(events, new Comparator<long[]>() {
				public int compare(long[] a, long[] b) {
					return a[0] != b[0] ? (a[0] < b[0] ? -1 : 1) : (int) (a[1] - b[1]);
				}
			});

			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (track.getTempo() != -1) {
				writeTempo(body, track.getTempo());
			}
			long tick = 0;
			for (long[] e : events) {
				writeVarLength(body, e[0] - tick);
				tick = e[0];
				body.write((int) e[2]);
				body.write((int) e[3] & 0x7F);
				body.write((int) e[4] & 0x7F);
			}
			writeTrack(out, body);
		}
	}

	private static void writeTempo(ByteArrayOutputStream out, double bpm) {
		// 120 bpm gives 500000 microseconds, which is written as the three bytes 07 A1 20.
		int micros = (int) Math.round(60000000.0 / bpm);
		out.write(new byte[] { 0, (byte) 0xFF, 0x51, 3, (byte) (micros >> 16), (byte) (micros >> 8), (byte) micros }, 0, 7);
	}

	private static void writeTrack(ScoreBuffer out, ByteArrayOutputStream body) {
		// This is appended before size() is read, so the chunk length counts the end-of-track
		// event.
		body.write(new byte[] { 0, (byte) 0xFF, 0x2F, 0 }, 0, 4);
		writeChunkHeader(out, "MTrk", body.size());
		out.write(body.toByteArray(), 0, body.size());
	}

	private static void writeChunkHeader(ByteArrayOutputStream out, String type, int length) {
		for (char c : type.toCharArray()) {
			out.write(c);
		}
		writeShort(out, length >>> 16);
		writeShort(out, length);
	}

	private static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	private static void writeVarLength(ByteArrayOutputStream out, long value) {
		// shift is the index of the top set bit (value|1 lets 0 come out as one byte); 7-bit
		// groups go out high first, with bit 7 set on all but the last, so 480 becomes 83 60.
		int shift = 63 - Long.numberOfLeadingZeros(value | 1);
		for (int s = shift / 7 * 7; s > 0; s -= 7) {
			out.write((int) ((value >> s) & 0x7F) | 0x80);
		}
		out.write((int) (value & 0x7F));
	}
}
