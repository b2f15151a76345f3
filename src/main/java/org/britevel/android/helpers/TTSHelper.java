/*
 * Creates the TextToSpeech engine lazily on the first speak call and queues texts until its init
 * listener reports a result.
 */
package org.britevel.android.helpers;

import android.speech.tts.TextToSpeech;

import com.skydroid.tower.basekit.utils.common.LibKit;

import java.util.ArrayList;
import java.util.List;

/** Speaks through Android's TextToSpeech; what is said before the engine is ready waits for it. */
public final class TTSHelper {
    public static final TTSHelper INSTANCE = new TTSHelper();
    private TextToSpeech tts;
    private boolean ready;
    private final List<String> pending = new ArrayList<>();

    public void speak(String text) {
        if (tts == null) {
            // The init listener runs later. On success it speaks every queued text in order. On
            // failure it clears the queue and ready stays false, so texts sent afterwards are only
            // queued.
            tts = new TextToSpeech(LibKit.INSTANCE.getContext(), status -> {
                ready = status == TextToSpeech.SUCCESS;
                for (String waiting : ready ? pending : new ArrayList<String>()) {
                    // QUEUE_ADD puts each text after any speech already playing, and the text also
                    // serves as its utterance id.
                    tts.speak(waiting, TextToSpeech.QUEUE_ADD, null, waiting);
                }
                pending.clear();
            });
        }
        if (ready) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        } else {
            pending.add(text);
        }
    }
}
