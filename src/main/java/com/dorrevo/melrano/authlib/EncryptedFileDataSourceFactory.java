package com.dorrevo.melrano.authlib;

import app.auth.DecryptingDataSource;

import androidx.annotation.Keep;

import d.d.a.b.p2.f0;
import d.d.a.b.p2.j_2;

/**
 * Every call returns a new DecryptingDataSource, and all of them share the same transfer listener
 * and decryption spec.
 */
@Keep
public final class EncryptedFileDataSourceFactory implements j_2.a_2 {
    private final f0 transferListener;
    private final IVideoDecryptionSpec videoDecryptionSpec;

    /**
     * The authLib argument is accepted but not stored.
     */
    public EncryptedFileDataSourceFactory(AuthLib authLib, f0 transferListener, IVideoDecryptionSpec videoDecryptionSpec) {
        this.transferListener = transferListener;
        this.videoDecryptionSpec = videoDecryptionSpec;
    }

    @Override
    public j_2 createDataSource() {
        return new DecryptingDataSource(transferListener, videoDecryptionSpec);
    }
}
