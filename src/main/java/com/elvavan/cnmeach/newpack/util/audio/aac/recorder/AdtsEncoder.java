/*
 * Used in order: init once with the PCM format, then encode with chunks of getInputSizeInBytes
 * bytes, then close. encode gives one chunk to the MediaCodec with a running presentation time and
 * drains every encoded frame already done, so its output trails its input by a few calls.
 * rateIndex and channels, fixed by init, go into every header that writeHeader builds.
 */
package com.elvavan.cnmeach.newpack.util.audio.aac.recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Encodes PCM to AAC-LC with the platform's AAC encoder, each encoded frame behind a 7-byte ADTS
 * header, so that the frames can be written one after another into a playable .aac file.
 */
public class AdtsEncoder {
	private static final String AAC = MediaFormat.MIMETYPE_AUDIO_AAC;
	private static final int SAMPLES_PER_FRAME = 1024;
	private static final int[] SAMPLE_RATES = { 96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000,
			11025, 8000, 7350 };
	private static final long TIMEOUT_US = 10000;
	private MediaCodec codec;
	private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
	private int inputSize;
	private int rateIndex;
	private int channels;
	private long presentationUs;
	private int bytesPerSecond;

	/** Returns 0 once the encoder runs, -1 when the platform has none. */
	public int init(int sampleRate, int channels, int bitsPerSample, int aacProfile, int bitRate) {
		// The loop stops on a match or at the last index, so 44100 gives index 4 and any rate that
		// is not listed is written as index 12.
		for (rateIndex = 0; rateIndex < SAMPLE_RATES.length - 1 && SAMPLE_RATES[rateIndex] != sampleRate; rateIndex++) {
		}
		this.channels = channels;
		// For 16-bit mono this is 1024 * 1 * 16 / 8 = 2048 bytes, the samples of one AAC frame.
		inputSize = SAMPLES_PER_FRAME * channels * bitsPerSample / 8;
		bytesPerSecond = sampleRate * channels * bitsPerSample / 8;
		try {
			MediaFormat format = MediaFormat.createAudioFormat(AAC, sampleRate, channels);
			format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
			format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
			format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, inputSize);
			codec = MediaCodec.createEncoderByType(AAC);
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
			return 0;
		} catch (Exception e) {
			codec = null;
			return -1;
		}
	}

	/** How much PCM one call of encode should be given. */
	public int getInputSizeInBytes() {
		return inputSize;
	}

	/** Encodes inLen bytes of PCM; returns how many bytes of ADTS frames it wrote into out. */
	public int encode(byte[] out, byte[] in, int inLen) {
		if (codec == null || inLen <= 0) {
			return 0;
		}
		int index = codec.dequeueInputBuffer(TIMEOUT_US);
		if (index >= 0) {
			ByteBuffer input = codec.getInputBuffer(index);
			input.clear();
			int length = Math.min(inLen, input.remaining());
			input.put(in, 0, length);
			codec.queueInputBuffer(index, 0, length, presentationUs, 0);
			// Time advances by the duration of the PCM queued: 2048 bytes at 88200 bytes per
			// second (44100 Hz, mono, 16-bit) adds 23219 microseconds, rounded down.
			presentationUs += 1000000L * length / bytesPerSecond;
		}
		int written = 0;
		// A zero timeout drains only frames that are already done. Any negative index, including
		// the try-again and format-changed codes, ends the loop.
		while ((index = codec.dequeueOutputBuffer(info, 0)) >= 0) {
			// Config buffers are skipped because each ADTS header carries the profile, rate and
			// channels itself.
			if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
				// Seven bytes of out stay free for this frame's header.
				int length = Math.min(info.size, out.length - written - 7);
				if (length > 0) {
					writeHeader(out, written, length + 7);
					ByteBuffer output = codec.getOutputBuffer(index);
					output.position(info.offset);
					output.get(out, written + 7, length);
					written += length + 7;
				}
			}
			codec.releaseOutputBuffer(index, false);
		}
		return written;
	}

	/** The ADTS header of an AAC-LC frame of frameLength bytes, header included. */
	private void writeHeader(byte[] out, int at, int frameLength) {
		out[at] = (byte) 0xFF;
		// 0xF1 marks MPEG-4 with no CRC, which is why the header is 7 bytes and not 9.
		out[at + 1] = (byte) 0xF1;
		// The profile field holds the object type minus one, which is 1 for LC, followed by the
		// 4-bit rate index and the top channel bit; for 44100 Hz mono this gives 64 + 16 + 0 = 80.
		out[at + 2] = (byte) (((2 - 1) << 6) + (rateIndex << 2) + (channels >> 2));
		// The length is 13 bits spread over three bytes: for 371 bytes, 371 >> 11 gives 0 here,
		// (371 & 0x7FF) >> 3 gives 46 next, and (3 << 5) + 0x1F gives 127 after.
		out[at + 3] = (byte) (((channels & 3) << 6) + (frameLength >> 11));
		out[at + 4] = (byte) ((frameLength & 0x7FF) >> 3);
		out[at + 5] = (byte) (((frameLength & 7) << 5) + 0x1F);
		// Together with 0x1F, this sets buffer fullness to all ones and says the frame holds one
		// raw block.
		out[at + 6] = (byte) 0xFC;
	}

	public void close() {
		if (codec != null) {
			codec.stop();
			codec.release();
			// Clearing codec makes later encode calls return 0 and a second close do nothing.
			codec = null;
		}
	}
}
