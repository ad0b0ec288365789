/*
 * Lets the ExoPlayer pipeline read encrypted media: every createDataSource call returns a new
 * DecryptingDataSource built from the transfer listener and decryption spec given at construction.
 */
package com.dorrevo.melrano.authlib;

import app.auth.DecryptingDataSource;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

@Keep
public final class EncryptedFileDataSourceFactory implements DataSource.Factory {
    private final TransferListener transferListener;
    private final IVideoDecryptionSpec videoDecryptionSpec;

    public EncryptedFileDataSourceFactory(AuthLib authLib, TransferListener transferListener, IVideoDecryptionSpec videoDecryptionSpec) {
        this.transferListener = transferListener;
        this.videoDecryptionSpec = videoDecryptionSpec;
    }

    @Override
    public DataSource createDataSource() {
        // Each call yields a separate instance, and only the listener and spec objects are shared
        // between them.
        return new DecryptingDataSource(transferListener, videoDecryptionSpec);
    }
}
