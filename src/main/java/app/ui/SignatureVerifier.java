/*
 * Computes a SHA-256 fingerprint of the app's own signing certificate and keeps the expected
 * fingerprint set beside it. getSigningCertificateHash returns the fingerprint as lowercase hex,
 * in the same form as the entry in EXPECTED_SIGNATURES, or null when it cannot be read.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.StringJoiner;

import kotlin.jvm.internal.Intrinsics;

public abstract class SignatureVerifier {
    public static final Set EXPECTED_SIGNATURES;
    public static final LabelFormatter SIGNATURE_CHECKER;

    static {
        // singleton gives an immutable one-element set.
        Set expected = Collections.singleton("1c67ac709edcb4e830f816bafd27e7da4176d78b2acdf01c3bc6a06fb31c018a");
        Intrinsics.checkNotNullExpressionValue(expected, "singleton(...)");
        EXPECTED_SIGNATURES = expected;
        SIGNATURE_CHECKER = new LabelFormatter(1);
    }

    // Lowercase hex SHA-256 of the first APK signer, or null when unavailable
    public static String getSigningCertificateHash(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        try {
            // 134217728 = PackageManager.GET_SIGNING_CERTIFICATES
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 134217728);
            SigningInfo signingInfo = packageInfo.signingInfo;
            Signature[] apkContentsSigners = signingInfo != null ? signingInfo.getApkContentsSigners() : null;
            // A missing signingInfo or an empty signer array returns null rather than a hash.
            if (apkContentsSigners != null && apkContentsSigners.length != 0) {
                // Only the first signer is hashed, so an APK with several signers is judged by
                // that one alone.
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(apkContentsSigners[0].toByteArray());
                Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                StringJoiner stringJoiner = new StringJoiner("", "", "");
                int length = digest.length;
                int i = 0;
                for (int i2 = 0; i2 < length; i2++) {
                    byte b = digest[i2];
                    int i3 = i + 1;
                    if (i > 0) {
                        // Delimiter, prefix and suffix are all empty, so this empty add changes
                        // nothing in the output.
                        stringJoiner.add("");
                    }
                    // Each byte becomes two hex digits even when negative, e.g. -1 gives "ff" and
                    // 10 gives "0a", so the 32 digest bytes make 64 characters.
                    String str = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
                    stringJoiner.add(str);
                    i = i3;
                }
                return stringJoiner.toString();
            }
            return null;
        } catch (Exception unused) {
            // Any exception, such as the package lookup failing, also ends in null.
            return null;
        }
    }
}
