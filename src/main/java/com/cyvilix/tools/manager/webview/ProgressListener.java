package com.cyvilix.tools.manager.webview;

/**
 * Receives load progress that AdRemovingChromeClient forwards before injecting its scripts.
 */
public interface ProgressListener {

    public void onProgress(int newProgress);
}
