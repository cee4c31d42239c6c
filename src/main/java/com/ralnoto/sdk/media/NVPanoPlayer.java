/*
 * Drives one playback window whose frames are shown in a GLFisheyeView. Live, recorded-file,
 * recorded-segment, cloud and image-related sessions are started and stopped through LibContext
 * native calls. Frames come back through updateRenderData: hardware frames are decoded here with
 * VideoDecoder, whose repeated failures clear the hardware-decode flags and send mHandler arg1 5.
 * renderYUVData then pushes the frame to the view and copies its planes into shared Defines
 * buffers, whose shared capture buffers screenShot turns into a Bitmap. Audio from SetAudioData
 * fills an AudioDataCache that an AudioPlayerThread drains, and a MicrophoneRecorder thread
 * captures talk-back, either directly or through an AudioProcess echo canceller when AEC is on.
 * Start methods record the window index that the control calls check, and stop methods reset it or
 * release the decoder and audio thread.
 */
package com.ralnoto.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.audio.AudioProcess;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.media.audio.AudioDataObject;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.ConnectNetworkInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class NVPanoPlayer{
    /**
     * Debug TAG for this class
     */
    private static final String TAG = "NVPanoPlayer";

    /**
     * Used by startPlay to read network details for version 2 and newer devices; release() drops
     * it.
     */
    private Context mContext;
    // 硬解码初始化尝试次数
    private static final int VIDEO_DECODER_INIT_TIMES = 3;
    // 硬解码解码失败重试次数
    private static final int VIDEO_DECODER_DECODE_FAIL_TIMES = 3;
    // 标清码流
    public static final int STREAM_TYPE_SD = 0;
    // 高清码流
    public static final int STREAM_TYPE_HD = 1;
    /**
     * Mode values for setRGBImage's type argument; there, any mode other than PANO_PLAY_MODE_13
     * also sends the fix type and circle parameters to the view.
     */
    public static final int PANO_PLAY_MODE_0 = 0;
    public static final int PANO_PLAY_MODE_3 = 3;
    public static final int PANO_PLAY_MODE_4 = 4;
    public static final int PANO_PLAY_MODE_6 = 6;
    public static final int PANO_PLAY_MODE_7 = 7;
    public static final int PANO_PLAY_MODE_11 = 11;
    public static final int PANO_PLAY_MODE_12 = 12;
    public static final int PANO_PLAY_MODE_13 = 13;

    // NVR
    public static final int DEVICE_TYPE_NVR = 3;
    // 按文件回放
    public static final int PLAYBACK_MODE_FILE = 0;
    // 分段录像回放
    public static final int PLAYBACK_MODE_SEG = 1;
    // 墙面鱼眼
    public static final int FIXTYPE_WALL = 1;
    // 天花板鱼眼
    public static final int FIXTYPE_CEIL = 0;
    // 标准摄像机
    public static final int CAMTYPE_NORMAL = 0;
    // 墙面鱼眼摄像机
    public static final int CAMTYPE_WALL = 1;
    // 天花板鱼眼摄像机
    public static final int CAMTYPE_CEIL = 2;
    // RGB数据
    public static final int ITYPE_RGB24 = 0;
    // YUV420P数据
    public static final int ITYPE_YUV420P = 1;
    // 播放窗口编号
    private int mPlayWindowIndex = -1;
    // 回放设备登录信息
    private LoginHandle mLoginHandle = null;
    // 当前回放录像信息
    private RecordVideoInfo mRecordVideoInfo = null;
    // 是否是分段录像回放
    private Boolean isSegement = false;
    // 回放模式
    private int nPlayBackMode = PLAYBACK_MODE_FILE;
    // 是否启动渲染
    private boolean mIsRenderEnable = false;
    // 是否开启音频参数
    private boolean mPlaySound = true;
    // 是否可以截图
    private boolean mIsCaptureEnable = false;
    // 音频数据缓存
    private AudioDataCache mAudioCache = new AudioDataCache();
    // 播放器编号
    private int mPlayerIndex = 0;
    // 是否正在播放
    private boolean mIsPlaying = false;
    // 音频播放状态
    private int mPlayAudioStat = 11;
    private boolean mIsReverse = false;
    /**
     * Current audio output thread. Each start ends any old one with AUDIO_STAT_DELETE and creates
     * a new one only when the native start succeeds.
     */
    private AudioPlayerThread mAudioPlayer = null;
    /**
     * Receives frame times from updateRenderData and finish values from onMessageCallback.
     */
    private IPlaybackCallback mITimeCallback;
    // 对讲麦克风录音线程
    private MicrophoneRecorder mMicRecorder = null;
    // 是否正在对讲
    private boolean mIsSpeaking = false;
    // 显示时间的OSD
    private ITimeTextCallback mTVTimeOSD = null;

    /** 摄像头方向  */
    private int mOrientation;
    /**
     * Created lazily on the first hardware-decoded frame by initVideoDecoder, and released by
     * releaseHWDecoder unless mIsResume is set.
     */
    private VideoDecoder mVideoDecoder = null;
    /**
     * Both flags are passed to every native start call and begin at VideoDecoder's static
     * defaults. updateRenderData clears both after repeated init or decode failures, so later
     * starts pass false.
     */
    private boolean mH264HWDecodeEnable = VideoDecoder.sH264HWDecodeEnable;
    private boolean mH265HWDecodeEnable = VideoDecoder.sH265HWDecodeEnable;
    // 视频参数对象
    private VideoPlayParams mVideoPlayParams = null;
    /**
     * When true, releaseHWDecoder keeps the decoder and its output buffer across a stop so the
     * next start can reuse them.
     */
    private boolean mIsResume = false;
    /**
     * Output buffer for hardware decoding. It is sized width*height*3 at init and reallocated
     * after a successful decode whenever the decoder reports a different YUV size; mYUVData is its
     * backing array.
     */
    private ByteBuffer mYUVBuffer = null;
    // mYUVBuffer 字节数组
    private byte[] mYUVData = null;
    private int mRelayServerID = 0;
    /**
     * Destination planes for the latest frame. They start null and are bound in renderYUVData's
     * catch block to the Defines plane set chosen by mPlayerIndex.
     */
    private ByteBuffer yPlane = null;
    private ByteBuffer uPlane = null;
    private ByteBuffer vPlane = null;
    /**
     * Follows the isHWDecoding flag of the latest frame and is returned by getHWDecodeStatus.
     */
    private boolean mIsHWDecoding = false;
    private GLFisheyeView mGLFisheyeView;
    /**
     * Last Bitmap returned by screenShot. It is recycled on the next call, so a caller cannot keep
     * using an earlier one.
     */
    private Bitmap image = null;
    /** 是否开启AEC  */
    private boolean mIsInitAEC = false;
    /** 硬解码初始化失败次数  */
    private int mInitVideoDecoderFailCount = 0;
    /** 硬解码解码失败次数  */
    private int mVideoDecoderDecodeFailCount = 0;
    /** AEC处理器  */
    private AudioProcess mAudioProcess;
    /** 当前视频宽  */
    private int mSaveWidth = 0;
    /** 当前视频高  */
    private int mSaveHeight = 0;
    /**
     * Fix type sent to the view together with the circle parameters. setFixType, updateCameraParam
     * and each start set mFixTypeChanged, so the next rendered frame resends them.
     */
    private int mFixType = 0;
    private boolean mFixTypeChanged = false;
    /**
     * Circle centre and radius of the fisheye image, loaded from the LoginHandle at each start. A
     * zero in any of the three makes renderYUVData fall back to built-in values, which exist only
     * for 960x960 frames.
     */
    private int mPanoX;
    private int mPanoRad;
    private int mPanoY;
    /**
     * Arguments for AudioProcess.init in initAEC: sample rate 8000, one channel, record size 0 and
     * a 5000 ms timeout.
     */
    private int mSampleRate = 8000;
    private int mChannel = 1;
    private int mMaxRecordSize = 0;
    private int mTimeOutMS = 5000;
    /**
     * Target of every status message this player posts; each send is skipped while it is null.
     */
    private Handler mHandler;
    /**
     * Becomes true once setRGBImage has pushed an image; clearsurface only clears the view after
     * that.
     */
    private Boolean hasImageSet = false;

    /**
     * Creates a player without echo cancellation. playerIndex selects which shared Defines plane
     * set renderYUVData binds.
     */
    public NVPanoPlayer(Context context, int ori, int playerIndex) {
        mContext = context;
        mPlayerIndex = playerIndex;
        mOrientation = ori;
    }

    /**
     * With isInitAEC true, the AudioProcess is created at once, so playback writes and microphone
     * reads go through it instead of AudioTrack and AudioRecord.
     */
    public NVPanoPlayer(Context context, int ori, int playerIndex, boolean isInitAEC) {
        mPlayerIndex = playerIndex;
        mOrientation = ori;
        mContext = context;
        mIsInitAEC = isInitAEC;
        if (mIsInitAEC) {
            initAEC(context);
        }

    }

    /**
     * Leaves mPlayerIndex and orientation at 0, so this player binds the first Defines plane set.
     */
    public NVPanoPlayer(Context context, boolean isInitAEC) {
        mContext = context;
        mIsInitAEC = isInitAEC;
        if (isInitAEC) {
            initAEC(context);
        }
    }

    /**
     * Drops both callbacks, cleans and detaches the view, forgets the context and closes the echo
     * canceller. It does not stop a session, the audio thread or the microphone thread.
     */
    public void release(){
        if (mTVTimeOSD != null) {
            mTVTimeOSD = null;
        }
        if(mITimeCallback != null) {
            mITimeCallback = null;
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clean();
            mGLFisheyeView = null;
        }
        if(mContext != null) {
            mContext = null;
        }
        releaseAEC();
    }

    /**
     * 设置视频时间OSD
     */
    public void setTvTimeOSD(ITimeTextCallback callback) {
        mTVTimeOSD = callback;
    }

    /**
     * 设置录像回放接口处理器
     */
    public void setTimeCallback(IPlaybackCallback callback) {
        this.mITimeCallback = callback;
    }

    /**
     * 设置鱼眼显示控件
     */
    public void setGlFishView(GLFisheyeView glFisheyeView) {
        mGLFisheyeView = glFisheyeView;
    }

    public GLFisheyeView getGLFisheyeView() {
        return mGLFisheyeView;
    }

    /**
     * 暂停音频
     */
    public void pauseAudio() {
        // mPlayAudioStat gates what AudioPlayerThread outputs. The native audio switch is sent for
        // the current window only while a session is playing; playAudio does the same with PLAY.
        mPlayAudioStat = AudioPlayerThread.AUDIO_STAT_PAUSE;
        if (mIsPlaying) {
            LibContext.SetAudioParam(mPlayWindowIndex, false, true);
        }
    }

    /**
     * 播放音频
     */
    public void playAudio() {
        mPlayAudioStat = AudioPlayerThread.AUDIO_STAT_PLAY;
        if (mIsPlaying) {
            LibContext.SetAudioParam(mPlayWindowIndex, true, true);
        }
    }

    /**
     * 设置视频是否镜像
     */
    public void setReverse(boolean reverse) {
        mIsReverse = reverse;
    }

    /**
     * 获取当前窗口RGB数据
     * @return
     */
    public Bitmap screenShot() {
        // Capture is enabled once renderYUVData has handled a frame, and stopPlay and startPlay
        // reset it, so this returns null before the first frame.
        if (!mIsCaptureEnable) {
            return null;
        }
        // Recycling frees the previous Bitmap's pixels, so any reference a caller still holds
        // becomes unusable.
        if (image != null) {
            image.recycle();
            image = null;
        }
        int result = 0;
        // Converts the shared Defines planes at the last rendered size into the shared pixel
        // buffer. A Bitmap is built only when the conversion returns a positive value and both
        // stored sizes are non-zero; otherwise, or when the pixel buffer is absent, the result is
        // null.
        if (Defines._ImagePixel != null) {

            Defines._capWidth = mSaveWidth;
            Defines._capHeight = mSaveHeight;
            Defines._capbuffer.clear();
            result = LibContext.ConvertYUV2RGB(0, Defines.y0Buf, Defines.u0Buf, Defines.v0Buf, 0, Defines._ImagePixel, mSaveWidth, mSaveHeight);
        }
        if (result > 0 && Defines._capWidth > 0 && Defines._capHeight > 0) {
            image = Bitmap.createBitmap(Defines._capWidth, Defines._capHeight, Bitmap.Config.RGB_565);
            image.copyPixelsFromBuffer(Defines._capbuffer);
            // Rewinds the shared capture buffer after copying, so the next capture reads it from
            // the start.
            Defines._capbuffer.position(0);
        }
        return image;
    }

    /**
     * 获取当前窗口RGB数据
     * @return
     */
    @Deprecated
    public Bitmap Screenshot() {
        // Same steps and results as screenShot.
        if (!mIsCaptureEnable) {
            return null;
        }
        if (image != null) {
            image.recycle();
            image = null;
        }
        int result = 0;
        if (Defines._ImagePixel != null) {

            Defines._capWidth = mSaveWidth;
            Defines._capHeight = mSaveHeight;
            Defines._capbuffer.clear();
            result = LibContext.ConvertYUV2RGB(0, Defines.y0Buf, Defines.u0Buf, Defines.v0Buf, 0, Defines._ImagePixel, mSaveWidth, mSaveHeight);
        }
        if (result > 0 && Defines._capWidth > 0 && Defines._capHeight > 0) {
            image = Bitmap.createBitmap(Defines._capWidth, Defines._capHeight, Bitmap.Config.RGB_565);
            image.copyPixelsFromBuffer(Defines._capbuffer);
            Defines._capbuffer.position(0);
        }
        return image;
    }

    /**
     * 设置鱼眼硬解码状态
     */
    public void setHWDecodeStatus(boolean isH264HWDecodeEnable, boolean isH265HWDecodeEnable) {
        this.mH264HWDecodeEnable = isH264HWDecodeEnable;
        this.mH265HWDecodeEnable = isH265HWDecodeEnable;
    }

    /**
     * 设置中转服务器ID
     */
    public void setnServerID(int nServerID) {
        mRelayServerID = nServerID;
    }

    /**
     * 鱼眼设备硬解码状态
     * @return true或false
     */
    public boolean getHWDecodeStatus() {
        return mIsHWDecoding;
    }

    /**
     * 准备回放完成回调
     * @param msgType  回放完成
     * @param msgValue
     */
    public void onMessageCallback(int msgType, int msgValue) {
        // Only message type 101 is handled; its value goes to the playback callback's
        // onReceiveFinishMSG, and every other type is ignored.
        switch (msgType) {
        case 101:
            LogUtils.w("Test_X", "onMessageCallback:" + msgValue);

            if (mITimeCallback != null) {
                mITimeCallback.onReceiveFinishMSG(msgValue);
            }
            break;

        default:
            break;
        }
    }

    /**
     * Stores the new circle parameters and marks them changed, so renderYUVData sends them to the
     * view with the next frame.
     */
    public void updateCameraParam(int ori, int panoX, int panoY, int panoRad) {
        mPanoX = panoX;
        mPanoY = panoY;
        mPanoRad = panoRad;
        mFixTypeChanged = true;
    }

    /**
     * 更新数据
     *  @param width 视频宽
     *  @param height 视频高
     *  @param data 视频数据
     *  @param nLen 视频数据长度
     *  @param type 编码类型
     */
    public void updateRenderData(int width, int height, byte[] data, int nLen, int type, long tmTime, boolean isHWDecoding){
        // A tmTime of 0 or less skips both the OSD text and the time callback.
        if (mTVTimeOSD != null && tmTime > 0) {
            mTVTimeOSD.setTimeText(DatetimeUtils.timestampToDate(tmTime));
        }
        if (mITimeCallback != null && tmTime > 0) {
            mITimeCallback.setTime(tmTime);
        }
        // Records the current frame's decode path so getHWDecodeStatus reflects it.
        if (mIsHWDecoding ^ isHWDecoding) {
            mIsHWDecoding = isHWDecoding;
        }
        // Frames that need no hardware decoding are already YUV and go straight to the renderer.
        if (!isHWDecoding) {
            renderYUVData(width, height, data, tmTime);
        } else {
            // A decoder is built only while fewer than VIDEO_DECODER_INIT_TIMES attempts have
            // failed. A failed attempt drops this frame, and the next hardware frame tries again.
            if (mVideoDecoder != null || (mVideoDecoder == null && mInitVideoDecoderFailCount < VIDEO_DECODER_INIT_TIMES)) {
                if (mVideoDecoder == null && !initVideoDecoder(width, height, type)) {
                    mVideoDecoder = null;
                    return;
                }
            } else if (mVideoDecoder == null && mInitVideoDecoderFailCount >= VIDEO_DECODER_INIT_TIMES) {
                // Reached with no decoder after three counted failures, or after a type 1004
                // frame, which initVideoDecoder counts as all attempts at once. Hardware decoding
                // is switched off, the counter reset, mHandler sent arg1 5, and this frame
                // dropped.
                mH264HWDecodeEnable = false;
                mH265HWDecodeEnable = false;
                mInitVideoDecoderFailCount = 0;
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = 5;
                    mHandler.sendMessage(msg);
                }
                return;
            }
            // Decodes into mYUVData; the result chooses between retry, fallback and render.
            VideoDecoder.DecodeResultEnum result = mVideoDecoder.decode(data, nLen, mYUVData);
            if (result == VideoDecoder.DecodeResultEnum.FAILED) {
                // 解码失败最多重试3次
                if (mVideoDecoderDecodeFailCount < VIDEO_DECODER_DECODE_FAIL_TIMES) {
                    // Failures 1 to 3 only bump the counter and drop the frame. The fourth
                    // consecutive failure finds the count at 3, resets it, clears both hardware
                    // flags and sends arg1 5. A success in between resets the count to 0.
                    mVideoDecoderDecodeFailCount += 1;
                    return;
                } else if (mVideoDecoderDecodeFailCount != 0) {
                    mVideoDecoderDecodeFailCount = 0;
                }

                mH264HWDecodeEnable = false;
                mH265HWDecodeEnable = false;
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.arg1 = 5;
                    mHandler.sendMessage(msg);
                }
            } else if (result == VideoDecoder.DecodeResultEnum.SUCCEED) {
                if (mVideoDecoderDecodeFailCount != 0) {
                    mVideoDecoderDecodeFailCount = 0;
                }
                // The frame is rendered before the size check, so a reallocated buffer takes
                // effect from the next frame on.
                renderYUVData(width, height, mYUVData, tmTime);
                if (mVideoDecoder.getYuvDataSize() != mYUVBuffer.capacity()) {
                    mYUVBuffer = ByteBuffer.allocate(mVideoDecoder.getYuvDataSize());
                    mYUVData = mYUVBuffer.array();
                }
            }
        }
    }

    /**
     * 渲染YUV数据
     */
    public void renderYUVData(int nWidth, int nHeight, byte[] yuv, long tmTime){
        // A size change or a marked parameter change makes the fix type and circle be resent to
        // the view; otherwise only the pixels are pushed.
        if (mSaveWidth != nWidth || mSaveHeight != nHeight || mFixTypeChanged) {
            int[] _PanoX = new int[1];
            int[] _PanoY = new int[1];
            int[] _PanoRad = new int[1];
            int left = (nWidth - nHeight) / 2;
            int cx = nWidth / 2;
            int cy = nHeight / 2;
            mSaveWidth = nWidth;
            mSaveHeight = nHeight;
            // 画面大小变化更新XYRAD
            if (mPanoX == 0 || mPanoY == 0 || mPanoRad == 0) {
                // With any stored circle value at zero, only a 960x960 frame gets values: centre
                // 480,480 and radius 470 for either fix type. Other sizes send zeros.
                if (nHeight == 960 && nWidth == 960) {
                    if (mFixType == 0) {
                        _PanoX[0] = 480;
                        _PanoY[0] = 480;
                        _PanoRad[0] = 470;
                    } else {
                        _PanoX[0] = 480;
                        _PanoY[0] = 480;
                        _PanoRad[0] = 470;
                    }
                }
            } else {
                _PanoX[0] = mPanoX;
                _PanoY[0] = mPanoY;
                _PanoRad[0] = mPanoRad;
            }

            // Clearing the flag here means a same-size frame resends the parameters only after
            // another setFixType, updateCameraParam or start.
            if (mGLFisheyeView != null) {
                mGLFisheyeView.setImageParam(mFixType, _PanoX[0], _PanoY[0], _PanoRad[0]);
            }
            mFixTypeChanged = false;
        }
        // 解码输出为YUV420SP时转换为YUV420P
        if (VideoDecoder.sColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            // The view is always told ITYPE_YUV420P, so semi-planar decoder output is reordered
            // first. The check reads VideoDecoder's static colour format and also runs for frames
            // that arrived already decoded.
            yuv = yuv420spTo420p(yuv);
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.setYUVImage(yuv, nWidth, nHeight, ITYPE_YUV420P);
        }
        try {
            // Capture becomes possible once any frame reaches this point, including one too large
            // to copy.
            mIsCaptureEnable = true;
            // Frames wider than 2560 or taller than 1920 are shown but not copied into the planes.
            if (nWidth > 2560 || nHeight > 1920) {
                return;
            }
            // yPlane is null on the first call, so that call throws here and the catch binds the
            // three planes. The first frame's copy is therefore skipped, and copying starts with
            // the next frame.
            yPlane.clear();
            uPlane.clear();
            vPlane.clear();
            // Planar 4:2:0 layout. For 640x480, Y is bytes 0 to 307199, U starts at 307200 and V
            // at 384000, and each chroma plane holds 76800 bytes.
            yPlane.put(yuv, 0, nWidth * nHeight);
            uPlane.put(yuv, nWidth * nHeight, nWidth * nHeight / 4);
            vPlane.put(yuv, nWidth * nHeight * 5 / 4, nWidth * nHeight / 4);
            // Flipping leaves each plane readable from position 0 up to the copied length.
            yPlane.flip();
            uPlane.flip();
            vPlane.flip();
        } catch (Exception e) {
            // Any exception in the copy, not only the first-call null, rebinds the planes. Player
            // indexes 0 to 3 get their own Defines set, and any other index is reset to 0 and
            // shares set 0.
            switch (mPlayerIndex) {
            case 0:
                yPlane = Defines.y0;
                uPlane = Defines.u0;
                vPlane = Defines.v0;
                break;
            case 1:
                yPlane = Defines.y1;
                uPlane = Defines.u1;
                vPlane = Defines.v1;
                break;
            case 2:
                yPlane = Defines.y2;
                uPlane = Defines.u2;
                vPlane = Defines.v2;
                break;
            case 3:
                yPlane = Defines.y3;
                uPlane = Defines.u3;
                vPlane = Defines.v3;
                break;
            default:
                mPlayerIndex = 0;
                yPlane = Defines.y0;
                uPlane = Defines.u0;
                vPlane = Defines.v0;
                break;
            }
        }

    }

    /**
     * @param data
     * @return yuv420p 
     */
    private byte[] yuv420spTo420p(byte[] data) {
        // Treats the input as 4:2:0 with luma filling two-thirds of the array. For a 12-byte
        // array, yLength is 8 and bytes 0 to 7 copy as they are. Bytes 8 and 10 go to 8 and 9,
        // then bytes 9 and 11 go to 10 and 11, so even-offset chroma bytes come first and
        // odd-offset ones second.
        byte[] ret = new byte[data.length];
        int yLength = data.length * 2 / 3;
        int uvIndex = 0;
        for (int i = 0; i < yLength; i++) {
            ret[i] = data[i];
        }
        for (int i = yLength; i < data.length; i += 2, uvIndex++) {
            ret[yLength + uvIndex] = data[i];
        }
        for (int i = yLength + 1; i < data.length; i += 2, uvIndex++) {
            ret[yLength + uvIndex] = data[i];
        }
        return ret;
    }

    /**
     * Replays the last start through the matching start method using the stored parameters, so
     * mVideoPlayParams must have been set by an earlier start. StartPlayBackSegment does not
     * update it.
     */
    public void restartPlayVideo(){
        if (mVideoPlayParams.mPlayBehavior == VideoPlayParams.PlayBehaviorEnum.PLAY) {
            StartPlay(mVideoPlayParams.mnPlayWnd, mVideoPlayParams.mnChn, mVideoPlayParams.nStreamType, mVideoPlayParams.mIsAudioEnable, mVideoPlayParams.mDeviceParam);
        } else if (mVideoPlayParams.mPlayBehavior == VideoPlayParams.PlayBehaviorEnum.PLAY_BACK) {
            StartPlayBack(mVideoPlayParams.mnPlayWnd, mVideoPlayParams.mDeviceParam, mVideoPlayParams.mRecFile, mVideoPlayParams.mIsAudioEnable);
        } else if (mVideoPlayParams.mPlayBehavior == VideoPlayParams.PlayBehaviorEnum.PANO_CLOUD_PLAY_BACK) {
            StartCloudPlayBack(mVideoPlayParams.mnPlayWnd, mVideoPlayParams.mnAccountID, mVideoPlayParams.mnDeviceID, mVideoPlayParams.mstrPrivateToken, mVideoPlayParams.mstrServerToken, mVideoPlayParams.mstrIP, mVideoPlayParams.mnPort, mVideoPlayParams.mRecFile, mVideoPlayParams.mIsAudioEnable, mVideoPlayParams.mDeviceParam);
        }
    }

    /**
     * initVideoDecoder :(初始化视频硬解)
     * @param width
     * @param height
     * @param type
     * @return boolean
     */
    private boolean initVideoDecoder(int width, int height, int type) {
        // Only type 1001 builds a decoder. Type 1004 sets the failure count straight to
        // VIDEO_DECODER_INIT_TIMES, so the next hardware frame switches hardware decoding off. Any
        // other type returns false without counting an attempt.
        boolean result = false;
        if (type == 1001 || type == 1004) {
            if (type == 1004) {
                mInitVideoDecoderFailCount = VIDEO_DECODER_INIT_TIMES;
                return false;
            }
            mVideoDecoder = new VideoDecoder();
            try {
                // A false result or an exception counts as a failed attempt.
                result = mVideoDecoder.init(width, height, null, type);
                if (result) {
                    // Allocates width*height*3 bytes, twice the 1.5 bytes per pixel of a 4:2:0
                    // frame; for 1920x1080 that is 6220800 bytes.
                    mYUVBuffer = ByteBuffer.allocate(width * height * 3);
                    mYUVData = mYUVBuffer.array();
                } else {
                    mInitVideoDecoderFailCount += 1;
                }
            } catch (Exception e) {
                mInitVideoDecoderFailCount += 1;
            }
        }

        return result;
    }

    /**
     * releaseHWDecoder :(释放硬解码器)
     */
    private void releaseHWDecoder() {
        // Both the decoder and its buffer survive while mIsResume is true.
        if (mVideoDecoder != null && !mIsResume) {
            mVideoDecoder.release();
            mVideoDecoder = null;
        }
        if (mYUVBuffer != null && !mIsResume) {
            mYUVData = null;
            mYUVBuffer.clear();
            mYUVBuffer = null;

        }
    }

    /**
     * Set true before a stop to keep the hardware decoder for the next start. It stays in force
     * until set false again and another stop runs.
     */
    public void setIsResume(boolean isResume) {
        mIsResume = isResume;
    }

    /**
     * Marks the parameters changed so the next frame resends the fix type and circle to the view.
     */
    public void setFixType(int fixType) {
        mFixType = fixType;
        mFixTypeChanged = true;
    }

    /**
     * Posts arg1 2 with start as arg2.
     */
    public void updatePlayBackIndex(int recordIndex, int start) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.arg1 = 2;
            msg.arg2 = start;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Both methods feed the cache that AudioPlayerThread drains, passing the same values to two
     * cache methods in different argument orders.
     */
    public void SetAudioDataEx(int nPlayIndex, int nDataLen, byte[] data) {
        if (mAudioCache != null) {
            mAudioCache.PutDataEx(data, nDataLen, 0, nPlayIndex);
        }
    }

    public void SetAudioData(int nPlayIndex, int nDataLen, byte[] data) {
        if (mAudioCache != null) {
            mAudioCache.PutData(data, 0, nDataLen, nPlayIndex);
        }
    }

    /**
     * Returns null when the cache is empty, which makes the audio thread sleep 50 ms.
     */
    private AudioDataObject getAudioData() {
        if (mAudioCache != null && mAudioCache.hasData()) {
            return mAudioCache.getData();
        } else {
            return null;
        }
    }

    public void DisableRender() {
        mIsRenderEnable = false;
    }

    public void EnableRender() {
        mIsRenderEnable = true;
    }

    /**
     * Stores the handler used by every message this player posts.
     */
    public void GetHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * type 1 sends arg1 1 and any other type arg1 0; in both cases the message value goes in arg2.
     */
    public void PassMessage(int message, int type) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            if (type == 1) {
                msg.arg1 = 1;
                msg.arg2 = message;
                mHandler.sendMessage(msg);
            } else {
                msg.arg1 = 0;
                msg.arg2 = message;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Posts arg1 272 with the error as arg2.
     */
    public void PlayRelativeVideoError(int index, int error) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            msg.arg1 = 272;
            msg.arg2 = error;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 针对鱼眼设置是否开启灯光
     */
    public boolean setLightParam(int switchCmd, int lightType, boolean isReplace) {
        // These device controls need a current window from 0 to 3. After a stop, or before any
        // start, the index is -1 and they return false without a native call.
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
            return false;
        }
        return LibContext.SetLightParam(mPlayWindowIndex, switchCmd, lightType, isReplace);
    }

    public boolean setStarLightParam(int switchCmd, boolean isReplace) {
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
            return false;
        }
        return LibContext.SetStarLightParam(mPlayWindowIndex, switchCmd, isReplace);
    }

    public boolean setSensitivityParam(int type) {
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
            return false;
        }
        return LibContext.SetSensitivityParam(mPlayWindowIndex, type);
    }

    public boolean SendZoomAction(boolean zoomInOn, boolean zoomOutOn, int nSpeed) {
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
            LogUtils.i("ZoomTest", "return false，mPlayWindowIndex:" + mPlayWindowIndex);
            return false;
        }
        LogUtils.i("ZoomTest", "mPlayWindowIndex:" + mPlayWindowIndex);
        return LibContext.SetZoomParam(mPlayWindowIndex, 0, nSpeed, zoomInOn, zoomOutOn);
    }

    public boolean setMotionTrackParam(int type, int effect) {
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
            return false;
        }
        return LibContext.SetMotionTrackParam(mPlayWindowIndex, type, effect);
    }

    /**
     * 设置视频翻转
     * @param type 视频翻转参数
     * @return  boolean
     */
    public boolean setCamImageOrientation(int type){
        if(mPlayWindowIndex < 0 || mPlayWindowIndex > 3){
            return false;
        }
        return LibContext.SetCamImageOrientation(mPlayWindowIndex, type);
    }

    @Deprecated public boolean SetCamImageOrientation(int type){
        if(mPlayWindowIndex < 0 || mPlayWindowIndex > 3){
            return false;
        }
        return LibContext.SetCamImageOrientation(mPlayWindowIndex, type);
    }

    /**
     * 是否播放声音
     */
    public boolean enableAudio(boolean enableAudio){
        // Also updates the stored parameters so restartPlayVideo restores the same audio setting.
        // mPlaySound separately gates the audio thread's output.
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3){
            return false;
        }
        mPlaySound = enableAudio;
        if (mVideoPlayParams != null) {
            mVideoPlayParams.mIsAudioEnable = enableAudio;
        }
        return LibContext.SetAudioParam(mPlayWindowIndex, enableAudio, true);
    }

    /**
     * 是否播放声音
     */
    @Deprecated public boolean SetAudioParam(boolean enableAudio){
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3){
            return false;
        }
        mPlaySound = enableAudio;
        if (mVideoPlayParams != null) {
            mVideoPlayParams.mIsAudioEnable = enableAudio;
        }
        return LibContext.SetAudioParam(mPlayWindowIndex, enableAudio, true);
    }

    /**
     * Only the pan and tilt arguments vary here; the other native PTZ arguments are fixed at false
     * and 0.
     */
    public boolean setPTZAction(boolean bTiltUp, boolean bTiltDown, boolean bPanLeft, boolean bPanRight, int nSpeed) {
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
            return false;
        }
        return LibContext.SetPTZParam(mPlayWindowIndex, false, 0, false, 0, bTiltUp, bTiltDown, bPanLeft, bPanRight, nSpeed);
    }

    /**
     * SendPTZAction:(发送云台操作).
     */
    @Deprecated public boolean SendPTZAction(boolean bTiltUp, boolean bTiltDown, boolean bPanLeft, boolean bPanRight, int nSpeed) {
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
            return false;
        }
        return LibContext.SetPTZParam(mPlayWindowIndex, false, 0, false, 0, bTiltUp, bTiltDown, bPanLeft, bPanRight, nSpeed);
    }

    /**
     * The native stream stops first, then the audio thread is told to end and the microphone
     * thread is stopped, with its errors ignored. Next the view is cleared and the window index
     * reset so device controls refuse. The decoder is released last, unless resuming.
     */
    public boolean stopPlay(){

        mIsPlaying = false;
        mIsCaptureEnable = false;

        if (mPlayWindowIndex >= 0) {
            LibContext.StopPlay(mPlayWindowIndex, false);
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }
        // 停止对讲录音
        if (mMicRecorder != null) {
            try {
                mMicRecorder.StopRecord();
                mMicRecorder.release();
                mMicRecorder = null;
            } catch (Exception e) {
            }
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        }
        mPlayWindowIndex = -1;
        // 视频播放结束，释放解码器
        releaseHWDecoder();
        return true;
    }

    /**
     * StopPlay:(停止播放).
     */
    @Deprecated public boolean StopPlay(){

        mIsPlaying = false;
        mIsCaptureEnable = false;

        if (mPlayWindowIndex >= 0) {
            LibContext.StopPlay(mPlayWindowIndex, false);
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }
        // 停止对讲录音
        if (mMicRecorder != null) {
            try {
                mMicRecorder.StopRecord();
                mMicRecorder.release();
                mMicRecorder = null;
            } catch (Exception e) {
            }
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        };

        mPlayWindowIndex = -1;
        // 视频播放结束，释放解码器
        releaseHWDecoder();
        return true;
    }

    /**
     * StartPlay:(开启监控，配置各类播放参数).
     * @param playWindowIndex 播放窗口序号
     * @param chn 通道,一般为0
     * @param nStreamType 播放码流类型 0为标清， 1为高清
     * @param bEnableAudio 是否播放声音
     */
    public boolean startPlay(int playWindowIndex, int chn, int nStreamType, boolean bEnableAudio, LoginHandle loginHandle){
        // Accepts windows 0 to 2 and needs a login handle. A running session is stopped and given
        // 200 ms before the new one starts.
        if (playWindowIndex < 0 || playWindowIndex >= 3 || loginHandle == null) {
            return false;
        }
        if (mIsPlaying) {
            StopPlay();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        mPlaySound = bEnableAudio;
        mPlayWindowIndex = playWindowIndex;
        // mIsPlaying goes true before the native call and stays true even if that call fails.
        mIsPlaying = true;
        mIsCaptureEnable = false;
        boolean isMRMode = loginHandle.isMRMode();
        // Saved so restartPlayVideo can repeat this start.
        mVideoPlayParams = new VideoPlayParams(playWindowIndex, chn, nStreamType, bEnableAudio, loginHandle);
        // The relay server defaults to the one saved for this device, with the current port. A
        // server set on the login handle overrides both.
        String strMRServer = Functions.getSaveMRServerForID(loginHandle.getnDeviceID());
        int nMRPort = Functions._nCurrentPanoMRPort;
        if (loginHandle.isSetMRServer()) {
            strMRServer = loginHandle.getStrMRServer();
            nMRPort = loginHandle.getnMRPort();
        }
        // Circle parameters come from the login handle and are resent with the first frame.
        mFixTypeChanged = true;
        mPanoX = loginHandle.getPanoX();
        mPanoY = loginHandle.getPanoY();
        mPanoRad = loginHandle.getPanoRad();
        boolean result;
        // Version 2 and newer use the extended start, which also gets network details, the IPv6
        // setting, both handles and a 128-byte buffer. The buffer holds a 16-character random
        // string at offset 0 and, from offset 16, the password encrypted first with
        // LoginHelperEX.sRandomKey and then with that string. If encryption throws, only the
        // random string is there.
        if (loginHandle.getVersion() >= 2) {
            ConnectNetworkInfo networkInfo = Functions.getConnectNetworkInfo(mContext);
            String deatailInfo = networkInfo.getNetworkDetail(networkInfo);
            LibContext.SetNetworkInfo(deatailInfo);
            byte saltNumrBytes[] = new byte[128];
            String randomSb = Functions.getCharAndNumr(16);
            System.arraycopy(randomSb.getBytes(), 0, saltNumrBytes, 0, randomSb.getBytes().length);
            try {
                byte encryptPassByte[] = Functions.encrypt(Functions.encrypt(loginHandle.getStrPassword().getBytes(), LoginHelperEX.sRandomKey.getBytes()), randomSb.getBytes());
                LogUtils.i("PasswordTest", "encryptPassbyte = " + encryptPassByte);
                System.arraycopy(encryptPassByte, 0, saltNumrBytes, 16, encryptPassByte.length);
                LogUtils.i("PasswordTest", "encryptPwdBuffer = " + saltNumrBytes + " length = " + "128");
                System.out.print("PasswordTest:" + encryptPassByte);
            } catch (Exception e) {
            }
            result = LibContext.StartPlayEX(playWindowIndex, chn, loginHandle.getnDeviceID(), loginHandle.getStrDomain(), loginHandle.getStrIP(), loginHandle.getStrLanIP(), loginHandle.getnPort(), loginHandle.getStrUsername(), loginHandle.getStrPassword(), loginHandle.isbInLan(), nStreamType, bEnableAudio, loginHandle.isbAudio(), loginHandle.isbSpeak(), loginHandle.isbPTZ(), isMRMode, strMRServer, nMRPort, (int) loginHandle.getlHandle(), (int) loginHandle.getlTokenSession(), GlobalDefines.ISIPV6, mH264HWDecodeEnable, mH265HWDecodeEnable, saltNumrBytes);
        } else {
            result = LibContext.StartPlay(playWindowIndex, chn, loginHandle.getnDeviceID(), loginHandle.getStrDomain(), loginHandle.getStrIP(), loginHandle.getStrLanIP(), loginHandle.getnPort(), loginHandle.getStrUsername(), loginHandle.getStrPassword(), loginHandle.isbInLan(), nStreamType, bEnableAudio, loginHandle.isbAudio(), loginHandle.isbSpeak(), loginHandle.isbPTZ(), isMRMode, strMRServer, nMRPort, mH264HWDecodeEnable, mH265HWDecodeEnable);
        }
        // Any old audio thread is ended whether or not the start worked. The echo canceller, a new
        // audio thread and the microphone thread start only on success, and their errors are
        // ignored.
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }
        if (result) {
            if (mAudioProcess != null) {
                mAudioProcess.start();
            }
            try {
                // The thread builds its own AudioTrack only when echo cancellation is off.
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC);
                mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_RUNNING);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
            // 启动对讲麦克风录音线程
            try {
                // The microphone thread runs from here but only captures after startSpeak.
                mMicRecorder = new MicrophoneRecorder();
                mMicRecorder.init();
                mMicRecorder.start();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * StartPlay:(开启监控，配置各类播放参数).
     * @param nPlayWnd 播放窗口序号
     * @param nChn 通道,一般为0
     * @param nStreamType 播放码流类型 0为标清， 1为高清
     * @param bEnableAudio 是否播放声音
     */
    @Deprecated public boolean StartPlay(int nPlayWnd, int nChn, int nStreamType, boolean bEnableAudio, LoginHandle loginHandle){
        // Same steps as startPlay.
        if (nPlayWnd < 0 || nPlayWnd >= 3 || loginHandle == null) {
            return false;
        }
        if (mIsPlaying) {
            StopPlay();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        mPlaySound = bEnableAudio;
        mPlayWindowIndex = nPlayWnd;
        mIsPlaying = true;
        mIsCaptureEnable = false;
        boolean isMRMode = loginHandle.isMRMode();
        mVideoPlayParams = new VideoPlayParams(nPlayWnd, nChn, nStreamType, bEnableAudio, loginHandle);
        String strMRServer = Functions.getSaveMRServerForID(loginHandle.getnDeviceID());
        int nMRPort = Functions._nCurrentPanoMRPort;
        if (loginHandle.isSetMRServer()) {
            strMRServer = loginHandle.getStrMRServer();
            nMRPort = loginHandle.getnMRPort();
        }
        mFixTypeChanged = true;
        mPanoX = loginHandle.getPanoX();
        mPanoY = loginHandle.getPanoY();
        mPanoRad = loginHandle.getPanoRad();
        boolean result;
        if (loginHandle.getVersion() >= 2) {
            ConnectNetworkInfo networkInfo = Functions.getConnectNetworkInfo(mContext);
            String deatailInfo = networkInfo.getNetworkDetail(networkInfo);
            LibContext.SetNetworkInfo(deatailInfo);
            byte saltNumrBytes[] = new byte[128];
            String randomSb = Functions.getCharAndNumr(16);
            System.arraycopy(randomSb.getBytes(), 0, saltNumrBytes, 0, randomSb.getBytes().length);
            try {
                byte encryptPassByte[] = Functions.encrypt(Functions.encrypt(loginHandle.getStrPassword().getBytes(), LoginHelperEX.sRandomKey.getBytes()), randomSb.getBytes());
                LogUtils.i("PasswordTest", "encryptPassbyte = " + encryptPassByte);
                System.arraycopy(encryptPassByte, 0, saltNumrBytes, 16, encryptPassByte.length);
                LogUtils.i("PasswordTest", "encryptPwdBuffer = " + saltNumrBytes + " length = " + "128");
                System.out.print("PasswordTest:" + encryptPassByte);
            } catch (Exception e) {
            }
            result = LibContext.StartPlayEX(nPlayWnd, nChn, loginHandle.getnDeviceID(), loginHandle.getStrDomain(), loginHandle.getStrIP(), loginHandle.getStrLanIP(), loginHandle.getnPort(), loginHandle.getStrUsername(), loginHandle.getStrPassword(), loginHandle.isbInLan(), nStreamType, bEnableAudio, loginHandle.isbAudio(), loginHandle.isbSpeak(), loginHandle.isbPTZ(), isMRMode, strMRServer, nMRPort, (int) loginHandle.getlHandle(), (int) loginHandle.getlTokenSession(), GlobalDefines.ISIPV6, mH264HWDecodeEnable, mH265HWDecodeEnable, saltNumrBytes);
        } else {
            result = LibContext.StartPlay(nPlayWnd, nChn, loginHandle.getnDeviceID(), loginHandle.getStrDomain(), loginHandle.getStrIP(), loginHandle.getStrLanIP(), loginHandle.getnPort(), loginHandle.getStrUsername(), loginHandle.getStrPassword(), loginHandle.isbInLan(), nStreamType, bEnableAudio, loginHandle.isbAudio(), loginHandle.isbSpeak(), loginHandle.isbPTZ(), isMRMode, strMRServer, nMRPort, mH264HWDecodeEnable, mH265HWDecodeEnable);
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }
        if (result) {
            if (mAudioProcess != null) {
                mAudioProcess.start();
            }
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC);
                mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_RUNNING);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
            // 启动对讲麦克风录音线程
            try {
                mMicRecorder = new MicrophoneRecorder();
                mMicRecorder.init();
                mMicRecorder.start();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     *
     * @param nPlayWindowIndex 播放窗口号
     * @param loginHandle 鱼眼设备对象
     * @param recordVideoInfo 分段录像对象
     * @param isEnableAudio 是否播放声音
     * @return 是否成功
     */
    public boolean startPlayBack(int nPlayWindowIndex, LoginHandle loginHandle, RecordVideoInfo recordVideoInfo, boolean isEnableAudio){
        // Version 3 and newer play the record's segment from its start time. Older devices get the
        // record copied into a RecordFileInfo for file playback.
        if (loginHandle == null || recordVideoInfo == null) {
            return false;
        }
        mPlayWindowIndex = nPlayWindowIndex;
        mLoginHandle = loginHandle;
        mRecordVideoInfo = recordVideoInfo;
        mPlaySound = isEnableAudio;
        boolean result;
        LogUtils.i("sdk_test", "player startPlayBack version = " + loginHandle.getVersion());
        if (loginHandle.getVersion() >= 3) {
            result = StartPlayBackSegment(nPlayWindowIndex, loginHandle, recordVideoInfo.getRecSegment(), recordVideoInfo.getRecSegment().getNvtStartTime(), isEnableAudio);
        } else {
            RecordFileInfo recordFileInfo = new RecordFileInfo();
            recordFileInfo.setnFileID(recordVideoInfo.getnFileID());
            recordFileInfo.setnFileSize(recordVideoInfo.getnFileSize());
            recordFileInfo.setStrFileName(recordVideoInfo.getStrFileName());
            recordFileInfo.setuFileTimeLen(recordVideoInfo.getuFileTimeLen());
            recordFileInfo.setuStartHour(recordVideoInfo.getuStartHour());
            recordFileInfo.setuStartMin(recordVideoInfo.getuStartMin());
            recordFileInfo.setuStartSec(recordVideoInfo.getuStartSec());
            recordFileInfo.setuEndHour(recordVideoInfo.getuEndHour());
            recordFileInfo.setuEndMin(recordVideoInfo.getuEndMin());
            recordFileInfo.setuEndSec(recordVideoInfo.getuEndSec());
            recordFileInfo.setnFileState(recordVideoInfo.getnFileState());
            recordFileInfo.setnFileDownloadProgress(recordVideoInfo.getnFileDownloadProgress());
            result = StartPlayBack(nPlayWindowIndex, loginHandle, recordFileInfo, isEnableAudio);
        }
        LogUtils.i("sdk_test", "player startPlayBack result = " + result);
        return result;
    }

    /**
     * StartPlayBack:(开启回放，配置各类播放参数).
     * @param nPlayWindowIndex 播放窗口序号
     * @param loginHandle 鱼眼设备对象
     * @param recordFileInfo 录像对象
     * @param bEnableAudio 是否播放声音
     */
    @Deprecated public boolean StartPlayBack(int nPlayWindowIndex, LoginHandle loginHandle, RecordFileInfo recordFileInfo, boolean bEnableAudio){
        // Resets to file mode so a later stopPlayBack uses the file stop call.
        nPlayBackMode = PLAYBACK_MODE_FILE;
        if (mIsPlaying) {
            StopPlayBack();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        mPlaySound = bEnableAudio;
        mPlayWindowIndex = nPlayWindowIndex;
        mLoginHandle = loginHandle;
        // An existing mRecordVideoInfo is reused, and only its file fields are overwritten below.
        if (mRecordVideoInfo == null) {
            mRecordVideoInfo = new RecordVideoInfo();
        }
        mRecordVideoInfo.setnFileID(recordFileInfo.getnFileID());
        mRecordVideoInfo.setnFileSize(recordFileInfo.getnFileSize());
        mRecordVideoInfo.setStrFileName(recordFileInfo.getStrFileName());
        mRecordVideoInfo.setuFileTimeLen(recordFileInfo.getuFileTimeLen());
        mRecordVideoInfo.setuStartHour(recordFileInfo.getuStartHour());
        mRecordVideoInfo.setuStartMin(recordFileInfo.getuStartMin());
        mRecordVideoInfo.setuStartSec(recordFileInfo.getuStartSec());
        mRecordVideoInfo.setuEndHour(recordFileInfo.getuEndHour());
        mRecordVideoInfo.setuEndMin(recordFileInfo.getuEndMin());
        mRecordVideoInfo.setuEndSec(recordFileInfo.getuEndSec());
        mRecordVideoInfo.setnFileState(recordFileInfo.getnFileState());
        mRecordVideoInfo.setnFileDownloadProgress(recordFileInfo.getnFileDownloadProgress());
        // mIsPlaying is set before the native call and stays true if that call fails.
        mIsPlaying = true;
        mFixTypeChanged = true;
        mPanoX = loginHandle.getPanoX();
        mPanoY = loginHandle.getPanoY();
        mPanoRad = loginHandle.getPanoRad();
        boolean result = false;
        mVideoPlayParams = new VideoPlayParams(nPlayWindowIndex, loginHandle, recordFileInfo, bEnableAudio);
        if (mPlayWindowIndex >= 0) {
            // File playback uses the relay server and port saved for the device, not any set on
            // the login handle.
            String strMRServer = Functions.getSaveMRServerForID(mLoginHandle.getnDeviceID());
            int nMRPort = Functions.getSaveMRPortForID(mLoginHandle.getnDeviceID());
            LogUtils.w("Test_4", "StartPlayBackSegment AAA " + strMRServer + ":" + nMRPort);
            result = LibContext.StartPlayBack(mPlayWindowIndex, loginHandle.getnDeviceID(), loginHandle.getStrDomain(), loginHandle.getStrIP(), loginHandle.getStrLanIP(), loginHandle.getnPort(), loginHandle.getStrUsername(), loginHandle.getStrPassword(), loginHandle.getnResult(), recordFileInfo.getnFileID(), recordFileInfo.getStrFileName(), 0, recordFileInfo.getuStartHour(), recordFileInfo.getuStartMin(), recordFileInfo.getuStartSec(), loginHandle.isMRMode(), strMRServer, nMRPort, mH264HWDecodeEnable, mH265HWDecodeEnable);
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }
        if (result) {
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC);
                mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_RUNNING);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * StopPlayBack:(停止回放).
     */
    public boolean stopPlayBack(){
        // Picks the segment or file native stop from nPlayBackMode, then returns to file mode. The
        // window index is kept, so setPlayBackProgress can still target it.
        mIsPlaying = false;

        boolean result = false;
        if (mPlayWindowIndex >= 0) {
            if (nPlayBackMode == PLAYBACK_MODE_SEG) {
                LogUtils.w("Bug_crash", "StopPlayBack StopPlayBackSegment");
                result = LibContext.StopPlayBackSegment(mPlayWindowIndex, true);
            } else {
                LogUtils.w("Bug_crash", "StopPlayBack StopPlayBack");
                result = LibContext.StopPlayBack(mPlayWindowIndex, true);
            }
            // 视频播放结束，释放解码器
            releaseHWDecoder();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        };
        nPlayBackMode = PLAYBACK_MODE_FILE;
        return result;
    }

    /**
     * StopPlayBack:(停止回放).
     */
    @Deprecated public boolean StopPlayBack(){
        mIsPlaying = false;
        boolean result = false;
        if (mPlayWindowIndex >= 0) {
            if (nPlayBackMode == PLAYBACK_MODE_SEG) {
                LogUtils.w("Bug_crash", "StopPlayBack StopPlayBackSegment");
                result = LibContext.StopPlayBackSegment(mPlayWindowIndex, true);
            } else {
                LogUtils.w("Bug_crash", "StopPlayBack StopPlayBack");
                result = LibContext.StopPlayBack(mPlayWindowIndex, true);
            }
            // 视频播放结束，释放解码器
            releaseHWDecoder();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        };
        nPlayBackMode = PLAYBACK_MODE_FILE;
        return result;
    }

    /**
     * 定位到录像播放时间
     * @param fraction 时间百分比
     * @return 是否成功
     */
    public boolean setPlayBackProgress(int fraction){
        boolean result = false;
        if (mPlayWindowIndex >= 0) {
            // Segment mode seeks by restarting segment playback at a computed time; file mode
            // passes the fraction straight to the native SetPlayIndex.
            if (nPlayBackMode == PLAYBACK_MODE_SEG) {
                if (mLoginHandle == null || mRecordVideoInfo == null) {
                    return false;
                }

                // Treats fraction as a percentage of the segment's lTime span; a span of 600 with
                // fraction 25 gives an offset of 150.0.
                float offset = (float) (mRecordVideoInfo.getRecSegment().getNvtEndTime().getlTime() - mRecordVideoInfo.getRecSegment().getNvtStartTime().getlTime()) * fraction / 100.0f;

                NVTime startTime = mRecordVideoInfo.getRecSegment().getNvtStartTime();

                // The start time is written in the pattern passed below and parsed back into a
                // timestamp, and the offset is then added to it.
                String sTime = startTime.getuYear() + "年" + startTime.getuMonth() + "月" + startTime.getuDay() + "日" + startTime.getuHour() + "时" + startTime.getuMin() + "分" + startTime.getuSec() + "秒";
                long timeStamp = DatetimeUtils.date2Timestamp(sTime, "yyyy年MM月dd日HH时mm分ss秒");
                timeStamp = timeStamp + (long) offset;

                // StartPlayBackSegment stops the running segment first, because mIsPlaying is
                // still true.
                NVTime gotoTime = new NVTime(timeStamp, true);
                result = StartPlayBackSegment(mPlayWindowIndex, mLoginHandle, mRecordVideoInfo.getRecSegment(), gotoTime, mPlaySound);
            } else {
                result = LibContext.SetPlayIndex(mPlayWindowIndex, fraction);
            }
        }
        return result;
    }

    /**
     * SetPlayIndex:(定位到播放时间).
     */
    @Deprecated public boolean SetPlayIndex(int progress){
        boolean result = false;
        if (mPlayWindowIndex >= 0) {
            result = LibContext.SetPlayIndex(mPlayWindowIndex, progress);
        }
        return result;
    }

    /**
     * Returns false when no window is set; otherwise reports the native finish call for the
     * current window.
     */
    public boolean FinishPlayback(){
        boolean result = false;
        if (mPlayWindowIndex >= 0) {
            result = LibContext.FinishPlayback(mPlayWindowIndex);
        }
        return result;
    }

    /**
     * callPTZXLocation:(开启PTZX视图后调用已保存的点位).
     * @param locationID 点位ID
     * @param loginHandle 鱼眼设备对象
     * @return
     */
    public boolean callPTZXLocation(int locationID, LoginHandle loginHandle){
        // Recalls a saved point on the current window with command value 103.
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
            return false;
        }
        return LibContext.SetPTZXParam(mPlayWindowIndex, 103, locationID);
    }

    /**
     * callPTZXLocation:(开启PTZX视图后调用已保存的点位).
     * @param locationID 点位ID
     * @param loginHandle 鱼眼设备对象
     * @return
     */
    @Deprecated public boolean CallPTZXLocationID(int locationID, LoginHandle loginHandle){
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
            return false;
        }
        return LibContext.SetPTZXParam(mPlayWindowIndex, 103, locationID);
    }

    /**
     * setPTZXLocation:(开启PTZX视图).
     * @param chn 通道,一般为0
     * @param loginHandle 鱼眼设备对象
     * @param locationID 点位ID
     * @return
     */
    public int setPTZXLocation(int chn, LoginHandle loginHandle, int locationID){
        // Stores a point through PTZXCotrollerEX with command value 102 on the given channel, and
        // needs no current window.
        return PTZXCotrollerEX.setPTZXPoint(loginHandle, chn, 102, locationID);
    }

    /**
     * SetPTZXLocationID:(开启PTZX视图).
     * @param chn 通道,一般为0
     * @param loginHandle 鱼眼设备对象
     * @param locationID 点位ID
     * @return
     */
    @Deprecated public int SetPTZXLocationID(int chn, LoginHandle loginHandle, int locationID){
        return PTZXCotrollerEX.setPTZXPoint(loginHandle, chn, 102, locationID);
    }

    /**
     * startSpeak:(音频对讲). * @return true or false
     */
    public boolean startSpeak(){
        // Talk-back needs a current window, a playing session and a microphone thread, which only
        // startPlay creates.
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
            return false;
        }

        if (!mIsPlaying || mMicRecorder == null) {
            return false;
        }
        // The native side is told first, then the recorder starts capturing and sending frames.
        LibContext.StartSpeak(mPlayWindowIndex);
        mMicRecorder.StartRecord();
        return true;
    }

    /**
     * StartSpeak:(音频对讲). * @return true or false
     */
    @Deprecated public boolean StartSpeak(){
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
            return false;
        }

        if (!mIsPlaying || mMicRecorder == null) {
            return false;
        }
        LibContext.StartSpeak(mPlayWindowIndex);
        mMicRecorder.StartRecord();
        return true;
    }

    /**
     * stopSpeak:(停止音频对讲). * @return true or false
     */
    public boolean stopSpeak(){
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
            return false;
        }

        if (!mIsPlaying || mMicRecorder == null) {
            return false;
        }
        // Capture stops before the native stop, which is sent with index 0 rather than the current
        // window.
        mMicRecorder.StopRecord();
        LibContext.StopSpeak(0);
        return true;
    }

    /**
     * StopSpeak:(停止音频对讲). * @return true or false
     */
    @Deprecated public boolean StopSpeak(){
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
            return false;
        }

        if (!mIsPlaying || mMicRecorder == null) {
            return false;
        }
        mMicRecorder.StopRecord();
        LibContext.StopSpeak(0);
        return true;
    }

    /**
     * StartCloudPlayBack:(启动云服务回放). 
     * @param nPlayWindowIndex 播放窗口编号
     * @param nAccountID 启动云服务回放所需ID
     * @param nDeviceID 启动云服务回放所需设备ID
     * @param strPrivateToken 启动云服务回放所需第一个token
     * @param strServerToken 启动云服务回放所需第二个token
     * @param strIP 云服务器地址
     * @param nPort 云服务器端口
     * @param recordFileInfo 录像文件信息
     * @param bEnableAudio 是否播放声音
     * @param loginHandle 鱼眼设备对象
     * @return
     */
    public boolean StartCloudPlayBack(int nPlayWindowIndex, int nAccountID, int nDeviceID, String strPrivateToken, String strServerToken, String strIP, int nPort, RecordFileInfo recordFileInfo, boolean bEnableAudio, LoginHandle loginHandle){
        // Follows the StartPlayBack pattern: file mode, stop a running cloud session with a 200 ms
        // pause, set state, call native, then replace the audio thread. The login handle supplies
        // the circle parameters.
        nPlayBackMode = PLAYBACK_MODE_FILE;
        if (mIsPlaying) {
            StopCloudPlayBack();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        mPlaySound = bEnableAudio;
        mPlayWindowIndex = nPlayWindowIndex;
        mIsPlaying = true;
        mFixTypeChanged = true;
        mPanoX = loginHandle.getPanoX();
        mPanoY = loginHandle.getPanoY();
        mPanoRad = loginHandle.getPanoRad();
        boolean result = false;
        // Stored so restartPlayVideo can repeat this cloud start.
        mVideoPlayParams = new VideoPlayParams(nPlayWindowIndex, nAccountID, nDeviceID, strPrivateToken, strServerToken, strIP, nPort, recordFileInfo, bEnableAudio, loginHandle);
        if (mPlayWindowIndex >= 0) {
            result = LibContext.StartCloudPlayBack(mPlayWindowIndex, nAccountID, nDeviceID, strPrivateToken, strServerToken, strIP, nPort, recordFileInfo.getnFileID(), recordFileInfo.getStrFileName(), 0, recordFileInfo.getuStartHour(), recordFileInfo.getuStartMin(), recordFileInfo.getuStartSec(), mH264HWDecodeEnable, mH265HWDecodeEnable);
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }
        if (result) {
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC);
                mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_RUNNING);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * StopCloudPlayBack:(停止云服务回放).
     * @return true 或 false
     */
    public boolean StopCloudPlayBack(){
        nPlayBackMode = PLAYBACK_MODE_FILE;
        mIsPlaying = false;
        boolean result = false;
        if (mPlayWindowIndex >= 0) {
            result = LibContext.StopCloudPlayBack(mPlayWindowIndex, true);
            // 视频播放结束，释放解码器
            releaseHWDecoder();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        };
        return result;
    }

    /**
     * startPlayImageRelatedVideo:(播放镜头拍摄图片前一段时间的视频).
     * @param nPlayWindowIndex 播放窗口号
     * @param nAccountID 启动云服务回放所需ID
     * @param nDeviceID 启动云服务回放所需设备ID
     * @param strPrivateToken 启动云服务回放所需第一个token
     * @param strServerToken 启动云服务回放所需第二个token
     * @param strIP 云服务器地址
     * @param nPort 云服务器端口
     * @param fileStartTime 待播放的视频文件的起始时间
     * @param fileEndTime 待播放的视频文件的结束时间.
     * @param bEnableAudio 是否播放声音
     * @param isFromThread 是否已别的线程方式播放
     * @return true或false
     */
    public boolean startPlayImageRelatedVideo(int nPlayWindowIndex, int nAccountID, int nDeviceID, String strPrivateToken, String strServerToken, String strIP, int nPort, Long fileStartTime, Long fileEndTime, boolean bEnableAudio, boolean isFromThread){
        // When isFromThread is true, the running session is not stopped and the view is not
        // cleared before the native call.
        if (mIsPlaying && !isFromThread) {
            stopPlayImageRelatedVideo();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        mPlaySound = bEnableAudio;
        mPlayWindowIndex = nPlayWindowIndex;
        mIsPlaying = true;

        mPlaySound = bEnableAudio;
        mPlayWindowIndex = nPlayWindowIndex;
        if (mGLFisheyeView != null && !isFromThread) {
            mGLFisheyeView.clearsurface();
        };
        boolean result = false;
        if (mPlayWindowIndex >= 0) {
            result = LibContext.StartPlayImageRelateCloudVideo(mPlayWindowIndex, nAccountID, nDeviceID, strPrivateToken, strServerToken, strIP, nPort, fileStartTime, fileEndTime, mH264HWDecodeEnable, mH265HWDecodeEnable);
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }
        if (result) {
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC);
                mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_RUNNING);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * pausePlayImageRelativeVideo:(暂停播放镜头拍摄图片前一段时间的视频).
     */
    public void pausePlayImageRelativeVideo(){
        // Pausing releases the decoder (unless resuming) and ends the audio thread, but leaves
        // mIsPlaying and the window index unchanged.
        if (mPlayWindowIndex >= 0 && mPlayWindowIndex < 4) {
            LibContext.PausePlayImageRelateCloudVideo(mPlayWindowIndex);
            // 视频播放暂停，释放解码器
            releaseHWDecoder();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }
    }

    /**
     * stopPlayImageRelatedVideo:(停止播放镜头拍摄图片前一段时间的视频).
     * @return
     */
    public boolean stopPlayImageRelatedVideo(){
        mIsPlaying = false;
        boolean result = false;
        if (mPlayWindowIndex >= 0) {
            result = LibContext.StopPlayImageRelateCloudVideo(mPlayWindowIndex, true);
            // 视频播放结束，释放解码器
            releaseHWDecoder();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        };
        return result;
    }

    /**
     * Called from the constructors when AEC is requested; the AudioProcess then handles both
     * playback writes and microphone reads.
     */
    private void initAEC(Context context) {
        mAudioProcess = new AudioProcess();
        mAudioProcess.init(mSampleRate, mChannel, mMaxRecordSize, context, mTimeOutMS);
    }

    public void releaseAEC() {
        // Only closes a processor created for AEC.
        if (mAudioProcess != null && mIsInitAEC) {
            mAudioProcess.close();
            mAudioProcess = null;
        }
    }

    /**
     * 音频播放线程，开启AEC时由AEC处理器输出
     */
    private class AudioPlayerThread extends Thread {
        /**
         * Null when echo cancellation is on; output then goes to mAudioProcess.write.
         */
        private AudioTrack mAudioTrack;
        private int nPCMDataSize = 2048;
        /**
         * Holds one cache frame; frames over 2048 bytes are skipped.
         */
        private byte pcmData[] = new byte[2048];
        /**
         * The run loop continues while this equals AUDIO_STAT_RUNNING, and
         * setStat(AUDIO_STAT_DELETE) from the player ends it.
         */
        private int mStat = AUDIO_STAT_RUNNING;
        /**
         * 线程运行状态
         */
        private static final int AUDIO_STAT_RUNNING = 1;
        public static final int AUDIO_STAT_DELETE = -1;
        /**
         * AUDIO_STAT PAUSE
         */
        public static final int AUDIO_STAT_PAUSE = 10;
        /**
         * AUDIO_STAT PLAY
         */
        public static final int AUDIO_STAT_PLAY = 12;
        /**
         * Output is 8000 Hz mono 16-bit PCM, and the track buffer is four times the platform
         * minimum for those settings.
         */
        int mFrequency = 8000;
        int mChannel = AudioFormat.CHANNEL_OUT_MONO;
        int mSampleBit = AudioFormat.ENCODING_PCM_16BIT;
        int minBufSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampleBit);
        private int mPrimePlaySize = 0;
        /**
         * Bytes of the current frame already written.
         */
        private int mPlayOffset = 0;
        /**
         * True while output is stopped for a pause or talk-back, so the track is restarted once
         * both end.
         */
        private boolean isSpeakingPuase = false;

        private void init() {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mFrequency, mChannel, mSampleBit, minBufSize * 4, AudioTrack.MODE_STREAM);
        }

        public void setStat(int stat) {
            mStat = stat;
        }

        public AudioPlayerThread(boolean initAudioTrack) {
            if (initAudioTrack) {
                init();
            }
        }

        /**
         * The track starts only if it initialised, and output then runs until mStat changes.
         */
        @Override public void run(){
            if (!mIsInitAEC && mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.play();
            }
            mPrimePlaySize = minBufSize * 4;
            while (mStat == AUDIO_STAT_RUNNING) {
                if (!mIsInitAEC) {
                    // Without AEC, output halts while audio is paused or talk-back is active and
                    // resumes afterwards; stop() is called on every pass while halted.
                    if (mPlayAudioStat == AUDIO_STAT_PAUSE || mIsSpeaking) {
                        mAudioTrack.stop();
                        isSpeakingPuase = true;
                    } else {
                        if (isSpeakingPuase) {
                            mAudioTrack.play();
                            isSpeakingPuase = false;
                        }
                    }
                }

                // A frame is taken from the cache on every pass and dropped, followed by a 50 ms
                // sleep, unless sound is on and mPlayAudioStat equals AUDIO_STAT_PLAY.
                // mPlayAudioStat starts at 11, which matches neither pause nor play, so nothing is
                // heard until playAudio is called.
                AudioDataObject audioData = getAudioData();
                if (audioData != null && mPlaySound && mPlayAudioStat == AUDIO_STAT_PLAY) {
                    nPCMDataSize = 0;
                    byte[] tempBuffer = audioData.getM_Data();
                    if (tempBuffer.length > 2048) {
                        continue;
                    } else {
                        System.arraycopy(tempBuffer, 0, pcmData, 0, tempBuffer.length);
                        nPCMDataSize = tempBuffer.length;
                    }
                    if (tempBuffer != null && mStat == AUDIO_STAT_RUNNING) {
                        mPlayOffset = 0;

                        // Writes until the whole frame is taken, advancing by the bytes each write
                        // accepted; an exception abandons the rest of the frame.
                        while (mStat == AUDIO_STAT_RUNNING) {
                            try {
                                int playedRet = 0;
                                if (!mIsInitAEC) {
                                    playedRet = mAudioTrack.write(pcmData, mPlayOffset, nPCMDataSize - mPlayOffset);
                                } else {
                                    playedRet = mAudioProcess.write(pcmData, mPlayOffset, nPCMDataSize - mPlayOffset);
                                }
                                mPlayOffset += playedRet;
                                if (mPlayOffset >= nPCMDataSize) {
                                    break;
                                }
                            } catch (Exception e) {
                                break;
                            }
                        }
                    }
                } else {
                    // Sleeps 50 ms when there is nothing to play.
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // On exit the track is stopped and released; with AEC there is no track.
            if (!mIsInitAEC && mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.stop();
                mAudioTrack.release();
            }
        }
    }

    /**
     * 启动录制 @param strPath 录像保存路径路径，不带扩展名
     * @return true 或 false
     */
    @Deprecated public boolean StartRecord(String strPath){
        // Returns false without a session; otherwise the native recorder starts for the current
        // window.
        if (!mIsPlaying) {
            return false;
        }
        return LibContext.StartRecord(mPlayWindowIndex, strPath);
    }

    /**
     * 启动录制 @param strPath 录像保存路径路径，不带扩展名
     * @return true 或 false
     */
    public boolean startRecord(String filePath){
        if (!mIsPlaying) {
            return false;
        }
        return LibContext.StartRecord(mPlayWindowIndex, filePath);
    }
    /**
     * 停止录制 @return true 或 false
     */
    public boolean stopRecord(){
        // The native call is made even with no window, in which case -1 is passed.
        return LibContext.StopRecord(mPlayWindowIndex);
    }

    /**
     * 停止录制 @return true 或 false
     */
    @Deprecated public boolean StopRecord(){
        return LibContext.StopRecord(mPlayWindowIndex);
    }

    /**
     * Talk-back capture thread. startPlay creates and starts it, and it idles in 50 ms sleeps
     * until StartRecord. It then reads up to 1010 bytes at a time from AudioRecord, or from
     * mAudioProcess with AEC, and sends each non-empty read to the native talk-back with a running
     * index.
     */
    public class MicrophoneRecorder extends Thread {

        int mFrequency = 8000;
        int mChannel = AudioFormat.CHANNEL_IN_MONO;
        int mSampleBit = AudioFormat.ENCODING_PCM_16BIT;
        protected AudioRecord mAudioRecorder;
        /**
         * Raised to at least 1010 in init so every 1010-byte read fits.
         */
        protected int inMinBufferSize = 1024;
        protected byte[] mBuffers = null;
        /**
         * Cleared by release() to end run; init sets it again.
         */
        protected boolean mIsThreadRunning = true;
        private boolean isInit = false;
        private boolean mIsRecording = false;

        public void StartRecord() {
            // With AEC, starting only flushes the processor, and capture is then read from it.
            if (mIsInitAEC && mAudioProcess != null) {
                try {
                    if (mAudioProcess != null) {
                        mAudioProcess.flush();
                    }
                    mIsRecording = true;
                } catch (Exception e) {
                    mIsRecording = false;
                }
            } else {
                if (mAudioRecorder != null) {
                    try {
                        mAudioRecorder.startRecording();
                        mIsRecording = true;
                    } catch (Exception e) {
                        mIsRecording = false;
                    }
                }
            }
        }

        public void StopRecord() {
            // With AEC there is no recorder to stop; in both cases run stops reading.
            if (!mIsInitAEC) {
                if (mAudioRecorder != null) {
                    try {
                        mAudioRecorder.stop();
                    } catch (Exception e) {
                    }
                }
            }
            mIsRecording = false;
        }

        @Override public void run(){
            // Counts sent frames, so the first one gets 1. The count belongs to this thread and
            // starts over each time startPlay builds a new recorder.
            int index = 0;
            while (mIsThreadRunning) {
                if (mIsRecording) {
                    if (mIsInitAEC) {
                        if (!mIsThreadRunning) {
                            continue;
                        }
                        // The buffer is zeroed before each read, and only readSize bytes are sent.
                        Arrays.fill(mBuffers, (byte) 0);
                        int readSize = 0;
                        try {
                            readSize = mAudioProcess.read(mBuffers, 0, 1010);
                        } catch (Exception e) {
                        }
                        if (readSize > 0) {
                            index++;
                            LibContext.SendSpeakAudioData(0, mBuffers, readSize, index, 21);
                        }
                    } else {
                        // Reads happen only once the AudioRecord reports it initialised.
                        if (mAudioRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
                            if (!mIsThreadRunning) {
                                continue;
                            }
                            Arrays.fill(mBuffers, (byte) 0);
                            int readSize = 0;
                            try {
                                readSize = mAudioRecorder.read(mBuffers, 0, 1010);
                            } catch (Exception e) {
                            }
                            if (readSize > 0) {
                                index++;
                                LibContext.SendSpeakAudioData(0, mBuffers, readSize, index, 21);
                            }
                        }
                    }
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                }
            }
            mIsThreadRunning = false;
        }

        /**
         * A second call does nothing. It must run before start(), because run reads into mBuffers.
         */
        public void init() {
            if (!isInit) {
                inMinBufferSize = AudioRecord.getMinBufferSize(mFrequency, mChannel, mSampleBit);
                if (inMinBufferSize < 1010) {
                    inMinBufferSize = 1010;
                }
                mBuffers = new byte[inMinBufferSize];
                if (!mIsInitAEC) {
                    mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, mFrequency, mChannel, mSampleBit, inMinBufferSize);
                }
                mIsThreadRunning = true;
                isInit = true;
            }
        }

        /**
         * Ends the run loop and, without AEC, stops and frees the recorder; any exception from
         * this is ignored.
         */
        public void release() {
            mIsThreadRunning = false;
            try {
                if (!mIsInitAEC) {
                    mAudioRecorder.stop();
                    mAudioRecorder.release();
                    mAudioRecorder = null;
                }
            } catch (Exception e) {
            }
        }

    }

    public void ClearRenderWithFace() {

    }

    /**
     * 回放分段录像
     * @param playWindowIndex 播放窗口号
     * @param loginHandle 鱼眼设备对象
     * @param recSegment 分段录像对象
     * @param gotoTime 指定时间
     * @param bEnableAudio 是否播放声音
     * @return 是否成功
     */
    public boolean StartPlayBackSegment(int playWindowIndex, LoginHandle loginHandle, RecSegment recSegment, NVTime gotoTime, boolean bEnableAudio){
        // A running session is stopped with StopPlayBack, then segment mode is set so a later stop
        // uses the segment call.
        if (mIsPlaying) {
            StopPlayBack();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        nPlayBackMode = PLAYBACK_MODE_SEG;
        mPlaySound = bEnableAudio;
        mPlayWindowIndex = playWindowIndex;
        mLoginHandle = loginHandle;
        if (mRecordVideoInfo == null) {
            mRecordVideoInfo = new RecordVideoInfo();
        }
        mRecordVideoInfo.setRecSegment(recSegment);
        boolean bRet = false;
        // The native call and mIsPlaying = true happen only with a window, a segment and a time.
        // Otherwise false is returned and mIsPlaying stays false.
        if (mPlayWindowIndex >= 0 && recSegment != null && gotoTime != null) {
            String strMRServer = Functions.getSaveMRServerForID(mLoginHandle.getnDeviceID());
            int nMRPort = Functions.getSaveMRPortForID(mLoginHandle.getnDeviceID());
            isSegement = true;
            mIsPlaying = true;
            bRet = LibContext.StartPlayBackSegment(mPlayWindowIndex,

                    //--------------account param--------------//
                    loginHandle.getnDeviceID(), loginHandle.getStrDomain(), loginHandle.getStrIP(), loginHandle.getStrLanIP(), loginHandle.getnPort(), loginHandle.getStrUsername(), loginHandle.getStrPassword(), (int) loginHandle.getlHandle(),

                    //--------------playback param--------------//
                    recSegment.getnSegmentID(), gotoTime.getuYear(), gotoTime.getuMonth(), gotoTime.getuDay(), gotoTime.getuHour(), gotoTime.getuMin(), gotoTime.getuSec(), loginHandle.isMRMode(), strMRServer, nMRPort, mH264HWDecodeEnable, mH265HWDecodeEnable);
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_DELETE);
            mAudioPlayer = null;
        }
        // A new audio thread starts only on success.
        if (bRet) {
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC);
                mAudioPlayer.setStat(AudioPlayerThread.AUDIO_STAT_RUNNING);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
        }
        return bRet;
    }


    /**
     * Sends the current window (mPlayWindowIndex) with the segment's ID and start time split into
     * fields.
     */
    public boolean ContinueNextSegment(int playWindowIndex, LoginHandle loginHandle, RecSegment recSegment){
        LogUtils.i(TAG, "ContinueNextSegment: ");

        if (recSegment == null) {
            return false;
        }

        short startYear = recSegment.getNvtStartTime().getuYear();
        short startMonth = recSegment.getNvtStartTime().getuMonth();
        short startDay = recSegment.getNvtStartTime().getuDay();
        short startHour = recSegment.getNvtStartTime().getuHour();
        short startMin = recSegment.getNvtStartTime().getuMin();
        short startSec = recSegment.getNvtStartTime().getuSec();

        LogUtils.i(TAG, "ContinueNextSegment: startYear = " + startYear);
        LogUtils.i(TAG, "ContinueNextSegment: startMonth = " + startMonth);
        LogUtils.i(TAG, "ContinueNextSegment: startDay = " + startDay);
        LogUtils.i(TAG, "ContinueNextSegment: startHour = " + startHour);
        LogUtils.i(TAG, "ContinueNextSegment: startMin = " + startMin);
        LogUtils.i(TAG, "ContinueNextSegment: startSec = " + startSec);
        return LibContext.ContinueNextSegment(mPlayWindowIndex, recSegment.getnSegmentID(), startYear, startMonth, startDay, startHour, startMin, startSec);
    }

    public void captureScreenAndSave(int width, int height, String sFilePath, String sFileName){

    }

    public void onOreintationChange(int type){
    }

    public void clearsurface(){
        // Clears only after setRGBImage has pushed an image.
        if (hasImageSet && mGLFisheyeView != null) {
            LogUtils.w(TAG, "ClearFace in: " + hasImageSet);
            mGLFisheyeView.clearsurface();
        }
    }

    /**
     * Sets the view mode first, then sends the fix type and circle by camera type. Wall and
     * ceiling cameras send theirs, while a normal camera or mode 13 sends none. The buffer is
     * passed as RGB24.
     */
    public void setRGBImage(byte[] rgbBuffer, int width, int height, int camType, int type, int _pano_x, int _pano_y, int _pano_rad){
        if (mGLFisheyeView != null) {
            mGLFisheyeView.setMode(type);
            if (type != PANO_PLAY_MODE_13) {
                if (camType == CAMTYPE_WALL) {
                    mGLFisheyeView.setImageParam(FIXTYPE_WALL, _pano_x, _pano_y, _pano_rad);
                } else if (camType == CAMTYPE_CEIL) {
                    mGLFisheyeView.setImageParam(FIXTYPE_CEIL, _pano_x, _pano_y, _pano_rad);
                }
            }
            LogUtils.w(TAG, "ClearFace setYUVImage: " + hasImageSet);
            mGLFisheyeView.setYUVImage(rgbBuffer, width, height, ITYPE_RGB24);
            hasImageSet = true;
            LogUtils.w(TAG, "ClearFace setYUVImage s: " + hasImageSet);
        }
    }

}
