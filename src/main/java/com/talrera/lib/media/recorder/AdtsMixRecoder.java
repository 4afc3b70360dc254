/*
 * Records microphone PCM through AudioRecord, encodes it to AAC with AdtsEncoder on a worker
 * thread, and appends the encoded frames to the file at savePath. startWorking creates the
 * encoder, sizes the read blocks from its input size, builds the AudioRecord and starts the
 * worker. It also starts two Handler timers: one reports elapsed seconds and enforces the limit,
 * the other reports a cycling amplitude value. stopWorking clears the volatile isWorking and
 * isRecording flags, stops capture and closes the file under the object lock the worker writes
 * with. The worker then leaves its loop and releases the recorder and encoder itself.
 */
package com.talrera.lib.media.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.AdtsEncoder;
import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.AacRecordCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AdtsMixRecoder {
	private static final int DEFAULT_AAC_ENCODER_SAMPLES = 24000;
	private AudioParameter audioParameter = null;
	public static final String TAG = AdtsMixRecoder.class.getSimpleName();

	private Context mContext;


	private MediaRecorder mRecorder;

	private String mPath;
	private String mName;
	
	private String outputPath;
	
	/**
	 * Placeholder sizes until startWorking replaces them from the encoder. Reads use half the
	 * encoder input size, so an input of 4096 bytes gives 2048-byte reads.
	 */
	private int blockSizeInBytes = 4*1024;
	private volatile boolean isWorking = false;
	private int recordBlockSizeInBytes = blockSizeInBytes / 2;
	private volatile boolean isRecording = false;

	private AudioRecord audioRecord = null;
	
	private MixRecordThread mixRecordThread = null;
	private AdtsEncoder encoder = null;
	
    private final int UPDATE_AUDIO_TIME_PERIOD = 1000;
    private final int UPDATE_AUDIO_AMPLITUDE_PERIOD = 250;
    
    private final int INVALID_MAX_DURATION = -1;
    private final int BEGIN_SECOND = 1;
	
	/**
	 * In milliseconds. The default -1 never equals a tick's seconds times 1000, so no limit
	 * applies.
	 */
	int mMaxDuration = INVALID_MAX_DURATION;
	/**
	 * Whole seconds, reset to 1 on each start and raised by one per tick.
	 */
	int currentRecordTime;
	/**
	 * Bound to the looper of the thread that builds this object, which needs one. Both timer
	 * tasks, and any stop they trigger, run there.
	 */
	Handler mHandler = new Handler();
	
	AacRecordCallback mCallback;
	
	private final String OUTPUT_FILE_NAME_PREFIX = "audio_";
	private final String OUTPUT_FILE_NAME_SUFFIX = ".aac";
	
	public String savePath;
	
	int amp = 0;
	
	
  	private Runnable mUpdateTimeTask = new Runnable() {
	  @Override
	  public void run() {
	      if (mCallback != null) {
          	mCallback.onAudioProgressChanged(currentRecordTime);
          }
	      // Exact match only: with a limit of 5000 the ticks report 1 to 5 and the fifth stops
	      // recording, while a limit that is not a multiple of 1000 is never reached.
	      if (currentRecordTime*1000 == mMaxDuration) {
	      	if (mCallback != null) {
	      		mCallback.onAudioMaxDurationReached();
	      	}
	      	stopWorking();
	      } else {
	      	currentRecordTime++;
	      	mHandler.postDelayed(this, UPDATE_AUDIO_TIME_PERIOD);
	      }
	  }
    };
    
    /**
     * The value does not come from the audio. It climbs by 2000 every 250 ms, reporting 0, 2000 up
     * to 32000, then wraps to 0 once it passes 32768.
     */
    private Runnable mUpdateAmpTask = new Runnable() {

		@Override
		public void run() {
			if (mCallback != null) {
				mCallback.onAudioAmplitudeChanged(amp);
				amp+=2000;
				if (amp > 32768) {
					amp = 0;
				}
			}
			mHandler.postDelayed(this, UPDATE_AUDIO_AMPLITUDE_PERIOD);
		}
	};
	
	public void setCallback(AacRecordCallback mCallback) {
		this.mCallback = mCallback;
	}

	public void setMaxDuration(int mMaxDuration) {
		this.mMaxDuration = mMaxDuration;
	}
	
	public int getMaxDuration() {
		return mMaxDuration;
	}

	public int getmMaxDuration() {
		return mMaxDuration;
	}

	public void setmMaxDuration(int mMaxDuration) {
		this.mMaxDuration = mMaxDuration;
	}
	
	public AdtsMixRecoder(String savePath, AacRecordCallback callback) {
		audioParameter = new AudioParameter();
		this.savePath = savePath;
		this.mCallback = callback;
	}

	
	FileOutputStream outputStream = null;

	public AdtsMixRecoder(AudioParameter audioParameter, AacRecordCallback callback) {
		this.audioParameter = audioParameter;

		this.mCallback = callback;
	}

	private void initRecoder() {
		int nChannelConfig;
		int nAudioFormat;

		if(audioParameter.channels == 1) {
			nChannelConfig = AudioFormat.CHANNEL_IN_MONO;
		}else if(audioParameter.channels == 2) {
			nChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
		}else {
			throw new IllegalArgumentException("only suport MONO and STEREO.");
		}

		if(audioParameter.bitPerSample == 16) {
			nAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
		}else if(audioParameter.bitPerSample == 8){
			nAudioFormat = AudioFormat.ENCODING_PCM_8BIT;
		}else {
			throw new IllegalArgumentException("only suport 8bit and 16bit pcm encoding.");
		}
		
		int minBufferSizeInBytes = AudioRecord.getMinBufferSize(
				audioParameter.sampleRateInHz, nChannelConfig, nAudioFormat);
		// The buffer is never smaller than one read block, so each read of recordBlockSizeInBytes
		// fits.
		if(minBufferSizeInBytes < recordBlockSizeInBytes) {
			minBufferSizeInBytes = recordBlockSizeInBytes;
		}
		audioRecord = new AudioRecord(
				MediaRecorder.AudioSource.MIC, audioParameter.sampleRateInHz, 
				nChannelConfig, nAudioFormat, minBufferSizeInBytes);
		
		
	}

	private void releaseRecorder() {
		if(audioRecord != null) {
			// An IllegalStateException from stop or release is ignored, and the reference is still
			// cleared.
			try {
				audioRecord.stop();
				audioRecord.release();
			}catch(IllegalStateException e) {

			}
			audioRecord = null;
		}
	}

	private void initEncoder() {
		encoder = new AdtsEncoder();
	                                             	 
		int nRet = encoder.init(audioParameter.getSampleRateInHz(), 
				audioParameter.getChannels(),
				audioParameter.getBitPerSample(),
				1, DEFAULT_AAC_ENCODER_SAMPLES);

		if(nRet != 0) {

		}
	}

	private void releaseEncoder() {
		if(encoder != null) {
			encoder.close();
			encoder = null;
		}
	}

	public boolean isWorking() {
		return isWorking;
	}

	public void startWorking() {
		if(isWorking == false) {
			// Set before the worker starts, because the worker loop runs only while this flag is
			// true.
			isWorking = true;
			
			initEncoder();
			// The encoder must exist before this line, since its input size sets the block sizes
			// the worker allocates its buffers from.
			this.blockSizeInBytes = encoder.getInputSizeInBytes();
			recordBlockSizeInBytes = blockSizeInBytes / 2;

			
			try {
				initRecoder();
				startRecord();
			} catch(Exception e) {
                e.printStackTrace();

			}
		}
	}
	public void stopWorking() {
		amp = 0;
		// Only a working recorder is stopped, so repeated calls fire onRecordStop once.
		if(isWorking == true) {
			isWorking = false;
			
			try {
				stopRecord();
			} catch(Exception e) {
                e.printStackTrace();
			}
		}
	}

	private void startRecord() {
		if(isWorking && !isRecording) {
			if(audioRecord == null) {
				initRecoder();
			}
			
			// The worker starts before isRecording is set and only yields until the flag turns
			// true.
			mixRecordThread = new MixRecordThread();
			mixRecordThread.start();
			
			isRecording = true;
			
			try {
				audioRecord.startRecording();
				if (mCallback != null) {
	            	mCallback.onRecording();
	            }
				// Pending ticks from an earlier start are removed first, so each timer runs as a
				// single chain. The counter restarts at 1, and the first reports come after 1000
				// ms and 250 ms.
				mHandler.removeCallbacks(mUpdateTimeTask);
				mHandler.removeCallbacks(mUpdateAmpTask);
				currentRecordTime = BEGIN_SECOND;
				mHandler.postDelayed(mUpdateTimeTask, UPDATE_AUDIO_TIME_PERIOD);
				mHandler.postDelayed(mUpdateAmpTask, UPDATE_AUDIO_AMPLITUDE_PERIOD);


			} catch(IllegalStateException e) {
				e.printStackTrace();
				// One retry with a newly built AudioRecord. If that also fails, the error is
				// reported.
				releaseRecorder();
				initRecoder();
				try {
					audioRecord.startRecording();
				} catch (IllegalStateException e1) {
					// The worker sees the stop, leaves its loop and releases the encoder.
					isRecording = false;
					isWorking = false;
					releaseRecorder();

					if (mCallback != null) {
	                	mCallback.onAudioError(AudioRecorder.ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
	                }
				}
			}
		}
	}

	private void stopRecord() {
		// Cleared first so that any block the worker encodes from here on is dropped inside the
		// lock rather than written.
		isRecording = false;

		if(audioRecord != null) {
			audioRecord.stop();
		}

		// Under the lock the worker writes with, so no block is written after the close.
		synchronized (this) {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				outputStream = null;
			}
		}
		
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.removeCallbacks(mUpdateAmpTask);
		
		// Called on whichever thread invoked stopWorking, which is the Handler's thread when the
		// time limit triggers it.
		if (mCallback != null) {
        	mCallback.onRecordStop();
        } 
	}
	
	/**
	 * Capture settings, defaulting to 44100 Hz stereo 16-bit. The checked constructor accepts only
	 * 44100 Hz, one or two channels and 8 or 16 bits.
	 */
	public static class AudioParameter {
		public static final int SAMPLE_RATE_44100HZ = 44100;
		
		public static final int CHANNEL_MONO = 1;
		public static final int CHANNEL_STEREO = 2;
		
		public static final int ENCODING_PCM_8BIT = 8;
		public static final int ENCODING_PCM_16BIT = 16;
		
		protected int sampleRateInHz = SAMPLE_RATE_44100HZ;
		protected int channels = CHANNEL_STEREO;
		protected int bitPerSample = ENCODING_PCM_16BIT;
		
		public AudioParameter() {
			
		}
		
		public AudioParameter(int sampleRateInHz, int channels, int bitPerSample) {
			checkSuported(sampleRateInHz, channels, bitPerSample);
			
			this.sampleRateInHz = sampleRateInHz;
			this.channels = channels;
			this.bitPerSample = bitPerSample;
		}

		private static void checkSuported(int sampleRateInHz,
				int channels, int bitPerSample) {
			if(sampleRateInHz != SAMPLE_RATE_44100HZ) {
				throw new IllegalArgumentException(String.format("sample rate %sHz is not suported.", sampleRateInHz));
			}
			
			if(channels != CHANNEL_MONO && channels != CHANNEL_STEREO) {
				throw new IllegalArgumentException(String.format("%s channel(s) is not suported.", channels));
			}
			
			if(bitPerSample != ENCODING_PCM_8BIT && bitPerSample != ENCODING_PCM_16BIT) {
				throw new IllegalArgumentException(String.format("%sbit/sample is not suported.", bitPerSample));
			}
		}

		public int getSampleRateInHz() {
			return sampleRateInHz;
		}

		public int getChannels() {
			return channels;
		}

		public int getBitPerSample() {
			return bitPerSample;
		}
	}

	private class MixRecordThread extends Thread {
		
		@Override
		public void run() {
			// Both buffers are sized once from recordBlockSizeInBytes when the thread begins,
			// after startWorking has set it.
			final byte[] ib = new byte[recordBlockSizeInBytes];
			final byte[] ob = new byte[recordBlockSizeInBytes];
			
			while(isWorking) {
				if(isRecording) {

					if(audioRecord == null) {
						break;
					}
					
					final int size = audioRecord.read(ib, 0, recordBlockSizeInBytes);
					// Each read block is encoded at once, and a block that yields no output is
					// skipped.
					final int encSize = encoder.encode(ob, ib, size);

					if(encSize > 0) {
						synchronized (AdtsMixRecoder.this) {
							// A block encoded after stopRecord closed the file is dropped, so the
							// finished file is not opened again.
							if(!isRecording) {
								continue;
							}
							try {
								if(outputStream == null) {
									// The file is opened on the first encoded frame after a start,
									// and that truncates any earlier content at the path.
									outputStream = new FileOutputStream(new File(savePath));
								}

								outputStream.write(ob, 0, encSize);
								outputStream.flush();
							}catch(Exception e) {
								e.printStackTrace();

								if (mCallback != null) {
									mCallback.onAudioError(AudioRecorder.ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
								}
							}
						}
					}

				}
				
				Thread.yield();
			}
			
			// Cleanup belongs to the worker: once isWorking is false it frees the AudioRecord and
			// the encoder, so a new start builds both again.
			releaseRecorder();
			releaseEncoder();
			
			
		}
	}
	
	public interface OnNotificationListener {
		public void onTrackEnd(AdtsMixRecoder recorder, int trackIndex);
		public void onStopWorking(AdtsMixRecoder recorder);
	}
}
