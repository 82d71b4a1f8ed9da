/*
 * Reads a song into timed note events and plays them through MidiPlayer. load turns the Score into
 * ScoreNotes with times scaled by track and bar tempo. prepare wraps these in an EventScheduler
 * and starts its first reschedule; the timer tasks then call recordNote, markNoteEnd,
 * dispatchNoteOn and notifyRestart. When playing is disabled, a note still active at its off time
 * pauses the scheduler until releaseNote or noteOff clears it. The order of calls is setSoundBank,
 * then load, then prepare.
 */
package com.norteren.mobile.midilib.sequencer;

import app.export.SongReader;
import app.model.song.Score;
import app.model.song.SongBar;
import app.model.song.SongBeat;
import app.model.song.SongTrack;
import com.norteren.mobile.midilib.midiplayer.MidiPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SongPlayer
{

    double bpm;
    int division;
    /**
     * Static, so it is shared by all instances. load sets it and prepare and setSpeed read it.
     */
    static double speedFactor = 1.0D;
    private boolean playingEnabled;
    private int timeBase;
    private int subdivision;
    private List listeners;
    private List noteEvents;
    private double playbackRate;
    private MidiPlayer midiPlayer;
    private int skippedCount;
    private long noteStartTimes[];
    /**
     * Ticks within which a recorded note joins the last NoteTrack instead of starting a new one.
     */
    private int chordWindow;
    private ArrayList playedNotes;
    private EventScheduler scheduler;
    /**
     * Notes past their sustain step and not yet released, added by NoteSustainTask.
     */
    List activeNotes;
    /**
     * Started notes in start order; the first one is headNote.
     */
    List queuedNotes;
    /**
     * Twelve lists, indexed by pitchClass, of started notes that releaseFromSlot has not yet
     * removed.
     */
    List stringSlots;
    private NoteKey headNote;
    private int eventIndex;
    private boolean paused;
    private double velocityScale;
    /**
     * Ids whose off step found them still active. Playback stays paused while any remain.
     */
    private List pendingIds;
    /**
     * For each slot, the key whose removal last emptied that slot's list.
     */
    NoteKey lastNoteByString[];

    public SongPlayer()
    {
        playingEnabled = true;
        listeners = new ArrayList();
        playbackRate = 1.0D;
        skippedCount = 0;
        chordWindow = 200;
        playedNotes = new ArrayList();
        activeNotes = new ArrayList();
        queuedNotes = new ArrayList();
        stringSlots = new ArrayList();
        eventIndex = 0;
        paused = false;
        velocityScale = 1.0D;
        pendingIds = new ArrayList();
        lastNoteByString = new NoteKey[12];
        headNote = null;
        for(int i = 0; i < 12; i++)
            stringSlots.add(new ArrayList());

    }

    /**
     * Maps a pitch in 21..108 to 0..11, counting from 24; 21 to 23 wrap to 9 to 11, and anything
     * outside the range gives 0. For example 21 gives 9, 36 gives 0 and 40 gives 4.
     */
    public static int pitchClass(int pitch)
    {
        if(pitch < 21 || pitch > 108)
            return 0;
        if(pitch <= 23)
            return ((pitch + 9) - 21) % 12;
        else
            return (pitch - 24) % 12;
    }

    /**
     * Marks as started the first NoteTrack whose head matches this note and the id's recorded
     * start tick. Tracks already started are skipped, so repeated calls move on to later matches.
     * A negative id looks for tick -1.
     */
    private void markNoteOff(int note, int id)
    {
        long tick;
        if(id >= 0)
            tick = noteStartTimes[id];
        else
            tick = -1L;
        if(note >= 0)
        {
            synchronized(playedNotes)
            {
                for(int k = 0; k < playedNotes.size(); k++)
                {
                    NoteTrack notetrack = (NoteTrack)playedNotes.get(k);
                    if(note != notetrack.head.note || tick != notetrack.head.tick || notetrack.head.started)
                        continue;
                    for(Object listener : listeners)
                    {
                    }

                    notetrack.head.started = true;
                    break;
                }

            }
        }
    }

    /**
     * Scales velocity by velocityScale, then delegates to noteOff, which sounds the note and
     * clears its bookkeeping.
     */
    private void noteOn(int note, int channel, int velocity, int id)
    {
        noteOff(note, channel, (int)((double)velocity * velocityScale), id);
    }

    private void setPaused(boolean pause)
    {
        // Does nothing without a scheduler or when already in the requested state.
        if(scheduler == null || paused == pause)
            return;
        if(pause)
        {
            scheduler.pause();
            paused = pause;
            notifyNoteChange();
        } else
        if(pendingIds.isEmpty())
        {
            scheduler.resume();
            paused = pause;
            notifyPaused();
        }
    }

    /**
     * Removes the first entry with this id from the note's pitch-class slot, and keeps the removed
     * key in lastNoteByString if the slot is now empty. Nothing changes if the id is absent.
     */
    private void releaseFromSlot(int note, int id)
    {
        synchronized(stringSlots)
        {
            int k = pitchClass(note);
            List list = (List)stringSlots.get(k);
            int i1 = 0;
            while(i1 < list.size())
                if(((NoteKey)list.get(i1)).id == id)
                {
                    NoteKey notekey = (NoteKey)list.remove(i1);
                    if(list.isEmpty())
                        lastNoteByString[k] = notekey;
                    break;
                } else
                {
                    i1++;
                }
        }
    }

    /**
     * Sounds the note, then handles only the first active entry with this id. It clears and
     * removes the entry, drops the id from queuedNotes, refreshes headNote, and releases the slot
     * and the track. It also drops the id from pendingIds and resumes once none are pending.
     */
    private void noteOff(int note, int channel, int velocity, int id)
    {
        midiPlayer.playNote(note, velocity, channel);
        for(int i1 = 0; i1 < activeNotes.size(); i1++)
        {
            if(((NoteKey)activeNotes.get(i1)).id != id)
                continue;
            ((NoteKey)activeNotes.get(i1)).note = -1;
            ((NoteKey)activeNotes.get(i1)).id = -1;
            activeNotes.remove(i1);
            for(int j1 = 0; j1 < queuedNotes.size(); j1++)
                if(((NoteKey)queuedNotes.get(j1)).id == id)
                    queuedNotes.remove(j1);

            // headNote follows the first entry of queuedNotes, so it must be refreshed after that
            // list changes.
            updateHeadNote();
            releaseFromSlot(note, id);
            markNoteOff(note, id);
            for(int k1 = 0; k1 < pendingIds.size(); k1++)
            {
                if(((Integer)pendingIds.get(k1)).intValue() == id)
                {
                    pendingIds.remove(k1);
                    break;
                }
            }

            if(paused && pendingIds.isEmpty())
                resumePlayback();
            break;
        }

        // Even when no entry matched, an empty activeNotes leaves nothing to wait for, so a paused
        // player resumes. This is skipped if resumePlayback above already cleared paused.
        if(activeNotes.isEmpty() && paused)
        {
            paused = false;
            pendingIds.clear();
            scheduler.resume();
            notifyPaused();
        }
    }

    private void resumePlayback()
    {
        if(scheduler != null)
        {
            // Holds the scheduler's monitor, the lock its synchronized pause, resume and
            // reschedule use, while leaving the paused state.
            synchronized(scheduler)
            {
                paused = false;
                pendingIds.clear();
                scheduler.resume();
                notifyPaused();
            }
        }
    }

    private void notifyNoteChange()
    {
        for(Object listener : listeners)
        {
        }
    }

    private void notifyPaused()
    {
        for(Object listener : listeners)
        {
        }
    }

    private void notifyHeadChanged()
    {
        for(Object listener : listeners)
        {
        }
    }

    private void normalizeTimes()
    {
        double d = 0.0D;
        int i = -1;
        for(Object obj : noteEvents)
        {
            ScoreNote note = (ScoreNote)obj;
            double d1 = note.time;
            int k = pitchClass(note.pitch);
            if(d == d1 && i == k)
                note.time = d1 + 0.0D;
            d = d1;
            i = k;
        }
    }

    /**
     * Compares by reference, so a new key object with the same id still counts as a change and
     * notifies.
     */
    private void updateHeadNote()
    {
        NoteKey notekey = null;
        if(!queuedNotes.isEmpty())
            notekey = (NoteKey)queuedNotes.get(0);
        if(headNote != notekey)
        {
            headNote = notekey;
            if(headNote != null)
            {
                notifyHeadChanged();
            } else
            {
                notifyHeadChanged();
            }
        }
    }

    /**
     * Needs load and setSoundBank first. It adds one event per note with non-negative pitch at its
     * start in ms, plus a SendTask 100 ms after the latest start. It then sorts the events,
     * renumbers their indexes, and starts playback with the first reschedule.
     */
    public final int prepare(int lookahead, int delay)
    {
        timeBase = lookahead;
        // timeBase is at least 2 and subdivision at least 1; they become the scheduler's lookahead
        // and delay.
        if(timeBase < 2)
            timeBase = 2;
        subdivision = delay;
        if(subdivision <= 0)
            subdivision = 1;
        playbackRate = speedFactor;
        midiPlayer.reset();
        for(Object listener : listeners)
        {
        }
        scheduler = new EventScheduler(timeBase, subdivision, playbackRate);
        int scheduled = 0;
        int lastStart = 0;
        for(Object obj : noteEvents)
        {
            ScoreNote note = (ScoreNote)obj;
            if(note.pitch < 0)
            {
                // A note with negative pitch gets no event and no id; it is only counted in
                // skippedCount, which load resets.
                skippedCount++;
            } else
            {
                // Seconds become ms, so time 1.25 gives 1250. The duration goes into the task's
                // channel argument the same way.
                int start = (int)(note.time * 1000D);
                scheduler.addEvent(new ScheduledTask(this, note.pitch, (int)(note.duration * 1000D), note.velocity, eventIndex, scheduler), start);
                eventIndex++;
                scheduled++;
                if(lastStart < start)
                    lastStart = start;
            }
        }

        scheduler.addEvent(new SendTask(this, scheduler), lastStart + 100);
        if(!scheduler.events.isEmpty())
            Collections.sort(scheduler.events);
        for(int k = 0; k < scheduler.events.size(); k++)
            ((ScheduledTask)((TimedEvent)scheduler.events.get(k)).payload).index = k;

        // Start times are indexed by note id, with five slots per note. -1 means not started. They
        // must exist before the first reschedule, whose tasks record into them.
        noteStartTimes = new long[noteEvents.size() * 5];
        for(int l = 0; l < noteStartTimes.length; l++)
            noteStartTimes[l] = -1L;

        // Resetting both clocks maps event time 0 to the present moment.
        scheduler.elapsedTicks = 0L;
        scheduler.lastTickMillis = System.currentTimeMillis();
        scheduler.reschedule();
        // Returns the scheduled note count, so 0 when no note was scheduled.
        return scheduled;
    }

    public final void stop()
    {
        // Pausing cancels the timer and its pending tasks before MIDI output stops. The scheduler
        // object is kept.
        if(scheduler != null)
            scheduler.pause();
        midiPlayer.stop();
    }

    /**
     * Lookahead and delay are rescaled from their originals, so repeated calls do not compound; speed
     * 0.5 with resolution 400 gives 200. Pausing first folds elapsed time at the old scale.
     */
    public final void setSpeed(double speed)
    {
        // playbackRate holds the combined rate, but the scheduler receives the raw speed as
        // tempoScale.
        playbackRate = speedFactor * speed;
        if(scheduler != null)
        {
            if(!paused)
                scheduler.pause();
            scheduler.tempoScale = speed;
            scheduler.lookaheadMs = (int)((double)scheduler.resolution * speed);
            scheduler.delayOffset = (int)((double)scheduler.tempo * speed);
            // If the player was already paused, the new values take effect at the next resume.
            if(!paused)
                scheduler.resume();
        }
    }

    /**
     * Public counterpart of noteOff that matches the first active note by pitch rather than id,
     * with velocity unscaled. The matched id drives the same cleanup of queue, slot, track and
     * pending list, and playback resumes once nothing is pending.
     */
    public final void releaseNote(int note, int channel, int velocity)
    {
        midiPlayer.playNote(note, velocity, channel);
        for(int l = 0; l < activeNotes.size(); l++)
        {
            if(((NoteKey)activeNotes.get(l)).note != note)
                continue;
            int id = ((NoteKey)activeNotes.get(l)).id;
            activeNotes.remove(l);
            for(int j1 = 0; j1 < queuedNotes.size(); j1++)
                if(((NoteKey)queuedNotes.get(j1)).id == id)
                    queuedNotes.remove(j1);

            updateHeadNote();
            releaseFromSlot(note, id);
            markNoteOff(note, id);
            for(int k1 = 0; k1 < pendingIds.size(); k1++)
            {
                if(((Integer)pendingIds.get(k1)).intValue() == id)
                {
                    pendingIds.remove(k1);
                    break;
                }
            }

            if(paused && pendingIds.isEmpty())
                resumePlayback();
            break;
        }

        if(activeNotes.isEmpty() && paused)
        {
            paused = false;
            pendingIds.clear();
            scheduler.resume();
            notifyPaused();
        }
    }

    /**
     * Called by NoteOffTask at an event's off time. Every listener first gets onNoteOn. With
     * playing enabled, an active note is sounded and cleared through noteOn; otherwise it stays
     * active and holds playback.
     */
    final synchronized void dispatchNoteOn(int note, int channel, int velocity, int id)
    {
        boolean notActive = true;
        for(Iterator iterator = listeners.iterator(); iterator.hasNext();)
            ((PlaybackListener)iterator.next()).onNoteOn(note);

        if(playingEnabled)
        {
            for(Iterator iterator1 = activeNotes.iterator(); iterator1.hasNext();)
            {
                if(((NoteKey)iterator1.next()).id == id)
                {
                    noteOn(note, channel, velocity, id);
                    break;
                }
            }
        }
        // Checked after noteOn, because noteOff removes the id from activeNotes when playing is
        // enabled.
        for(int i1 = 0; i1 < activeNotes.size(); i1++)
            if(((NoteKey)activeNotes.get(i1)).id == id)
                notActive = false;

        if(!notActive)
        {
            // the note is still active: hold playback until it is released
            paused = true;
            pendingIds.add(Integer.valueOf(id));
            scheduler.pause();
            for(Object listener : listeners)
            {
            }
            notifyNoteChange();
            return;
        }
        // No longer active, so its slot entry is released right away.
        releaseFromSlot(note, id);
    }

    /**
     * Stores the start tick under the id, then groups each non-negative note into NoteTracks. A
     * note at least chordWindow ticks after the last track's head starts a new track; anything
     * sooner joins that track. With the default 200 and a head at 1000, a note at 1150 joins and a
     * note at 1200 starts a track.
     */
    final void recordNote(int note, int channel, int velocity, int id, long tick)
    {
        noteStartTimes[id] = tick;
        NoteEvent event = new NoteEvent(note, channel, velocity, id, tick);
        if(note >= 0)
        {
            synchronized(playedNotes)
            {
                if(playedNotes.isEmpty() || tick >= ((NoteTrack)playedNotes.get(playedNotes.size() - 1)).head.tick + (long)chordWindow)
                {
                    playedNotes.add(new NoteTrack(event));
                    for(Object listener : listeners)
                    {
                    }
                } else
                {
                    ((NoteTrack)playedNotes.get(playedNotes.size() - 1)).events.add(event);
                }
            }
        }
    }

    /**
     * Sets active on the first track whose head has this note and tick and is not yet active.
     * Notes that joined a track as non-heads never match.
     */
    final void markNoteEnd(int note, long tick)
    {
        if(note >= 0)
        {
            synchronized(playedNotes)
            {
                for(int j = 0; j < playedNotes.size(); j++)
                {
                    NoteTrack notetrack = (NoteTrack)playedNotes.get(j);
                    if(note != notetrack.head.note || tick != notetrack.head.tick || notetrack.head.active)
                        continue;
                    for(Object listener : listeners)
                    {
                    }

                    notetrack.head.active = true;
                    break;
                }

            }
        }
    }

    public final void addListener(PlaybackListener playbacklistener)
    {
        listeners.add(playbacklistener);
    }

    /**
     * Clears all play state and drops any scheduler, then rebuilds noteEvents from the file.
     * prepare must follow before anything plays.
     */
    public final void load(String fileName)
    {
        activeNotes.clear();
        queuedNotes.clear();
        for(int i = 0; i < 12; i++)
            ((ArrayList)stringSlots.get(i)).clear();

        pendingIds.clear();
        playedNotes.clear();
        eventIndex = 0;
        skippedCount = 0;
        if(scheduler != null)
        {
            scheduler.pause();
            scheduler = null;
        }
        noteEvents = new ArrayList();
        Score score = new Score();
        SongReader.read(score, fileName);
        bpm = score.getTempo();
        division = score.getDivision();
        short timeScale = score.getTimeScale();
        // For example 120 bpm with time scale 500 gives 60 / 120 * 0.5 = 0.25.
        speedFactor = 60D / bpm * (1.0D * (double)timeScale / 1000D);
        SongTrack asongtrack[] = score.getTracks();
        for(int i = 0; i < asongtrack.length; i++)
        {
            double d = asongtrack[i].getTempo();
            double d1;
            // A tempo of -1 means none, so the ratio is 1; otherwise the ratio is bpm divided by
            // the track tempo. Bars override it the same way: bpm 120 with bar tempo 60 gives 2,
            // which doubles starts and durations.
            if(d != -1D)
                d1 = bpm / d;
            else
                d1 = 1.0D;
            SongBar asongbar[] = asongtrack[i].getBars();
            for(int k = 0; k < asongbar.length; k++)
            {
                double d2;
                if(asongbar[k].getTempo() != -1D)
                    d2 = bpm / asongbar[k].getTempo();
                else
                    d2 = d1;
                // The bar's start, scaled by its ratio, seeds the running time for its beats.
                double d3 = asongbar[k].getStart() * d2;
                SongBeat asongbeat[] = asongbar[k].getBeats();
                for(int l = 0; l < asongbeat.length; l++)
                {
                    // Each note starts where the beats before it end, then its own beat is added.
                    noteEvents.add(new ScoreNote(asongbeat[l].getPitch(), d3, asongbeat[l].getDuration() * d2, asongbeat[l].getVelocity()));
                    d3 += asongbeat[l].getDuration() * d2;
                }

            }

        }

        // Sorted by ScoreNote's own ordering before prepare assigns ids.
        Collections.sort(noteEvents);
        normalizeTimes();
    }

    public final void setPlayingEnabled(boolean enabled)
    {
        boolean wasEnabled = playingEnabled;
        playingEnabled = enabled;
        // Work is done only on a switch from disabled to enabled while ids are pending.
        if(wasEnabled || !enabled || pendingIds.isEmpty())
            return;
        // Copied first because noteOn removes ids from pendingIds while this loop runs; each id
        // that is still active is sounded and cleared.
        Integer ainteger[] = new Integer[pendingIds.size()];
        for(int i = 0; i < pendingIds.size(); i++)
            ainteger[i] = (Integer)pendingIds.get(i);

        for(int j = 0; j < ainteger.length; j++)
        {
            int l = ainteger[j].intValue();
            for(int k = 0; k < activeNotes.size(); k++)
            {
                if(l != ((NoteKey)activeNotes.get(k)).id)
                    continue;
                if(playingEnabled)
                    noteOn(((NoteKey)activeNotes.get(k)).note, ((NoteKey)activeNotes.get(k)).channel, ((NoteKey)activeNotes.get(k)).velocity, l);
                else
                    noteOff(((NoteKey)activeNotes.get(k)).note, ((NoteKey)activeNotes.get(k)).channel, ((NoteKey)activeNotes.get(k)).velocity, l);
                break;
            }
        }
    }

    final void notifyRestart()
    {
        for(Object listener : listeners)
        {
        }
    }

    public final void setSoundBank(String bankFile)
    {
        // Takes the shared MidiPlayer instance and loads the bank into it. This must happen before
        // prepare, stop, releaseNote or any dispatch uses midiPlayer.
        midiPlayer = MidiPlayer.getInstance();
        midiPlayer.load(bankFile);
    }

    final void shutdown()
    {
        // Needs a scheduler, so prepare must have run since the last load or shutdown. It stops
        // scheduling, drops the scheduler and tells each listener playback ended.
        scheduler.pause();
        scheduler = null;
        for(Iterator iterator = listeners.iterator(); iterator.hasNext();)
            ((PlaybackListener)iterator.next()).onPlaybackEnd();
    }

    public final void flushAudio()
    {
        // The timer is cancelled for the duration of the flush. The final unpause is refused while
        // ids are pending, so held playback stays held.
        setPaused(true);
        midiPlayer.flush();
        setPaused(false);
    }

}
