/*
 * Stand-in for the APK expansion downloader library: what a client tells the download service.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {
    /**
     * Only this call here; the library's interface also pauses, resumes and aborts downloads.
     */
    void onClientUpdated(Messenger clientMessenger);
}
