/*
 * Records microphone audio into an AAC ADTS file through one shared static MediaRecorder. setAac
 * releases any earlier recorder, then builds and starts a fresh one; stop ends, resets and
 * releases it, so calls pair as setAac then stop. A failed start logs and releases the recorder,
 * leaving nothing for stop to do.
 */
package com.teldevan.checkpoint.utils;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

/*
 * 功能：使用Aac压缩
 */
public class AacUtil {

    static MediaRecorder mRecorder;

    public static void setAac(String path, String fileName){
        try {
            File tempFile = new File(path, fileName);
            String audioFile = tempFile.getAbsolutePath();
            if (mRecorder != null) {
                mRecorder.release();
            }
            // MediaRecorder needs this order: source, then output format, then encoder and file,
            // then prepare before start; a step out of order throws and lands in the catch below.
            mRecorder = new MediaRecorder();
            //从麦克风源录音
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //输出格式AAC_ADTS
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            //音频编码：AAC
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            //录音文件保存输出
            mRecorder.setOutputFile(audioFile);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            Log.d("Mp4Parser",e.getMessage());
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    /**
     * 停止录音
     */
    public static void stop(){
        if(mRecorder != null){
            try {
                // stop can throw when nothing usable was recorded; the finally still resets,
                // releases and clears the recorder, and the exception then reaches the caller.
                mRecorder.stop();
            } finally {
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
            }
        }
    }
}
