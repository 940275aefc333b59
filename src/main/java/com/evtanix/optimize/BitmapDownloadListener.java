package com.evtanix.optimize;

import unnamed.BitmapLoader;

/** Told when a picture that BitmapLoader downloads is loaded (the operations ad, AdsYunYing). */
public interface BitmapDownloadListener extends BitmapLoader.OnBitmapDownloadListener {
}
