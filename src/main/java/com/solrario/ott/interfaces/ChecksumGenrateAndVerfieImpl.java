/*
 * Callback for a checksum step: success returns a progress bar and six strings, failure carries
 * nothing.
 */
package com.solrario.ott.interfaces;

import android.widget.ProgressBar;

public interface ChecksumGenrateAndVerfieImpl {
    void checksumSuccess(ProgressBar progressbar, String str, String urlSeq, String bt, String filePath, String getbt, String getmd5chksm);

    void checksumFail();
}
