package app.export;

import app.model.song.Score;
import app.model.song.SongBar;
import app.model.song.SongBeat;
import app.model.song.SongTrack;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a Standard MIDI File (format 0 or 1) into a Score. Note-ons with a velocity above 0 become
 * notes; the first tempo and time signature set the score's; other events are passed over.
 */
public final class SongReader {

	private SongReader() {
	}

	/**
	 * A file that can't be read leaves the score as far as it got, and the error is printed.
	 */
	public static void read(Score score, String path) {
		DataInputStream in = null;
		try {
			in = new DataInputStream(new FileInputStream(path));
			if (in.readInt() != 0x4D546864) { // "MThd"
				throw new IOException("not a MIDI file: " + path);
			}
			int headerLength = in.readInt();
			int format = in.readUnsignedShort();
			int trackCount = in.readUnsignedShort();
			int division = in.readUnsignedShort();
			in.skipBytes(headerLength - 6);
			if (format > 1 || (division & 0x8000) != 0 || division == 0) {
				throw new IOException("unsupported format " + format + " or division " + division);
			}
			score.setDivision(division);

			// per track, its notes as {tick, pitch, velocity}
			List<List<int[]>> notes = new ArrayList<List<int[]>>();
			List<SongTrack> tracks = new ArrayList<SongTrack>();
			double[] barLength = { -1 };
			boolean[] tempoSet = { false };
			while (tracks.size() < trackCount) {
				int type = in.readInt();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				if (type == 0x4D54726B) { // "MTrk"
					SongTrack track = new SongTrack();
					notes.add(readTrack(data, score, track, barLength, tempoSet));
					tracks.add(track);
				}
			}
			double bar = barLength[0] > 0 ? barLength[0] : score.getBeatsPerBar();
			for (int t = 0; t < tracks.size(); t++) {
				addBars(tracks.get(t), notes.get(t), division, bar);
				score.addTrack(tracks.get(t));
			}
		} catch (IOException e) {
			System.err.println("SongReader: " + e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static List<int[]> readTrack(byte[] data, Score score, SongTrack track, double[] barLength,
			boolean[] tempoSet) throws IOException {
		List<int[]> notes = new ArrayList<int[]>();
		int[] pos = { 0 };
		long tick = 0;
		int status = 0;
		while (pos[0] < data.length) {
			tick += readVarLength(data, pos);
			int b = data[pos[0]++] & 0xFF;
			if (b == 0xFF) {
				int metaType = data[pos[0]++] & 0xFF;
				int length = (int) readVarLength(data, pos);
				if (metaType == 0x51 && length == 3) {
					int micros = ((data[pos[0]] & 0xFF) << 16) | ((data[pos[0] + 1] & 0xFF) << 8) | (data[pos[0] + 2] & 0xFF);
					double bpm = 60000000.0 / micros;
					if (!tempoSet[0]) {
						score.setTempo(bpm);
						tempoSet[0] = true;
					}
					if (track.getTempo() == -1) {
						track.setTempo(bpm);
					}
				} else if (metaType == 0x58 && length >= 2 && barLength[0] < 0) {
					int beats = data[pos[0]] & 0xFF;
					score.setBeatsPerBar(beats);
					barLength[0] = beats * 4.0 / (1 << (data[pos[0] + 1] & 0xFF));
				} else if (metaType == 0x2F) {
					break;
				}
				pos[0] += length;
				status = 0;
			} else if (b == 0xF0 || b == 0xF7) {
				int length = (int) readVarLength(data, pos);
				pos[0] += length;
				status = 0;
			} else {
				if (b >= 0x80) {
					status = b;
				} else {
					// running status: b is already the first data byte
					pos[0]--;
				}
				if (status == 0) {
					throw new IOException("data byte without status at " + pos[0]);
				}
				int kind = status & 0xF0;
				int first = data[pos[0]++] & 0x7F;
				if (kind != 0xC0 && kind != 0xD0) {
					int second = data[pos[0]++] & 0x7F;
					if (kind == 0x90 && second > 0) {
						notes.add(new int[] { (int) tick, first, second });
					}
				}
			}
		}
		return notes;
	}

	/**
	 * Groups notes into bars of barLength quarter notes. A beat lasts until the next note starts,
	 * at most to the bar's end; a bar whose first note starts after the bar line opens with a rest
	 * (pitch -1) that long.
	 */
	private static void addBars(SongTrack track, List<int[]> notes, int division, double barLength) {
		SongBar bar = null;
		long barIndex = -1;
		for (int i = 0; i < notes.size(); i++) {
			int[] note = notes.get(i);
			double start = (double) note[0] / division;
			long index = (long) Math.floor(start / barLength);
			if (bar == null || index != barIndex) {
				barIndex = index;
				bar = new SongBar(index * barLength);
				track.addBar(bar);
				if (start > bar.getStart()) {
					bar.addBeat(new SongBeat(-1, start - bar.getStart(), 0));
				}
			}
			double end = (index + 1) * barLength;
			if (i + 1 < notes.size()) {
				end = Math.min(end, (double) notes.get(i + 1)[0] / division);
			}
			bar.addBeat(new SongBeat(note[1], end - start, note[2]));
		}
	}

	private static long readVarLength(byte[] data, int[] pos) {
		long value = 0;
		int b;
		do {
			b = data[pos[0]++] & 0xFF;
			value = (value << 7) | (b & 0x7F);
		} while ((b & 0x80) != 0);
		return value;
	}
}
