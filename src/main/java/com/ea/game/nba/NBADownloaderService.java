package com.ea.game.nba;

import com.google.android.vending.expansion.downloader.DownloaderService;

/**
 * The app's expansion file download service.
 */
public class NBADownloaderService extends DownloaderService
{
}
