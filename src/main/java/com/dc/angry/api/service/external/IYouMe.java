/*
 * Declares voice-message operations: login and logout, downloading audio by URL into a String
 * result, playing a file, and recording. stopAudioSpeech yields an AudioInfo for the recorded
 * clip. Calls that only signal completion return ITask of AngryVoid, while stopPlayAudio and
 * cancelAudioMessage are synchronous voids. Failures use YouMeExFactory, whose single constant,
 * 911001, feeds every create overload into one YouMeEx constructor.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.ex.IExFactory;
import com.dc.angry.base.task.ITask;

public interface IYouMe {
    ITask<AngryVoid> login(String userId, String token);

    ITask<String> downloadAudio(String url);

    ITask<AngryVoid> startPlayAudio(String filePath);

    void stopPlayAudio();

    ITask<AngryVoid> startAudioSpeech();

    ITask<AudioInfo> stopAudioSpeech();

    void cancelAudioMessage();

    ITask<AngryVoid> logout();

    class YouMeEx extends DcEx {

        private YouMeEx(String message, int code, Throwable cause, Integer subCode, String subMessage) {
            super(message, code, cause, subCode, subMessage);
        }
    }

    enum YouMeExFactory implements IExFactory<YouMeEx> {
        AUDIO_ERROR(911001, "游密语音播放异常");

        private final int code;
        private final String message;

        YouMeExFactory(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public YouMeEx create(Throwable cause, Integer subCode, String subMessage) {
            return new YouMeEx(message, code, cause, subCode, subMessage);
        }

        @Override
        public YouMeEx create(Throwable cause) {
            return create(cause, null, null);
        }

        /**
         * An extra overload beyond IExFactory that carries only a subCode.
         */
        public YouMeEx create(Integer subCode) {
            return create(null, subCode, null);
        }

        @Override
        public YouMeEx create() {
            // The cast avoids ambiguity with create(Integer) when passing null.
            return create((Throwable) null);
        }
    }

    class AudioInfo {
        public String downloadUrl;
        public int duration;
        public String size;
        public String localPath;
        public String requestId;

        /**
         * Every field is public and mutable, so the constructor only sets starting values.
         * duration is an int, while size is kept as a String.
         */
        public AudioInfo(String downloadUrl, int duration, String size, String localPath, String requestId) {
            this.downloadUrl = downloadUrl;
            this.duration = duration;
            this.size = size;
            this.localPath = localPath;
            this.requestId = requestId;
        }
    }
}
