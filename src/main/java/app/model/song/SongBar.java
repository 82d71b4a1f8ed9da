package app.model.song;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar's notes and rests (pitch -1), one after another: each starts at the bar's start plus the
 * durations of the beats before it.
 */
public final class SongBar {

	private final double start;
	private final List<SongBeat> beats = new ArrayList<SongBeat>();

	public SongBar(double start) {
		this.start = start;
	}

	/** Tempo changes inside a track are not read, so a bar never has a tempo of its own. */
	public double getTempo() {
		return -1;
	}

	public double getStart() {
		return start;
	}

	public SongBeat[] getBeats() {
		return beats.toArray(new SongBeat[0]);
	}

	public void addBeat(SongBeat beat) {
		beats.add(beat);
	}
}
