package com.billy.dialog;

/**
 * No-op defaults for VoiceDialog's callbacks; override only what is needed.
 */
public abstract class VoiceListener {

    public void onPrepareStart() { }

    public void onGuideStart() { }

    public void onPrepareStop() { }

    public void onGuideStop() { }
}
