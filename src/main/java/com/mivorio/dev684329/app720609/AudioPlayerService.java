/*
 * Only a holder for the State enum, whose single value is Paused.
 */
package com.mivorio.dev684329.app720609;

/**
 * The audio player's states, as its broadcasts name them.
 */
public final class AudioPlayerService {
    public enum State {
        Paused
    }

    private AudioPlayerService() {
    }
}
