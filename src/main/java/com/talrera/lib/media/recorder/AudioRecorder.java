/*
 * Holds the recorders' error codes, which are passed to IAudioRecordCallback.onAudioError; the
 * enum has a single code.
 */
package com.talrera.lib.media.recorder;

/**
 * The recorders' errors.
 */
public class AudioRecorder {
	public enum ALAudioRecordErroCode {
		AL_AUDIO_RECORD_TYPE_ERROR_UNKONW
	}
}
