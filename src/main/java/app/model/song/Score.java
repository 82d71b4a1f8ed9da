package app.model.song;

import java.util.ArrayList;
import java.util.List;

/**
 * A song as read from a MIDI file: times are in quarter notes, the tempo in beats per minute.
 */
public final class Score {

	private double tempo = 120;
	private int division = 480;
	private int beatsPerBar = 4;
	private final List<SongTrack> tracks = new ArrayList<SongTrack>();

	public double getTempo() {
		return tempo;
	}

	public void setTempo(double tempo) {
		this.tempo = tempo;
	}

	/** Ticks per quarter note in the file. */
	public int getDivision() {
		return division;
	}

	public void setDivision(int division) {
		this.division = division;
	}

	public int getBeatsPerBar() {
		return beatsPerBar;
	}

	public void setBeatsPerBar(int beatsPerBar) {
		this.beatsPerBar = beatsPerBar;
	}

	/** Times are kept as written, so the scale is always 1000. */
	public short getTimeScale() {
		return 1000;
	}

	public SongTrack[] getTracks() {
		return tracks.toArray(new SongTrack[0]);
	}

	public void addTrack(SongTrack track) {
		tracks.add(track);
	}
}
