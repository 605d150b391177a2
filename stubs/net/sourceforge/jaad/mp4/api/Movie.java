// Stand-in for the JAAD fork's Movie: the tracks of an MP4 file.
package net.sourceforge.jaad.mp4.api;

import java.util.ArrayList;
import java.util.List;

public class Movie {
    private final List<Track> tracks;

    public Movie(List<Track> tracks) {
        this.tracks = tracks;
    }

    public List<Track> getTracks(AudioTrack.AudioCodec codec) {
        List<Track> found = new ArrayList<>();
        for (Track track : tracks) {
            if (track instanceof AudioTrack && ((AudioTrack) track).getCodec() == codec) {
                found.add(track);
            }
        }
        return found;
    }
}
